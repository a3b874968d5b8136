/*
 * Handles FinishProjectActivity's server replies, and isSubmit chooses between a completion submit
 * and a completion query. Both paths read code, token and message as quote-stripped strings, and a
 * valid reply saves the new token. A successful submit closes the screen. A query acts on its sel
 * value, either closing the screen or asking for confirmation, and then shows the message.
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

/**
 * Callback for FinishProjectActivity's HTTP requests.
 * Handles both "query completion info" and "submit completion".
 */
class FinishProjectCallback implements Callback.CommonCallback<String> {

    /** Whether this is a submit request or query request */
    final Boolean isSubmit;

    /** Reference to the parent activity */
    final FinishProjectActivity activity;

    FinishProjectCallback(FinishProjectActivity activity, Boolean isSubmit) {
        this.activity = activity;
        this.isSubmit = isSubmit;
    }

    @Override
    public void onSuccess(String result) {
        // The loading dialog closes before parsing; the other callbacks close it only if it is
        // still showing.
        activity.loadingDialog.dismiss();
        new Gson();
        // Mask the session token before logging
        Log.i("aa", "完工时间，result="
                + JsonUtil.maskToken(result));
        JsonObject json = JsonUtil.parseJson(result);
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        String message = json.get("message").toString().replace("\"", "");

        // In both paths the failure handling applies only to code 0 with an empty token; other
        // combinations do nothing.
        if (isSubmit) {
            // Handle submit response
            if (code.equals("1") && !token.equals("")) {
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                activity.finish();
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
                // The server message is shown after the session-expired handling has been started.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Handle query response
            String sel = json.has("sel") ? json.get("sel").toString().replace("\"", "") : "";
            // sel defaults to an empty string when absent, which matches none of the checks below,
            // so such a reply only saves the token and shows the message.
            if (code.equals("1") && !token.equals("")) {
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                if (sel.equals("1")) {
                }
                // sel 2 or 0 closes the screen, while 3 or 4 hands the message and sel to
                // showConfirmDialog.
                if (sel.equals("2") || sel.equals("0")) {
                    activity.finish();
                }
                if (sel.equals("3") || sel.equals("4")) {
                    // Ask the user to confirm
                    activity.showConfirmDialog(message, sel);
                }
                // The message is shown for every valid query reply, whatever sel is.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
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
