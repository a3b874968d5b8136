/*
 * Runs a ToastRunnable for the given text on the activity's UI thread. If the caller is already on
 * that thread, runOnUiThread runs it at once.
 */
package com.calleto.reminders.util;

import android.app.Activity;

/**
 * ui工具类
 */

public class UiUtil {

    public static void showToastOnUiThread(Activity activity, String info) {
        activity.runOnUiThread(new ToastRunnable(activity, info));
    }
}
