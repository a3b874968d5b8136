/*
 * Fills the contract-information tip screen from the server reply. With code 1 and a non-empty
 * token it saves the token. It then either shows a fixed toast, without closing the screen, or
 * reads eight fields of contractTips into text views, formatting the three amounts with
 * AmountFormatter and a unit suffix. Code 0 with an empty token goes to session-expiry handling.
 * Errors show a connection toast, and every callback closes the loading dialog.
 */
package com.calleto.reminders.activity.tips;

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

class ContractInfoCallback implements Callback.CommonCallback<String> {
    final ContractInfoTipActivity activity;

    ContractInfoCallback(ContractInfoTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();

        Log.i("aa", "合同信息tip,result=" + JsonUtil.maskToken(result));

        Gson gson = new Gson();

        JsonObject mainObject = JsonUtil.parseJson(result);

        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");
        String message = mainObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            // Unlike the other tip callbacks that finish on this message, this one keeps the
            // activity open and shows a fixed toast instead of the server's message.
            if (message.equals(AppConstants.contractNotExistMessage)) {
                Toast.makeText(activity, "合同不存在", Toast.LENGTH_SHORT).show();
            } else {

                // contractTips is read without a presence check, so a reply without it throws
                // here. Each of the eight fields below must also be present for the same reason.
                JsonObject tipsObject = JsonUtil.parseJson(mainObject.get("contractTips").toString());

                String number = tipsObject.get("number").toString().replace("\"", "");
                String projectName = tipsObject.get("projectName").toString().replace("\"", "");
                String partyName = tipsObject.get("partyName").toString().replace("\"", "");
                String projectCompany = tipsObject.get("projectCompany").toString().replace("\"", "");
                String signTime = tipsObject.get("signTime").toString().replace("\"", "");
                String contractPrice = tipsObject.get("contractPrice").toString().replace("\"", "");
                String reviewAmount = tipsObject.get("reviewAmount").toString().replace("\"", "");
                String settlementAmount = tipsObject.get("settlementAmount").toString().replace("\"", "");


                //赋值
                activity.contractNoText.setText(number);
                activity.contractNameText.setText(projectName);
                activity.partyAText.setText(partyName);
                activity.partyBText.setText(projectCompany);
                activity.titleText.setText(signTime);
                // Each amount is passed to AmountFormatter.format as raw text before the suffix is
                // appended. A JSON null value reaches the formatter as the text null.
                activity.amountText.setText(AmountFormatter.format(contractPrice) + "万");
                activity.dateText.setText(AmountFormatter.format(reviewAmount) + "万");
                activity.statusText.setText(AmountFormatter.format(settlementAmount) + "万");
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
