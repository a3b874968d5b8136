/*
 * Fills the deposit tip screen from marginModel in the server reply. With code 1 and a non-empty
 * token it saves the token and finishes the activity on the contract-not-exist message. Otherwise
 * it shows the amount, date, repayment amount and repayment date, formatting the two amounts, plus
 * a label derived from type. If all five fields are empty, only a no-data toast appears. Code 0
 * with an empty token goes to session-expiry handling, and every callback closes the loading
 * dialog.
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

class DepositCallback implements Callback.CommonCallback<String> {
    final DepositTipActivity activity;

    DepositCallback(DepositTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();

        Log.i("aa", "保证金tips,result=" + JsonUtil.maskToken(result));

        Gson gson = new Gson();
        JsonObject mainObject = JsonUtil.parseJson(result);

        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");
        String message = mainObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            if (message.equals(AppConstants.contractNotExistMessage)) {
                activity.finish();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {

                // marginModel and its five fields are read without presence checks, so any absent
                // key throws. A JSON null value becomes the text null rather than an empty string.
                JsonObject marginObject = JsonUtil.parseJson(mainObject.get("marginModel").toString());

                String amount = marginObject.get("amount").toString().replace("\"", "");
                String date = marginObject.get("date").toString().replace("\"", "");
                String type = marginObject.get("type").toString().replace("\"", "");
                String reamount = marginObject.get("reamount").toString().replace("\"", "");
                String redate = marginObject.get("redate").toString().replace("\"", "");

                // The no-data toast needs all five fields to be empty. If even one field is
                // filled, the remaining views are updated.
                if (amount.equals("") && date.equals("") && type.equals("") && reamount.equals("") && redate.equals("")) {
                    Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                } else {
                    // Amounts are formatted only when non-empty, so an empty amount leaves the
                    // view's earlier text instead of showing a bare suffix. The two date strings
                    // are set even when they are empty.
                    if (!amount.equals("")) {
                        activity.depositTitleText.setText(AmountFormatter.format(amount) + "万");
                    }
                    activity.depositTotalText.setText(date);
                    if (!reamount.equals("")) {
                        activity.depositRemainText.setText(AmountFormatter.format(reamount) + "万");
                    }
                    activity.depositDateText.setText(redate);


                    // typeStr maps 0 and 1 to two label strings and empty to a third. Any other
                    // value, for example 2, leaves it empty, so both views below are cleared.
                    String typeStr = "";

                    if (type.equals("0")) {
                        typeStr = "保函";
                    }
                    if (type.equals("1")) {
                        typeStr = "保证金";
                    }
                    if (type.equals("")) {
                        typeStr = "无";
                    }

                    activity.depositPaidText.setText(typeStr);
                    activity.depositStatusText.setText(typeStr);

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
