/*
 * Turns the server reply for the expected-versus-collected totals into screen text. onSuccess
 * closes the loading dialog, logs the reply with the token masked, and reads code, token and
 * message. On success it stores the new token and writes both formatted totals into the activity's
 * startText and endText. A lost session goes to SessionHelper. xUtils calls onFinished after
 * onSuccess, onError or onCancelled, so the dialog may be dismissed from more than one of them.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Holds the activity whose loadingDialog and text views every callback here reads or writes.
 */
class ActualAndAdvanceTipCallback implements Callback.CommonCallback<String> {
    final ActualAndAdvanceTipActivity activity;

    ActualAndAdvanceTipCallback(ActualAndAdvanceTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.loadingDialog.dismiss();
        // the session token is masked before the response is logged
        Log.i("aa", "实收预收对比，result=" + JsonUtil.maskToken(response));
        new Gson();
        JsonObject obj = JsonUtil.parseJson(response);
        // All three keys are read before any check, so each must be present even in a failed
        // reply. toString gives JSON text: a string value "1" comes back as "\"1\"" and the
        // replace strips it to 1, while a number 1 is already 1.
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        String message = obj.get("message").toString().replace("\"", "");
        // Success needs code 1 and a non-empty token. Only code 0 with an empty token is treated
        // as an expired session. Any other mix, such as code 1 with an empty token, leaves the
        // screen as it was.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            // The token is stored before the message is checked, so it is kept even when the reply
            // carries no data.
            new SpUtil(this.activity).saveToken(token);
            // This exact message means no data. Both views get the same placeholder, a toast
            // repeats it, and the totals are never read.
            if (message.equals("失败,未找到数据!")) {
                this.activity.startText.setText("无数据");
                this.activity.endText.setText("无数据");
                UiUtil.showToastOnUiThread(this.activity, "无数据");
                return;
            }
            // If either total is missing, both views keep their earlier text.
            if (obj.get("expectedTotal") != null && obj.get("collectionTotal") != null) {
                String expectedTotal = obj.get("expectedTotal").toString().replace("\"", "");
                String collectionTotal = obj.get("collectionTotal").toString().replace("\"", "");
                Log.i("aa", "expectedTotal=" + expectedTotal + ",collectionTotal=" + collectionTotal);
                this.activity.startText.setText(AmountFormatter.format(expectedTotal) + "万");
                this.activity.endText.setText(AmountFormatter.format(collectionTotal) + "万");
            }
        }
    }

    @Override
    public void onError(Throwable t, boolean b) {
        UiUtil.showToastOnUiThread(this.activity, AppConstants.connectionErrorMessage);
        // The isShowing guard skips the dismiss when onSuccess has already closed the dialog.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cause) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
