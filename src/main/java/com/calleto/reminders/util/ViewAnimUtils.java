package com.calleto.reminders.util;

import android.view.View;

/**
 * 动画工具类
 */
public class ViewAnimUtils {

    /**
     * Turns the view (an expand arrow) by the given degrees when forward is true, and back to its
     * start when false.
     */
    public static void rotate(View view, float degrees, boolean forward) {
        view.animate().rotation(forward ? degrees : 0).setDuration(200).start();
    }
}
