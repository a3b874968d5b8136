/*
 * Handles two replies for ProjectChangePayActivity, chosen by the confirm flag given at
 * construction. A query reply fills three text views with amounts from a settlement summary. A
 * confirmation reply closes the activity and broadcasts a project-list refresh. Finish, error and
 * cancel close the loading dialog, and an error also toasts the connection message. In both modes,
 * code 1 with a non-empty token saves the token before anything else. A failure that carries a
 * token toasts the server message, and a reply without a token goes to handleSessionExpired.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;


import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.SettlementSummary;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.ChineseAmountFormatter;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

class ProjectChangePayCallback implements Callback.CommonCallback<String> {
    final ProjectChangePayActivity activity;

    /**
     * Boxed Boolean that onSuccess unboxes, so it must not be null. True selects the confirmation
     * branch and false selects the query branch.
     */
    final Boolean confirm;

    ProjectChangePayCallback(ProjectChangePayActivity projectChangePayActivity, Boolean confirm) {
        activity = projectChangePayActivity;
        this.confirm = confirm;
    }

    @Override
    public void onFinished() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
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
        Gson gson = new Gson();
        JsonObject json = JsonUtil.parseJson(s);
        // Quotes left by toString are stripped, so the element "1" compares equal to 1. The code,
        // token and message keys must all be present.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        String message = json.get("message").toString().replace("\"", "");
        if (confirm.booleanValue()) {
            Log.i("aa", "确定清款result=" + JsonUtil.maskToken(s));
            if (code.equals("1") && !token.equals("")) {
                new SpUtil(activity).saveToken(token);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                activity.finish();
                SessionHelper.broadcastAction(activity, AppConstants.ACTION_MYPROJECT_REFRESH);
                return;
            }
            // A failure with a token shows the message; one without goes to handleSessionExpired.
            if (!token.equals("")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                return;
            }
            SessionHelper.handleSessionExpired(activity);
            return;
        }
        Log.i("aa", "清款查询result=" + JsonUtil.maskToken(s));
        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);
            // The closeProjectModel object is decoded straight into SettlementSummary, so that key
            // must exist on success.
            SettlementSummary settlementSummary = gson.fromJson(json.get("closeProjectModel").toString(), SettlementSummary.class);
            // Each amount appears twice: first AmountFormatter's output with the first unit
            // character, then ChineseAmountFormatter's output with the second unit in parentheses.
            // Go by the code, not the view names: amountView gets payTotalAmount, contentView gets
            // settlementAmount and titleView gets difference.
            activity.amountView.setText(AmountFormatter.format(settlementSummary.payTotalAmount) + "万(" + ChineseAmountFormatter.format(settlementSummary.payTotalAmount) + "元)");
            activity.contentView.setText(AmountFormatter.format(settlementSummary.settlementAmount) + "万(" + ChineseAmountFormatter.format(settlementSummary.settlementAmount) + "元)");
            activity.titleView.setText(AmountFormatter.format(settlementSummary.difference) + "万(" + ChineseAmountFormatter.format(settlementSummary.difference) + "元)");
            return;
        }
        // The query branch ends the same way as the confirmation branch: a token means a plain
        // failure message, and no token means an expired session.
        if (!token.equals("")) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return;
        }
        SessionHelper.handleSessionExpired(activity);
    }
}
