/*
 * Handles the server reply for the payment-agreement change tip screen. A reply with code 1 and a
 * non-empty token stores the new token, parses the tipsList array into PayPeriodSummary items on
 * the activity, and then shows the list or a no-data toast. Code 0 with an empty token hands the
 * activity to the session-expired handler. The loading dialog is dismissed in every path, and the
 * error path also shows a connection-error toast.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PayPeriodSummary;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class ChangeContractAgreeTipCallback implements Callback.CommonCallback<String> {

    final ChangeContractAgreeTipActivity activity;

    ChangeContractAgreeTipCallback(ChangeContractAgreeTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        activity.loadingDialog.dismiss();

        Log.i("aa", "调整付款约定,result=" + JsonUtil.maskToken(result));

        Gson gson = new Gson();

        JsonObject mainObject = JsonUtil.parseJson(result);

        // Stripping the quotes turns a JSON string such as "1" into 1, while a JSON null becomes
        // the text null. For an absent key, get returns null and the toString call on it throws,
        // so the reply must carry code and token.
        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");

        // Only code 1 with a non-empty token counts as success, and only code 0 with an empty
        // token counts as expiry. Any other pair, such as code 0 with a token, matches neither
        // branch, so only the dialog dismissal above has run.
        if (code.equals("1") && !token.equals("")) {//未过期

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            // Both checks are needed: get is null when the key is absent, and isJsonNull catches
            // an explicit null that Gson would otherwise turn into a null list. An empty [] array
            // reaches the size check below and shows the no-data toast.
            if (mainObject.get("tipsList") != null && !mainObject.get("tipsList").isJsonNull()) {

                String jsonStr = mainObject.get("tipsList").toString();

                activity.items = new ArrayList<PayPeriodSummary>();
                activity.items = gson.fromJson(jsonStr, new ChangeContractAgreeTypeToken(this).getType());

                if (activity.items.size() == 0) {
                    Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                } else {
                    activity.showList();
                }

            } else {
                Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
            }


        } else if (code.equals("0") && token.equals("")) {
            SessionHelper.handleSessionExpired(activity);
        }
    }

    @Override
    public void onError(Throwable error, boolean isNetworkCheckSuccess) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);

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
