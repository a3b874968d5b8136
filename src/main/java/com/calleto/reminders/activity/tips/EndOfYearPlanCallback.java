/*
 * Handles the server reply for the year-end plan list screen, writing results straight into the
 * owning activity's fields. onSuccess parses the JSON, saves the refreshed token, and then does
 * one of three things: it closes the screen, fills activity.plans through Gson and initAdapter, or
 * hands an expired session to SessionHelper. All four callbacks end the pull-to-refresh state and
 * dismiss the loading dialog, so the activity must create loadingDialog and refreshListView before
 * the request starts.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.MonthlyAmountSummary;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class EndOfYearPlanCallback implements Callback.CommonCallback<String> {
    private final EndOfYearPlanTipActivity activity;
    EndOfYearPlanCallback(EndOfYearPlanTipActivity act) {
        activity = act;
    }
    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Gson gson=new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);

        // toString on a JSON string keeps its surrounding quotes, so a code of 1 prints as "1"
        // with quotes, and equals("1") can only match after replace strips them; token and message
        // get the same treatment.
        String code=jsonObject.get("code").toString();
        code=code.replace("\"", "");
        String token=jsonObject.get("token").toString();
        token=token.replace("\"","");
        String message=jsonObject.get("message").toString();
        message=message.replace("\"","");

        // Only code 1 with a non-empty token counts as success, and code 0 with an empty token
        // means the session ended. Any other combination only stops the refresh below.
        if(code.equals("1")&&!token.equals("")){

            new SpUtil(activity).saveToken(token);
            // A message equal to contractNotExistMessage closes the screen and shows the message instead of
            // a list.
            if(message.equals(AppConstants.contractNotExistMessage)){
                activity.finish();
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
            }else{
                // The list starts empty so that initAdapter still has a list when cplist is absent
                // or JSON null.
                activity.plans=new ArrayList<MonthlyAmountSummary>();
                if(jsonObject.get("cplist")!=null && !jsonObject.get("cplist").isJsonNull()){
                    String json = jsonObject.get("cplist").toString();
                    activity.plans=gson.fromJson(json,new PlanListTypeToken(this).getType());
                    // An empty array still rebuilds the adapter, so old rows are cleared and the
                    // toast explains the blank list.
                    if(activity.plans.size()==0){
                        Toast.makeText(activity,AppConstants.noDataMessage,Toast.LENGTH_SHORT).show();
                        activity.initAdapter();
                    }else{
                        activity.initAdapter();
                    }
                }else {
                    Toast.makeText(activity,AppConstants.noDataMessage,Toast.LENGTH_SHORT).show();
                    activity.initAdapter();
                }
            }
        }else if(code.equals("0")&&token.equals("")){
            SessionHelper.handleSessionExpired(activity);
        }
        activity.refreshListView.onRefreshComplete();
    }

    @Override
    public void onFinished() {
        // 完成
        activity.refreshListView.onRefreshComplete();
        // isShowing is checked because onSuccess may already have dismissed the dialog.
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException d) {
        activity.refreshListView.onRefreshComplete();
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        activity.refreshListView.onRefreshComplete();
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);

        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }
}
