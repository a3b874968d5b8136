/*
 * Fetches a project's chat members for ProjectChartActivity and shows them in its member popup.
 * Finish, error and cancel close the loading dialog, and an error also toasts the connection
 * message. A successful reply saves its token, then decodes the chatList array through
 * ChatListTypeToken into activity.members. That list then either opens the popup or, when the list
 * is empty or the key is absent, shows the no-data toast.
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

class ProjectChatCallback implements Callback.CommonCallback<String> {
    final ProjectChartActivity activity;

    ProjectChatCallback(ProjectChartActivity chartActivity) {
        activity = chartActivity;
    }

    @Override
    public void onFinished() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable th, boolean onCallback) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String s) {
        Log.i("aa", "聊天的项目成员,result=" + JsonUtil.maskToken(s));
        activity.loadingDialog.dismiss();
        Gson gson = JsonUtil.getGson();
        JsonObject json = JsonUtil.parseJson(s);
        // Quotes from toString are stripped before comparing, so the element "1" matches 1.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        // code and token must be present. Only code 1 with a non-empty token loads members, and
        // code 0 with an empty token goes to handleSessionExpired. Anything else does nothing.
        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);
            // get returns Java null only when the chatList key is absent, and that case shows the
            // no-data toast.
            if (json.get("chatList") != null) {
                String json2=json.get("chatList").toString();
                // Gson builds an ArrayList for a List type by default, so the cast on the next
                // line holds. The freshly created list is replaced at once by the decoded one.
                activity.members = new ArrayList();
                activity.members = (ArrayList) gson.fromJson(json2,  new ChatListTypeToken(this).getType());
                // An empty array shows the no-data toast instead of opening a popup with no
                // members in it.
                if (activity.members.size() == 0) {
                    Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                } else {
                    activity.showMemberPopup(activity.members);
                }
            } else {
                Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (code.equals("0") && token.equals("")) {
            SessionHelper.handleSessionExpired(activity);
        }
    }
}
