/*
 * Handles the reply to a submit from TrialActivity in one of two modes fixed at construction. With
 * sendOnly set, an accepted reply saves the token and closes the screen. Otherwise the optional
 * sel field picks the outcome: "1" shows the message, "0" or "2" closes the screen, and "3" or "4"
 * passes the message and sel to displayDialog. In both modes, code "0" with an empty token goes to
 * the session-expired handling, and the error, cancel and finish paths hide the dialog.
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

class TrialSubmitCallback implements Callback.CommonCallback<String> {
    final TrialActivity activity;
    /**
     * Chosen by the caller, it selects which of the two branches in onSuccess handles the reply.
     */
    final Boolean sendOnly;

    TrialSubmitCallback(TrialActivity activity, Boolean sendOnly) {
        this.activity = activity;
        this.sendOnly = sendOnly;
    }

    @Override
    public void onSuccess(String result) {
        activity.dialog.dismiss();
        Log.i("aa", "送审金额保存");
        JsonObject jsonObject = JsonUtil.parseJson(result);
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");

        if (!sendOnly) {
            // sel is optional. Without it the value is empty, which matches no case below, so an
            // accepted reply then only saves the token.
            String sel = jsonObject.has("sel") ? jsonObject.get("sel").toString().replace("\"", "") : "";
            if (code.equals("1") && !token.equals("")) {
                new SpUtil(activity).saveToken(token);
                if (sel.equals("1")) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                if (sel.equals("2") || sel.equals("0")) {
                    activity.finish();
                }
                if (sel.equals("3") || sel.equals("4")) {
                    activity.displayDialog(message, sel);
                }
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (code.equals("1") && !token.equals("")) {
                new SpUtil(activity).saveToken(token);
                activity.finish();
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
            }
        }
    }

    @Override
    public void onError(Throwable error, boolean continued) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException disposable) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
