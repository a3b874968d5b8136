/*
 * Handles HisProjectActivity's server replies for three request kinds chosen by mode: loading the
 * history list, searching it, and following a project. Each reply is read as quote-stripped code,
 * token and message, and a valid one saves the new token. Load and search replace
 * activity.projects and call updateList. A follow shows the message and then calls
 * activity.loadProjects(0) to load the list again.
 */
package com.calleto.reminders.activity;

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

import java.util.ArrayList;

/**
 * Callback for HisProjectActivity's HTTP requests.
 * Handles project list loading (mode=0), project search (mode=1)
 * and following a project (mode=2).
 */
class HistoryProjectCallback implements Callback.CommonCallback<String> {

    /** 0 = normal load, 1 = search, 2 = follow */
    final int mode;

    /** Reference to the parent activity */
    final HisProjectActivity activity;

    /**
     * mode picks the branch in onSuccess; a value other than 0, 1 or 2 only closes the loading
     * dialog.
     */
    HistoryProjectCallback(HisProjectActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(String result) {
        // The dialog closes first, for every mode, before the reply is parsed.
        activity.loadingDialog.dismiss();
        // The three mode checks are separate ifs on a fixed field, so only one runs per reply.
        if (mode == 0) {
            // Mask the session token before logging
            Log.i("aa", "历史项目，查询接口result="
                    + JsonUtil.maskToken(result));
            Gson gson = new Gson();
            JsonObject json = JsonUtil.parseJson(result);
            String code = json.get("code").toString().replace("\"", "");
            String token = json.get("token").toString().replace("\"", "");
            String message = json.get("message").toString().replace("\"", "");
            if (code.equals("1") && !token.equals("")) {
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                // projects is reset before the message check, so the no-data message shows an
                // empty list instead of the previous one.
                activity.projects = new ArrayList<>();
                if (message.equals("数据不存在!")) {
                    activity.updateList();
                } else {
                    String dataJson = json.get("data").toString();
                    // The data array becomes a typed List<ProjectOverview> through
                    // HistoryListTypeToken.
                    activity.projects = gson.fromJson(dataJson, new HistoryListTypeToken(this).getType());
                    activity.updateList();
                }
            } else if (code.equals("0") && token.equals("")) {
                // Session-expired handling runs only for code 0 with an empty token; other
                // failures change nothing.
                SessionHelper.handleSessionExpired(activity);
            }
        }
        if (mode == 1) {
            // Mask the session token before logging
            Log.i("aa", "历史项目，搜索接口result="
                    + JsonUtil.maskToken(result));
            Gson gson = new Gson();
            JsonObject json = JsonUtil.parseJson(result);
            String code = json.get("code").toString().replace("\"", "");
            String token = json.get("token").toString().replace("\"", "");
            if (code.equals("1") && !token.equals("")) {
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                // In a search the message is read only after the code and token checks pass.
                String message = json.get("message").toString().replace("\"", "");
                // An empty search result replaces the current list with an empty one and also
                // shows the message.
                if (message.equals("数据不存在!")) {
                    activity.projects = new ArrayList<>();
                    activity.updateList();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    String dataJson = json.get("data").toString();
                    activity.projects = null;
                    // Search results replace the whole list with the server's matches, parsed
                    // through HistorySearchListTypeToken.
                    activity.projects = gson.fromJson(dataJson, new HistorySearchListTypeToken(this).getType());
                    new SpUtil(activity).saveToken(token);
                    activity.updateList();
                }
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
            }
        }
        // Unlike the other modes, a follow reply neither reads data nor touches projects directly.
        if (mode == 2) {
            // Project followed callback - reload list after adding to follow
            // Mask the session token before logging
            Log.i("aa", "历史项目,关注项目result="
                    + JsonUtil.maskToken(result));
            JsonObject json = JsonUtil.parseJson(result);
            String code = json.get("code").toString().replace("\"", "");
            String token = json.get("token").toString().replace("\"", "");
            // On success the message is shown before the token is saved and the list is reloaded.
            if (code.equals("1") && !token.equals("")) {
                String message = json.get("message").toString().replace("\"", "");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                activity.loadProjects(0);
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        // Network errors show the shared connection-error text from AppConstants.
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
