/*
 * Handles the warning request of HomePageWarningActivity. When code is "1" with a token, it saves
 * the token and then either toasts the no-data message or parses the warning array and calls
 * showWarnings. When code is "0" without a token, it shows the message and hands off to
 * SessionHelper.handleSessionExpired. On a network error it closes the loading dialog and shows
 * the connection error.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class WarningResultCallback implements Callback.CommonCallback<String> {
    final HomePageWarningActivity activity;

    WarningResultCallback(HomePageWarningActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Gson gson = new Gson();

        com.google.gson.JsonObject jsonObject = JsonUtil.parseJson(result);
        // Quotes from the JSON string form are stripped before the comparisons below.
        final String code = jsonObject.get("code").toString().replace("\"", "");
        Log.i("aa", "预警提示,result=" + code);
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");
        // The token is saved on every successful response, including the one that carries no
        // warnings.
        if (code.equals("1") && !token.equals("")) {
            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);
            // The empty case is detected only by an exact match on the server's message text; any
            // other message is treated as having a warning array.
            if (message.equals("无预警数据!")){
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }else {
                String warningFirstJsonArray = jsonObject.get("warning").toString();
                activity.warnings = new ArrayList<>();
                // The parsed list replaces the ArrayList assigned just above, and showWarnings
                // reads activity.warnings.
                activity.warnings = (List) gson.fromJson(warningFirstJsonArray, new WarningListTypeToken(this).getType());
                activity.showWarnings();
            }
        } else if (code.equals("0") && token.equals("")) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            SessionHelper.handleSessionExpired(activity);
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        activity.loadingDialog.dismiss();
        Toast.makeText(activity, AppConstants.connectionErrorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancelled(Callback.CancelledException d) {
    }

    @Override
    public void onFinished() {
    }
}
