/*
 * Receives the result of sending the error info that MainActivity keeps in stored preferences.
 * Only a successful response removes the saved "error" and "date" entries through SpUtil. Errors
 * and cancellations leave them stored.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;

import com.calleto.reminders.util.SpUtil;

class ErrorReportCallback implements Callback.CommonCallback<String> {
    final MainActivity activity;

    ErrorReportCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Both keys are removed together so a stored error is never kept without its date, or the
        // reverse.
        SpUtil.removeErrorInfo(activity, "error");
        SpUtil.removeErrorInfo(activity, "date");
        Log.i("aa", "发送日志成功");
    }

    @Override
    public void onCancelled(Callback.CancelledException d) {
    }

    @Override
    public void onError(Throwable e, boolean b) {
    }

    @Override
    public void onFinished() {
    }
}
