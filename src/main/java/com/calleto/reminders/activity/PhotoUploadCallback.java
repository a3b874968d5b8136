/*
 * Handles the server reply to a PhotoActivity photo upload. Finish, error and cancel each close
 * the activity's loading dialog, and an error also shows the connection error toast. On success
 * the JSON reply's code and token decide what happens. Code 1 with a non-empty token saves the
 * token, shows the message, broadcasts the photo action, posts message 0 to the activity's handler
 * and closes the activity. Code 0 with an empty token ends the session.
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

/** Photo upload callback */
class PhotoUploadCallback implements Callback.CommonCallback<String> {
    final PhotoActivity activity;

    PhotoUploadCallback(PhotoActivity photoActivity) {
        activity = photoActivity;
    }

    @Override
    public void onFinished() {
        // The isShowing check lets this run after onSuccess or onError has already dismissed the
        // dialog.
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
        Log.i("aa", "照片上传=" + JsonUtil.maskToken(s));
        JsonObject json;
        Gson gson = new Gson();
        json = JsonUtil.parseJson(s);
        // toString keeps a JSON string's quotes, so they are stripped: the element "1" becomes 1.
        // The code, token and message keys must all be present, because get returns null for a
        // missing key.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        String message = json.get("message").toString().replace("\"", "");
        if (code.equals("1") && !token.equals("")) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            new SpUtil(activity).saveToken(token);
            // SettleReceiver listens for this action and adds the selected image paths to its
            // photos.
            activity.sendBroadcastAction(AppConstants.ACTION_PHOTO);
            activity.handler.sendEmptyMessage(0);
            activity.finish();
        } else if (code.equals("0") && token.equals("")) {
            SessionHelper.handleSessionExpired(activity);
        }
    }
}
