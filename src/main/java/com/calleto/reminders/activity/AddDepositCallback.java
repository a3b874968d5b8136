/*
 * Handles the server's reply to an add-deposit request from AddDepositActivity by reading the
 * reply's code, token and message fields. A reply with code "1" and a non-empty token stores the
 * new token, then either closes the screen or shows the message, and finally posts message 1 to
 * the activity's handler. Any other reply goes to the session-expired handling. The error, cancel
 * and finish callbacks only hide the loading dialog, and the error path also shows a connection
 * error toast.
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

class AddDepositCallback implements Callback.CommonCallback<String> {
    final AddDepositActivity activity;

    AddDepositCallback(AddDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Log.i("aa", "添加保证金");
        Gson gson = new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);
        // Each field is turned into text with its JSON quotes removed, so a string "1" and a
        // number 1 both compare equal to "1". The reply must carry code, token and message,
        // because get returns null for an absent member.
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);
            if (message.equals("添加保证金成功")) {
                activity.finish();
            } else {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            // Sent on both inner branches, including after finish(), so the handler gets message 1
            // whether or not the screen closes.
            activity.handler.sendEmptyMessage(1);
        } else {
            SessionHelper.handleSessionExpired(activity);
        }
    }

    @Override
    public void onError(Throwable error, boolean continued) {
        UiUtil.showToastOnUiThread(activity,AppConstants.connectionErrorMessage);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException disposable) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
