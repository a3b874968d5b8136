/*
 * Handles the reply for the contract total-amount list, which the activity also requests on
 * pull-down refresh. On code 1 with a non-empty token it saves the token and finishes the activity
 * on the contract-not-exist message. Otherwise it deserializes data into ExpectedPaymentRecord
 * items and rebuilds the adapter, toasting when nothing came back. Code 0 with an empty token goes
 * to session-expiry handling. Every callback ends the pull-to-refresh state and closes the loading
 * dialog.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class ContractTotalAmountCallback implements Callback.CommonCallback<String> {
    final ContractTotalAmountTipActivity activity;

    ContractTotalAmountCallback(ContractTotalAmountTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();

        Log.i("aa", "合同合计，result=" + JsonUtil.maskToken(result));
        Gson gson = new Gson();

        JsonObject mainObject = JsonUtil.parseJson(result);

        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");
        String message = mainObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            if (message.equals(AppConstants.contractNotExistMessage)) {
                // The activity is closed first, and the toast then shows the server's message
                // rather than the no-data constant.
                activity.finish();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {

                // Resetting items before the data check means the absent-data branch still gives
                // initAdapter an empty list, which clears rows from an earlier load.
                activity.items = new ArrayList<ExpectedPaymentRecord>();

                if (mainObject.get("data") != null && !mainObject.get("data").isJsonNull()) {

                    String jsonStr = mainObject.get("data").toString();


                    activity.items = gson.fromJson(jsonStr, new ContractTotalAmountTypeToken(this).getType());

                    // Both branches rebuild the adapter, so an empty [] reply replaces the list as
                    // well; the empty case only adds the toast first.
                    if (activity.items.size() == 0) {
                        Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                        activity.initAdapter();
                    } else {
                        activity.initAdapter();
                    }


                } else {
                    Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                    activity.initAdapter();
                }

            }


        } else if (code.equals("0") && token.equals("")) {
            SessionHelper.handleSessionExpired(activity);
        }

        // This runs after every onSuccess outcome, including expiry and the finish branch, so the
        // pull-down refresh always ends.
        activity.refreshListView.onRefreshComplete();

    }

    @Override
    public void onError(Throwable error, boolean isNetworkCheckSuccess) {
        // The refresh state is ended here too, because a failed request never reaches onSuccess.
        activity.refreshListView.onRefreshComplete();
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException disposable) {
        activity.refreshListView.onRefreshComplete();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        activity.refreshListView.onRefreshComplete();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
