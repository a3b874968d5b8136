/*
 * Handles the reply that fills the collection-plan comparison header and then opens its web page.
 * A reply with code 1 and a non-empty token saves the token. Unless the message equals the
 * contract-not-exist constant, it then writes the contract number and project name into two text
 * views and loads the activity's url with projectId, the fresh token and currentYear as query
 * parameters. Code 0 with an empty token triggers session-expiry handling, errors show a
 * connection toast, and each callback closes the loading dialog.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

class CollectionTipCallback implements Callback.CommonCallback<String> {

    final CollectionTipActivity activity;

    CollectionTipCallback(CollectionTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {

        activity.loadingDialog.dismiss();

        Log.i("aa", "收款计划对比基本信息，result=" + JsonUtil.maskToken(result));
        Gson gson = new Gson();

        JsonObject mainObject = JsonUtil.parseJson(result);

        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");
        String message = mainObject.get("message").toString().replace("\"", "");

        if (code.equals("1") && !token.equals("")) {

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            // The not-exist message arrives with code 1, so it is checked only after the token is
            // saved, and it shows the no-data toast instead of loading the page.
            if (message.equals(AppConstants.contractNotExistMessage)) {
                Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
            } else {

                // The check catches an absent key only. The number and projectName fields inside
                // contractTips must both be present, or toString throws.
                if (mainObject.get("contractTips") != null) {

                    JsonObject tempObject = JsonUtil.parseJson(mainObject.get("contractTips").toString());

                    String number = tempObject.get("number").toString().replace("\"", "");//合同编号
                    String projectName = tempObject.get("projectName").toString().replace("\"", "");//项目名称

                    // The page load below uses the token just saved, so the web page gets the
                    // refreshed session. For projectId 12, for example, the text
                    // ?projectId=12&token=<token>&year=<currentYear> is appended to activity.url.
                    activity.startText.setText(number);
                    activity.endText.setText(projectName);

                    //显示webview
                    activity.loadWebPage(activity.url + "?projectId=" + activity.projectId + "&token=" +
                            token + "&year=" + activity.currentYear);


                    // The log copy of the URL puts *** in place of the token, so the session token
                    // does not reach the log.
                    Log.i("aa", "loadWebURL=" + activity.url + "?projectId=" + activity.projectId + "&token=***" +
                            "&year=" + activity.currentYear);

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
