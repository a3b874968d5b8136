/*
 * Handles the server's reply to a change-password request from ChangePasswordActivity. An accepted
 * reply (code "1" with a token) saves the token, then either shows the old-password error as a
 * toast or opens the success dialog. Code "0" with an empty token goes to the session-expired
 * handling, and any other combination does nothing. The error, cancel and finish callbacks hide
 * the loading dialog.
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

class ChangePasswordCallback implements Callback.CommonCallback<String> {
    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Log.i("aa", "修改密码");
        Gson gson = new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);

            // Only this one fixed message marks a rejected change. Any other message on an
            // accepted reply, whatever its text, is treated as success.
            if (message.equals("旧密码不正确!")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                activity.showSuccessDialog();
            }
        } else if (code.equals("0") && token.equals("")) {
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
