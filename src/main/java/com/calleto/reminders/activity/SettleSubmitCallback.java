/*
 * Handles the server reply to a settlement amount save started from SettleActivity. It closes the
 * loading dialog, reads code, token and message from the JSON, stores a fresh token, and then
 * shows a message, closes the page or asks for confirmation. isEdit picks one of two paths: a new
 * save may return a sel value that chooses the follow-up, while an edit just finishes. A reply
 * with code 0 and no token is treated as an expired session. onError, onCancelled and onFinished
 * close the dialog only if it is still showing.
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

class SettleSubmitCallback implements Callback.CommonCallback<String> {
    final SettleActivity activity;
    final Boolean isEdit;

    SettleSubmitCallback(SettleActivity activity, Boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        // the token in the response is masked before logging
        Log.i("aa", "审定金额保存，result=" + JsonUtil.maskToken(result));
        String message;
        String code, token, sel;
        JsonObject content = JsonUtil.parseJson(result);
        // Each field is read as raw JSON text with its quote characters removed, so a string "1"
        // and a number 1 both give "1". A missing code, token or message key makes get return
        // null, and toString then throws.
        code = content.get("code").toString().replace("\"", "");
        token = content.get("token").toString().replace("\"", "");
        message = content.get("message").toString().replace("\"", "");
        if (!isEdit) {
            // sel is optional. Without it the value is empty, none of the sel branches run, and
            // only the token is saved.
            sel = content.has("sel") ? content.get("sel").toString().replace("\"", "") : "";
            if (code.equals("1") && !token.equals("")) {
                SpUtil spUtil = new SpUtil(activity);
                spUtil.saveToken(token);
                // sel 1 only shows the message, 2 or 0 closes the page, and 3 or 4 hands the
                // message and sel to showConfirmDialog. Any other value does nothing beyond saving
                // the token.
                if (sel.equals("1")) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
                if (sel.equals("2") || sel.equals("0")) {
                    activity.finish();
                }
                if (sel.equals("3") || sel.equals("4")) {
                    activity.showConfirmDialog(message, sel);
                }
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            // In edit mode sel is ignored, and a successful save with a new token closes the page.
            if (code.equals("1") && !token.equals("")) {
                SpUtil spUtil = new SpUtil(activity);
                spUtil.saveToken(token);
                activity.finish();
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnNext) {
        // A connection failure shows the shared error text through a helper that posts the toast
        // to the UI thread.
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
    public void onFinished() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
