/*
 * Turns the reply for this month's plan list into the activity's items and adapter. After the code
 * and token check it saves the token. A message equal to the contract-not-exist constant closes
 * the activity. Any other message rebuilds items from cplist, and setupAdapter then runs for full,
 * empty and missing lists alike. Every callback ends the pull-to-refresh indicator, and each one
 * closes the loading dialog if it is still showing.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class ThisMonthPlanTipCallback implements Callback.CommonCallback<String> {
    final ThisMonthPlanTipActivity activity;

    ThisMonthPlanTipCallback(ThisMonthPlanTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject obj = JsonUtil.parseJson(result);
        // All three fields are read up front, so a reply without message cannot reach the code
        // check. The quote strip maps "\"1\"" to 1.
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        String message = obj.get("message").toString().replace("\"", "");
        // Code 1 plus a non-empty token is required for data. Code 0 with an empty token triggers
        // the expired-session handling. Other replies fall through to onRefreshComplete only.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            new SpUtil(this.activity).saveToken(token);
            // This message finishes the activity and shows the server text. The list keeps its
            // earlier rows until the screen closes.
            if (message.equals(AppConstants.contractNotExistMessage)) {
                this.activity.finish();
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // Reset so that a reply without cplist rebuilds the adapter over an empty list
                // instead of the previous one.
                this.activity.items = new ArrayList();
                // Key presence and a non-null value are checked. setupAdapter is called on every
                // path so the shown rows match the list.
                if (obj.get("cplist") != null && !obj.get("cplist").isJsonNull()) {
                    Type listType = new ThisMonthPlanListTypeToken(this).getType();
                    String cplistStr = obj.get("cplist").toString();
                    // For cplist [] Gson returns an empty list. setupAdapter still runs below, so
                    // the old rows are cleared.
                    this.activity.items = (List) gson.fromJson(cplistStr, listType);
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
        // Every path through onSuccess reaches this line, so the refresh indicator stops whatever
        // the reply said.
        this.activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Throwable t, boolean b) {
        // onFinished will call onRefreshComplete again. This call makes the indicator stop before
        // the connection error toast appears.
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
