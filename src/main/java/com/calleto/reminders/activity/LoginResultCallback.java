/*
 * Parses the three kinds of LoginActivity response: demo login, normal login, and the server
 * address lookup. isDemo is checked before isLogin, and the lookup branch runs when both are
 * false. A successful login stores the token with SpUtil. It parses userlist into a Member list
 * that AppConstants.contractItems and activity.serverList then share. It fills userName, userPhone
 * and userCompany, and opens AdminMainActivity or MainActivity depending on AppConstants.token. A
 * successful lookup stores baseUrl and sets loginAttempts to 1. onFinished then calls
 * requestLogin(true, false), which chains the lookup into the next request.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.calleto.reminders.util.JsonUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

class LoginResultCallback implements Callback.CommonCallback<String> {
    final LoginActivity activity;
    /**
     * Both flags are unboxed in if tests, so they must not be null.
     */
    final Boolean isDemo;
    final Boolean isLogin;

    LoginResultCallback(LoginActivity activity, Boolean isDemo, Boolean isLogin) {
        this.activity = activity;
        this.isDemo = isDemo;
        this.isLogin = isLogin;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        com.google.gson.JsonObject jsonObject = JsonUtil.parseJson(result);
        // Quotes are stripped because toString of a JSON string keeps them.
        final String code = jsonObject.get("code").toString().replace("\"", "");
        if (isDemo) {
            activity.loadingDialog.dismiss();
            Log.i("aa", "演示用户,result=" + code);
            activity.loadingDialog.dismiss();
            String message = jsonObject.get("message").toString().replace("\"", "");
            String token = jsonObject.get("token").toString().replace("\"", "");
            // A login counts as successful only when code is "1" and a non-empty token is present;
            // code "0" with an empty token just shows the server message.
            if (code.equals("1") && !token.equals("")) {
                SpUtil spUtil = new SpUtil(activity);
                spUtil.saveToken(token);
                String contractList = jsonObject.get("userlist").toString();

                AppConstants.contractItems = new ArrayList<>();
                activity.serverList = new ArrayList<>();
                activity.serverList = (List) gson.fromJson(contractList, new DemoUserListTypeToken(this).getType());
                // From this point contractItems and serverList refer to the same list object, so a
                // change made through either one is seen through both.
                AppConstants.contractItems = activity.serverList;

                AppConstants.userName = "";
                AppConstants.userName = jsonObject.get("userId").toString().replace("\"", "");

                AppConstants.userPhone = "";
                AppConstants.userPhone = jsonObject.get("loginName").toString().replace("\"", "");

                AppConstants.userCompany = "";
                // Unlike the login branch, a missing reportFlag here falls back to "0" instead of
                // being read directly.
                com.google.gson.JsonElement isPreviewJson = jsonObject.get("reportFlag");
                if (isPreviewJson == null) {
                    AppConstants.userCompany = "0";
                } else {
                    AppConstants.userCompany = isPreviewJson.toString().replace("\"", "");
                }

                // The demo branch does not set AppConstants.token from the response, so it routes
                // on whatever value the token already holds.
                if (AppConstants.token.equals("0")) {
                    activity.launchActivity(activity, AdminMainActivity.class);
                } else if (AppConstants.token.equals("1")) {
                    activity.launchActivity(activity, MainActivity.class);
                } else if (AppConstants.token.equals("2")) {
                }
                UiUtil.showToastOnUiThread(activity, message);
            } else if (code.equals("0") && token.equals("")) {
                UiUtil.showToastOnUiThread(activity, message);
            }
        } else if (isLogin) {
            activity.loadingDialog.dismiss();
            Log.i("aa", "登陆,result=" + code);
            String message = jsonObject.get("message").toString().replace("\"", "");
            String token = jsonObject.get("token").toString().replace("\"", "");
            if (code.equals("1") && !token.equals("")) {
                SpUtil spUtil = new SpUtil(activity);
                spUtil.saveToken(token);
                String contractList = jsonObject.get("userlist").toString();

                AppConstants.contractItems = new ArrayList<>();
                activity.serverList = new ArrayList<>();
                activity.serverList = (List) gson.fromJson(contractList, new LoginUserListTypeToken(this).getType());
                AppConstants.contractItems = activity.serverList;

                AppConstants.userName = "";
                AppConstants.userName = jsonObject.get("userId").toString().replace("\"", "");

                AppConstants.userPhone = "";
                AppConstants.userPhone = jsonObject.get("loginName").toString().replace("\"", "");

                AppConstants.userCompany = "";
                // Here reportFlag must be present, because get returns null for a missing field
                // and toString is then called on it.
                AppConstants.userCompany = jsonObject.get("reportFlag").toString().replace("\"", "");

                // isLeader decides where to go next: "0" opens AdminMainActivity, "1" opens
                // MainActivity, and "2" or any other value stays on the login screen.
                AppConstants.token = jsonObject.get("isLeader").toString().replace("\"", "");
                if (AppConstants.token.equals("0")) {
                    activity.launchActivity(activity, AdminMainActivity.class);
                } else if (AppConstants.token.equals("1")) {
                    activity.launchActivity(activity, MainActivity.class);
                } else if (AppConstants.token.equals("2")) {
                }
                UiUtil.showToastOnUiThread(activity, message);
            } else if (code.equals("0") && token.equals("")) {
                UiUtil.showToastOnUiThread(activity, message);
            }

        } else {//获取中间转接
            Log.i("aa", "中间转接,result=" + result);
            if (code.equals("0")) {
                // The server address returned here is kept in AppConstants.baseUrl for later
                // requests.
                AppConstants.baseUrl = jsonObject.get("serverURL").toString().replace("\"", "");
                // loginAttempts 1 is the signal onFinished reads to send the next request.
                activity.loginAttempts = 1;
            } else {
                String message = jsonObject.get("message").toString().replace("\"", "");
                AppConstants.baseUrl = "";
                // Clearing both the address and loginAttempts stops onFinished from chaining a
                // request after a failed lookup.
                activity.loginAttempts = 0;
                UiUtil.showToastOnUiThread(activity, message);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException d) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // xUtils calls onFinished after onSuccess, onError or onCancelled, so it sees the
        // loginAttempts value set there. Only the lookup response triggers the follow-up request.
        if (!isDemo && !isLogin) {
            if (activity.loginAttempts == 1) {
                activity.requestLogin(true, false);
            }
        }
    }
}
