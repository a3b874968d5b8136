/*
 * Turns the reply for the overdue amount list into the activity's items and adapter. After the
 * code and token check it stores the token. The contract-not-exist message finishes the activity.
 * Any other message replaces items with the parsed data array and calls setupAdapter whether the
 * list is full, empty or missing. Every callback ends the pull-to-refresh indicator, and each one
 * closes the loading dialog if it is still open.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class TimeoutTotalAmountTipCallback implements Callback.CommonCallback<String> {
    final TimeoutTotalAmountTipActivity activity;

    TimeoutTotalAmountTipCallback(TimeoutTotalAmountTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject obj = JsonUtil.parseJson(result);
        // code, token and message must all be present, since each is read before the check. A JSON
        // string "0" becomes 0 once its quotes are removed.
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        String message = obj.get("message").toString().replace("\"", "");
        // Code 1 with a non-empty token is success. Code 0 with an empty token hands off to
        // SessionHelper. Other combinations leave the list unchanged.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            new SpUtil(this.activity).saveToken(token);
            // The activity closes on this message, and the server's text is shown as a toast.
            if (message.equals(AppConstants.contractNotExistMessage)) {
                this.activity.finish();
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // Reset before the key check, so a reply without data shows no rows instead of the
                // last ones.
                this.activity.items = new ArrayList();
                // The key must be present and not JSON null. setupAdapter runs for every list, so an
                // empty result also clears the previous rows.
                if (obj.get("data") != null && !obj.get("data").isJsonNull()) {
                    String callbackListStr = obj.get("data").toString();
                    // Gson maps the data text to ExpectedPaymentRecord entries. The text [] gives
                    // size 0, and the adapter is still rebuilt below.
                    this.activity.items = (List) gson.fromJson(callbackListStr, new TimeoutTotalAmountListTypeToken(this).getType());
                    if (this.activity.items.size() == 0) {
                        this.activity.setupAdapter();
                        Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        this.activity.setupAdapter();
                    }
                } else {
                    this.activity.setupAdapter();
                    Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Reached on every path through onSuccess, so the pull indicator stops after
        // expired-session, finish and data replies alike.
        this.activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Throwable t, boolean b) {
        // Stops the indicator before the error toast. onFinished repeats the call afterwards.
        this.activity.refreshListView.onRefreshComplete();
        UiUtil.showToastOnUiThread(this.activity, AppConstants.connectionErrorMessage);
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cause) {
        this.activity.refreshListView.onRefreshComplete();
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        this.activity.refreshListView.onRefreshComplete();
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
