/*
 * Handles ProjectInfoActivity replies in two modes chosen by isUpdate. An update reply shows the
 * server message and may broadcast a project-list refresh. A load reply builds a ProjectInfo plus
 * the process and timeout lists and pushes all three into the activity. Finish, error and cancel
 * close the loading dialog, and a network error toasts the connection message. In both modes a
 * successful reply's token is saved through SpUtil before any UI change.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;


import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.ProjectInfo;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProjectInfoCallback implements Callback.CommonCallback<String> {
    final ProjectInfoActivity activity;

    /**
     * Selects the onSuccess branch. When it is true, operationType is read and must not be null.
     */
    final boolean isUpdate;

    /**
     * Read only on update success: the value "0" broadcasts the project-list refresh, and any
     * other value does not.
     */
    final String operationType;

    ProjectInfoCallback(ProjectInfoActivity projectInfoActivity, boolean isUpdate, String operationType) {
        activity = projectInfoActivity;
        this.isUpdate = isUpdate;
        this.operationType = operationType;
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
        activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject json = JsonUtil.parseJson(s);
        // toString keeps JSON quotes, which are stripped so that "1" compares as 1. The code,
        // token and message keys must all be present.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        String message = json.get("message").toString().replace("\"", "");
        if (isUpdate) {
            // An update that fails for any reason goes to handleSessionExpired. On success, the token is
            // saved before the message is shown.
            if (!code.equals("1") || token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
                return;
            }
            new SpUtil(activity).saveToken(token);
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            if (operationType.equals("0")) {
                SessionHelper.broadcastAction(activity, AppConstants.ACTION_MYPROJECT_REFRESH);
            }
            return;
        }
        Log.i("aa", "项目信息result=" + JsonUtil.maskToken(s));
        // The load succeeds only with code 1 and a non-empty token. Code 0 with an empty token
        // goes to handleSessionExpired, and any other response changes nothing.
        if (code.equals("1") && !token.equals("")) {
            new SpUtil(activity).saveToken(token);
            // projectModel is a nested object; its text is parsed again into its own JsonObject so
            // its fields can be read one by one.
            JsonObject projectJson = JsonUtil.parseJson(json.get("projectModel").toString());
            ProjectInfo projectInfo = new ProjectInfo();
            // id, contractPrice and the four amount fields keep toString's raw text. A numeric 12
            // becomes 12, but a string "12" keeps its quotes. All other fields have quotes
            // stripped. Each key must be present, or get returns null.
            projectInfo.setId(projectJson.get("id").toString());
            projectInfo.setName(projectJson.get("name").toString().replace("\"", ""));
            projectInfo.setNumber(projectJson.get("number").toString().replace("\"", ""));
            projectInfo.setPartyName(projectJson.get("partyName").toString().replace("\"", ""));
            projectInfo.setContractPrice(projectJson.get("contractPrice").toString());
            // A JSON null date yields the four-letter text null, not an empty string, because
            // JsonNull prints as null.
            projectInfo.setSignedDate(projectJson.get("signedDate").toString().replace("\"", ""));

            projectInfo.setStartDate(projectJson.get("startDate").toString().replace("\"", ""));
            projectInfo.setCompletedDate(projectJson.get("completedDate").toString().replace("\"", ""));
            projectInfo.setCompletionDate(projectJson.get("completionDate").toString().replace("\"", ""));
            projectInfo.setReviewDate(projectJson.get("reviewDate").toString().replace("\"", ""));
            projectInfo.setSettlementDate(projectJson.get("settlementDate").toString().replace("\"", ""));

            projectInfo.setProjectState(projectJson.get("projectState").toString().replace("\"", ""));
            projectInfo.setProjectStage(projectJson.get("projectStage").toString().replace("\"", ""));
            projectInfo.setClosing(projectJson.get("closing").toString().replace("\"", ""));
            projectInfo.setMonPreAmount(projectJson.get("monPreAmount").toString());
            projectInfo.setMonHadAmount(projectJson.get("monHadAmount").toString());

            projectInfo.setMonNextAmount(projectJson.get("monNextAmount").toString());
            projectInfo.setEveAmount(projectJson.get("eveAmount").toString());

            // proList and timeOutList are both required. They are decoded through their type
            // tokens into activity.timeItems and activity.timeoutItems.
            String json2=json.get("proList").toString();
            activity.timeItems = new ArrayList();
            activity.timeItems = (List) gson.fromJson(json2,  new ProcessListTypeToken(this).getType());

            json2=json.get("timeOutList").toString();
            activity.timeoutItems = new ArrayList();
            activity.timeoutItems = (List) gson.fromJson(json2,  new TimeOutListTypeToken(this).getType());
            // The project fields and both lists are filled only after every decode above has
            // finished, so a parse failure leaves the screen unchanged.
            activity.fillProjectInfo(projectInfo);
            activity.showTimeList(activity.timeItems);
            activity.showTimeoutList(activity.timeoutItems);
        } else if (code.equals("0") && token.equals("")) {
            SessionHelper.handleSessionExpired(activity);
        }
    }
}
