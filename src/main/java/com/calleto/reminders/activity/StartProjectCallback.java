/*
 * Handles the server reply to saving a project start date from StartProjectActivity. After closing
 * the loading dialog it reads code, token and message from the JSON, and isAdd picks the path.
 * With isAdd true, success saves the token and closes the page. With isAdd false, sel decides
 * whether the page closes or a confirmation dialog opens, and the message is toasted on every
 * success. Code 0 with no token is treated as an expired session on both paths.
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

class StartProjectCallback implements Callback.CommonCallback<String> {
    final StartProjectActivity activity;
    final Boolean isAdd;

    StartProjectCallback(StartProjectActivity activity, Boolean isAdd) {
        this.activity = activity;
        this.isAdd = isAdd;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Gson gson;
        String message;
        String code, token;
        gson = new Gson();
        JsonObject content = JsonUtil.parseJson(result);

        code = content.get("code").toString().replace("\"", "");
        token = content.get("token").toString().replace("\"", "");
        message = content.get("message").toString().replace("\"", "");
        if (isAdd) {
            // the token in the response is masked before logging
            Log.i("aa", "再次添加开工时间，result=" + JsonUtil.maskToken(result));
            // Success needs code 1 and a non-empty token; the new token replaces the stored one
            // before the page closes.
            if (code.equals("1") && !token.equals("")) {
                SpUtil spUtil = new SpUtil(activity);
                spUtil.saveToken(token);
                activity.finish();
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("aa", "添加开工时间，result=" + JsonUtil.maskToken(result));
            if (code.equals("1") && !token.equals("")) {
                // Unlike SettleSubmitCallback, sel is read without a has check, so a success reply
                // must carry sel or get returns null and toString throws.
                String sel = content.get("sel").toString().replace("\"", "");
                SpUtil spUtil = new SpUtil(activity);
                spUtil.saveToken(token);
                if (sel.equals("1")) {
                }
                // sel 2 or 0 closes the page, and 3 or 4 passes message and sel to
                // showConfirmDialog. The token is already saved at this point, and the toast below
                // follows every success.
                if (sel.equals("2") || sel.equals("0")) {
                    activity.finish();
                }
                if (sel.equals("3") || sel.equals("4")) {
                    activity.showConfirmDialog(message, sel);
                }
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else if (code.equals("0") && token.equals("")) {
                // On this path an expired session gets no toast, whereas the isAdd path also shows
                // the message.
                SessionHelper.handleSessionExpired(activity);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnNext) {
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
