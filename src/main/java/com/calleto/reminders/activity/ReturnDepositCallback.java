/*
 * Handles the reply to a ReturnDepositActivity deposit removal. Finish, error and cancel close the
 * loading dialog, and a network error also toasts the connection message. onSuccess reads code,
 * token and message from the JSON reply, then either finishes the screen and notifies the
 * activity's handler, or hands the session to handleSessionExpired.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;


import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

class ReturnDepositCallback implements Callback.CommonCallback<String> {
    final ReturnDepositActivity activity;

    ReturnDepositCallback(ReturnDepositActivity returnDepositActivity) {
        activity = returnDepositActivity;
    }

    @Override
    public void onFinished() {
        // The isShowing check lets this run after onSuccess or onError has already closed the
        // dialog.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String s) {
        activity.loadingDialog.dismiss();
        Log.i("aa", "删除保证金result=" + JsonUtil.maskToken(s));
        Gson gson = new Gson();
        JsonObject json = JsonUtil.parseJson(s);
        // Quotes left by toString are stripped, so the element "1" compares equal to 1. The code,
        // token and message keys must all be present.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        String message = json.get("message").toString().replace("\"", "");
        // Success saves the token, closes the activity, shows the message and sends message 2 to
        // the activity's handler. Every other response, whatever its code, goes to handleSessionExpired.
        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);
            // The toast and the handler message come after finish, and both still use the
            // activity, which only requested to close.
            activity.finish();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            activity.handler.sendEmptyMessage(2);
            return;
        }
        SessionHelper.handleSessionExpired(activity);
    }
}
