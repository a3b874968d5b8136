/*
 * Handles the reply for the contract payment-agreement tip. A reply with code 1 and a non-empty
 * token saves the token and closes the screen when the message is the contract-not-exist constant.
 * Otherwise it deserializes contractAgreeModelList into AdjustItem agreements and passes them to
 * showAgreements. An empty, absent or null list only produces a toast. Code 0 with an empty token
 * goes to session-expiry handling, and every callback closes the loading dialog.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class ContractAgreeCallback implements Callback.CommonCallback<String> {
    final ContractAgreeTipActivity activity;

    ContractAgreeCallback(ContractAgreeTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();

        Log.i("aa", "合同付款约定tip,result=" + JsonUtil.maskToken(result));
        Gson gson = new Gson();

        JsonObject mainObject = JsonUtil.parseJson(result);

        // The reply must carry code, token and message: get returns null for an absent key, and
        // toString on that null throws.
        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");
        String message = mainObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            if (message.equals(AppConstants.contractNotExistMessage)) {
                // The activity is finished before the toast, and the toast shows the server's
                // message text itself.
                activity.finish();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {


                // get catches an absent key, and isJsonNull catches an explicit null that fromJson
                // would turn into a null list.
                if (mainObject.get("contractAgreeModelList") != null && !mainObject.get("contractAgreeModelList").isJsonNull()) {


                    String listStr = mainObject.get("contractAgreeModelList").toString();

                    activity.agreements = new ArrayList<AdjustItem>();
                    activity.agreements = gson.fromJson(listStr, new ContractAgreeTypeToken(this).getType());

                    // An empty [] list shows the constant no-data toast, while an absent or null
                    // list shows a separate literal toast text.
                    if (activity.agreements.size() == 0) {
                        Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        activity.showAgreements(activity.agreements);
                    }


                } else {
                    Toast.makeText(activity, "无数据", Toast.LENGTH_SHORT).show();
                }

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
