/*
 * Handles every reply for the adjust-agreement screen and picks a branch from the isAdd and
 * isDelete flags fixed at construction: add (true, false), query (false, false) or delete (false,
 * true). The pair true, true matches no branch, so only the dialog is hidden. In each branch, code
 * "1" with a token saves the fresh token, and code "0" with no token shows the message and goes to
 * the session-expired handling. Add and delete then call sendAgreement(false, false), the same
 * flag pair as the query branch.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

class AdjustAgreeRequestCallback implements Callback.CommonCallback<String> {
    final AdjustAgreeActivity activity;
    final Boolean isAdd;
    final Boolean isDelete;

    AdjustAgreeRequestCallback(AdjustAgreeActivity activity, Boolean isAdd, Boolean isDelete) {
        this.activity = activity;
        this.isAdd = isAdd;
        this.isDelete = isDelete;
    }

    @Override
    public void onSuccess(String result) {
        // The dialog is hidden before parsing, so it is gone even when no branch below matches the
        // reply.
        activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");

        // Add branch: the server message is always shown on an accepted reply, and the inputs are
        // reset only on the exact success text.
        if (isAdd && !isDelete) {
            Log.i("aa", "新增调整付款约定");
            if (code.equals("1") && !token.equals("")) {
                new SpUtil(activity).saveToken(token);

                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                if (message.equals("调整付款约定成功")) {
                    // The container, both lists and rowCount are reset together. This keeps the
                    // child index that AdjustAgreeRemoveRowListener uses lined up with amountEdits
                    // and dateViews.
                    activity.itemContainer.removeAllViews();
                    // Reloads the screen after a successful add, using the query flags.
                    activity.sendAgreement(false, false);
                    activity.amountEdits.clear();
                    activity.dateViews.clear();
                    activity.rowCount = 0;
                }
            } else if (code.equals("0") && token.equals("")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                SessionHelper.handleSessionExpired(activity);
            }
        }
        // Query branch: fills the summary views and the history list from the reply.
        if (!isAdd && !isDelete) {
            Log.i("aa", "查询调整付款约定");
            if (code.equals("1") && !token.equals("")) {
                new SpUtil(activity).saveToken(token);

                // A reply carrying AppConstants.contractNotExistMessage closes the screen instead of filling
                // it.
                if (message.equals(AppConstants.contractNotExistMessage)) {
                    activity.finish();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    // show is a nested object, so its text is parsed again with JsonUtil to read
                    // the summary fields.
                    String paybackInfo = jsonObject.get("show").toString();
                    JsonObject paybackJsonObject = JsonUtil.parseJson(paybackInfo);
                    String contractNumber = paybackJsonObject.get("contractNumber").toString().replace("\"", "");
                    String projectStageName = paybackJsonObject.get("projectStageName").toString().replace("\"", "");
                    String currentMonthPlanPay = paybackJsonObject.get("currentMonthPlanPay").toString().replace("\"", "");
                    String currentMonthPay = paybackJsonObject.get("currentMonthPay").toString().replace("\"", "");
                    String lastUpdateUser = paybackJsonObject.get("lastUpdateUser").toString().replace("\"", "");

                    activity.nameView.setText(contractNumber);
                    // The party field comes from the activity's projectManage, not from the reply.
                    activity.partyView.setText(activity.projectManage.getProjectName());
                    activity.priceView.setText(projectStageName);
                    // Both amounts pass through AmountFormatter and get the suffix 万 appended.
                    activity.dateView.setText(AmountFormatter.format(currentMonthPlanPay) + "万");
                    activity.agreeDateView.setText(AmountFormatter.format(currentMonthPay) + "万");
                    activity.remarkView.setText(lastUpdateUser);

                    activity.historyItems = new ArrayList<>();
                    activity.historyItems.clear();

                    // list is kept as raw JSON text and converted by Gson with the captured
                    // List<AdjustItem> type, and an empty array gives an empty list.
                    String listJson = jsonObject.get("list").toString();
                    Type listType = new AdjustAgreeListTypeToken(this).getType();
                    activity.historyItems = gson.fromJson(listJson, listType);
                    activity.showHistoryList(activity.historyItems);
                }

            } else if (code.equals("0") && token.equals("")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                SessionHelper.handleSessionExpired(activity);
            }
        }
        // Delete branch: no toast on success, only a reload through sendAgreement(false, false) so
        // the list reflects the removal.
        if (!isAdd && isDelete) {
            Log.i("aa", "删除调整付款约定");
            if (code.equals("1") && !token.equals("")) {
                new SpUtil(activity).saveToken(token);

                activity.sendAgreement(false, false);
            } else if (code.equals("0") && token.equals("")) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                SessionHelper.handleSessionExpired(activity);
            }
        }

    }

    @Override
    public void onError(Throwable error, boolean continued) {
        UiUtil.showToastOnUiThread(activity,AppConstants.connectionErrorMessage);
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
