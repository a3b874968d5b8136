/*
 * Handles the reply for the collection total-amount list, which the activity also requests on
 * pull-down refresh. On code 1 with a non-empty token it saves the token. It then finishes the
 * activity if the message is the contract-not-exist constant, and otherwise deserializes data into
 * ExpectedPaymentRecord items, rebuilds the adapter and toasts when nothing came back. Code 0 with
 * an empty token goes to session-expiry handling. Every callback ends the pull-to-refresh state
 * and closes the loading dialog.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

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

class CollectionTotalAmountCallback implements Callback.CommonCallback<String> {
    final CollectionTotalAmountTipActivity activity;

    CollectionTotalAmountCallback(CollectionTotalAmountTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();

        Gson gson = new Gson();

        JsonObject mainObject = JsonUtil.parseJson(result);

        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");
        String message = mainObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            if (message.equals(AppConstants.contractNotExistMessage)) {
                // The activity is closed first, and the toast then shows the server's own message
                // text rather than the no-data constant.
                activity.finish();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {

                // Resetting items first means the absent-data branch below still hands initAdapter
                // an empty list, so rows from an earlier load are cleared rather than left on
                // screen.
                activity.items = new ArrayList<ExpectedPaymentRecord>();

                // get is null for an absent key, and isJsonNull catches an explicit null, which
                // fromJson would turn into a null list and break the size check.
                if (mainObject.get("data") != null && !mainObject.get("data").isJsonNull()) {

                    String jsonStr = mainObject.get("data").toString();


                    activity.items = gson.fromJson(jsonStr, new CollectionTotalAmountTypeToken(this).getType());

                    // initAdapter runs on both branches, so an empty [] reply also replaces the
                    // list; the only difference is the toast.
                    if (activity.items.size() == 0) {
                        activity.initAdapter();
                        Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        activity.initAdapter();
                    }


                } else {
                    activity.initAdapter();
                    Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                }

            }


        } else if (code.equals("0") && token.equals("")) {
            SessionHelper.handleSessionExpired(activity);
        }

        // This runs after every onSuccess outcome, including session expiry and the finish branch,
        // so the pull-to-refresh header does not stay in its refreshing state.
        activity.refreshListView.onRefreshComplete();

    }

    @Override
    public void onError(Throwable error, boolean isNetworkCheckSuccess) {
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
