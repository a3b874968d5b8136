/*
 * Turns the reply for the next-month plan list into the activity's items and adapter. After the
 * code and token check it stores the token. A message equal to the contract-not-exist constant
 * finishes the activity. Any other message rebuilds items from cplist and calls setupAdapter.
 * Every callback here ends the pull-to-refresh indicator, and each one closes the loading dialog
 * if it is still showing.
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

class NextMonthPlanTipCallback implements Callback.CommonCallback<String> {
    final NextMonthPlanTipActivity activity;

    NextMonthPlanTipCallback(NextMonthPlanTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject obj = JsonUtil.parseJson(result);
        // All three keys are read before the code check, so each must exist even in an error
        // reply. The replace turns "\"0\"" into 0.
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        String message = obj.get("message").toString().replace("\"", "");
        // Only code 1 with a non-empty token counts as success. Code 0 with an empty token hands
        // off to SessionHelper. Other replies change nothing on screen.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            new SpUtil(this.activity).saveToken(token);
            // This message ends the screen. The activity is finished, the server's own text is
            // shown as a toast, and items is left as it was.
            if (message.equals(AppConstants.contractNotExistMessage)) {
                this.activity.finish();
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // Resetting first means that when cplist is absent, setupAdapter sees an empty
                // list rather than the last result.
                this.activity.items = new ArrayList();
                // This checks only that the key is present. setupAdapter runs for every list, so an
                // empty result also clears the previous rows.
                if (obj.get("cplist") != null && !obj.get("cplist").isJsonNull()) {
                    Type listType = new NextMonthPlanListTypeToken(this).getType();
                    String cplistStr = obj.get("cplist").toString();
                    // Gson builds the MonthlyAmountSummary list from the cplist text. For [] the
                    // list is empty, and the branch below still rebuilds the adapter.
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
        // This is reached on every path through onSuccess, including the session-expired and
        // finished ones, so the pull indicator stops after any reply.
        this.activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Throwable t, boolean b) {
        // onRefreshComplete is called again from onFinished. Calling it here ends the indicator
        // before the error toast appears.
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
