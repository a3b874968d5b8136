/*
 * Handles the server's reply to an add-project request from AddProjectActivity. An accepted reply
 * (code "1" with a token) saves the token and always shows the server message, and closes the
 * screen first when the message is the fixed success text. The only case treated as an expired
 * session is code "0" with an empty token. The error, cancel and finish callbacks hide the loading
 * dialog.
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
import com.google.gson.JsonObject;

class AddProjectCallback implements Callback.CommonCallback<String> {
    final AddProjectActivity activity;

    AddProjectCallback(AddProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Log.i("aa", "添加项目");
        JsonObject jsonObject = JsonUtil.parseJson(result);
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);
            if (message.equals("数据保存成功")) {
                activity.finish();
            }
            // Runs on every accepted reply, including right after finish(), so the user sees the
            // message either way.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else if (code.equals("0") && token.equals("")) {
            SessionHelper.handleSessionExpired(activity);
        }
    }

    @Override
    public void onError(Throwable error, boolean continued) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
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
