/*
 * Turns the reply for this month's income list into the activity's items and list view. After the
 * code and token check it stores the token. It then either finishes the activity on the
 * contract-not-exist message or rebuilds items from cplist. A non-empty list goes to setupAdapter.
 * A missing, null or empty list detaches the adapter with setAdapter(null) and shows the no-data
 * toast. Every callback here calls onRefreshComplete and closes the loading dialog if it is still
 * open.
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

class ThisMonthIncomeTipCallback implements Callback.CommonCallback<String> {
    final ThisMonthIncomeTipActivity activity;

    ThisMonthIncomeTipCallback(ThisMonthIncomeTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject obj = JsonUtil.parseJson(result);
        // Each of code, token and message must exist, because toString is called on all three at
        // once. For example, "\"1\"" becomes 1 after the quotes are stripped.
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        String message = obj.get("message").toString().replace("\"", "");
        // Only code 1 with a non-empty token goes on to show data. Code 0 with an empty token ends
        // the session. Other replies only stop the refresh indicator below.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            new SpUtil(this.activity).saveToken(token);
            // On this message the activity is finished and the message is toasted. items and the
            // adapter are left alone.
            if (message.equals(AppConstants.contractNotExistMessage)) {
                this.activity.finish();
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else {
                // Resetting before parsing means that after a missing cplist, items is empty and
                // matches the detached adapter.
                this.activity.items = new ArrayList();
                // This checks key presence only. The adapter is replaced or removed in every case, so
                // the shown rows always match items.
                if (obj.get("cplist") != null && !obj.get("cplist").isJsonNull()) {
                    Type listType = new ThisMonthIncomeListTypeToken(this).getType();
                    String cplistStr = obj.get("cplist").toString();
                    // Gson parses cplist into MonthlyAmountSummary entries. The text [] yields
                    // size 0 and takes the branch that removes the adapter.
                    this.activity.items = (List) gson.fromJson(cplistStr, listType);
                    if (this.activity.items.size() == 0) {
                        Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                        // Unlike the plan screens, which rebuild the adapter over an empty items
                        // list, this screen clears its rows by removing the adapter.
                        this.activity.refreshListView.setAdapter(null);
                    } else {
                        this.activity.setupAdapter();
                    }
                } else {
                    Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                    this.activity.refreshListView.setAdapter(null);
                }
            }
        }
        // Reached on every path through onSuccess, so a pull that returns an error code or
        // triggers finish still ends the indicator.
        this.activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onError(Throwable t, boolean b) {
        // The indicator is stopped before the toast, and onFinished will stop it again without
        // effect on the result.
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
