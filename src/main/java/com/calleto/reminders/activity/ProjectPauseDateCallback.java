/*
 * Handles the reply to a ProjectPauseDateActivity project-info edit. Finish, error and cancel
 * close the loading dialog, and a network error also toasts the connection message. onSuccess
 * pulls code, token and message out of the JSON reply and either completes the edit or hands the
 * session to handleSessionExpired.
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

/** Pause date callback */
class ProjectPauseDateCallback implements Callback.CommonCallback<String> {
    final ProjectPauseDateActivity activity;

    ProjectPauseDateCallback(ProjectPauseDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        // Checking isShowing lets this run safely after onSuccess or onError has already closed
        // the dialog.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e, boolean onCallback) {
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
        Log.i("aa", "修改项目信息result=" + JsonUtil.maskToken(s));
        JsonObject json = JsonUtil.parseJson(s);
        // toString keeps JSON quotes, so they are stripped: the element "1" becomes 1 and an empty
        // string token becomes empty. All three keys must be present.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        String message = json.get("message").toString().replace("\"", "");
        // Success needs code 1 and a non-empty token. It saves the token, shows the message,
        // closes the activity, then asks the project list to refresh. A failure code with a token
        // shows the message; a response without a token goes to handleSessionExpired.
        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            // The refresh broadcast still uses the activity as its context after finish has been
            // requested.
            activity.finish();
            SessionHelper.broadcastAction(activity, AppConstants.ACTION_MYPROJECT_REFRESH);
            return;
        }
        if (!token.equals("")) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        SessionHelper.handleSessionExpired(activity);
    }
}
