package com.calleto.reminders.util;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short toast; UiUtil posts it to the activity's UI thread.
 */
public class ToastRunnable implements Runnable {
    private Activity activity;
    private String info;

    public ToastRunnable(Activity activity, String info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
    }
}
