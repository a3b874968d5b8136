/*
 * Handles the replies for the collection-plan screen. With isSubmit true it handles the result of
 * submitting the plan; with false it handles the query that fills the screen. A query reply puts
 * number in the header, the PaymentForecast list in activity.planModels for fillPlans, and the
 * name field in the footer. Each callback closes loadingDialog. The shared code/token check
 * decides whether the token is saved, the session expiry path runs, or the reply is dropped.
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

class CollectionPanObserver implements Callback.CommonCallback<String> {
    final CollectionPanActivity activity;
    /**
     * Picks between the submit branch and the query branch of onSuccess.
     */
    final Boolean isSubmit;

    CollectionPanObserver(CollectionPanActivity activity, Boolean isSubmit){
        this.activity = activity;
        this.isSubmit = isSubmit;
    }

    /**
     * Code "1" with a non-empty token is success and the token is saved. Code "0" with an empty
     * token goes to handleSessionExpired. Any other reply is ignored.
     */
    @Override
    public void onSuccess(String result) {
        // The dialog is dismissed before parsing, so a malformed reply still clears it.
        activity.loadingDialog.dismiss();
        Gson gson= new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);
        // Quotes are stripped from the string form of each field. For example "\"0\"" becomes 0
        // and an empty token becomes an empty string.
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");
        if(isSubmit){
            Log.i("aa", "收款计划提交，result=" + JsonUtil.maskToken(result));
            if(!(code.equals("1") && !token.equals(""))) {
                if(!(code.equals("0") && token.equals(""))) {

                }else{
                    SessionHelper.handleSessionExpired(activity);
                }
            }else{
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                // The screen closes only when the message equals this exact text. Any other code-1
                // message leaves the user on the form after the toast.
                if(message.equals("成功返回数据!")){
                    activity.finish();
                }

            }

        }else{
            Log.i("aa", "收款计划查询，result=" + JsonUtil.maskToken(result));
            if(!(code.equals("1") && !token.equals(""))) {
                if(!(code.equals("0") && token.equals(""))) {

                }else{
                    SessionHelper.handleSessionExpired(activity);
                }
            }else{
                SpUtil tokenSp = new SpUtil(activity);
                tokenSp.saveToken(token);
                // A no-data reply shows its message and closes the screen, so no empty plan form
                // is left open.
                if(message.equals(AppConstants.noDataMessage)){
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }else{
                    // number is shown in headerText with its quotes removed.
                    String number = jsonObject.get("number").toString().replace("\"", "");
                    activity.headerText.setText(number);
                    String planList = jsonObject.get("planModels").toString();
                    activity.planModels = new ArrayList<>();
                    // Gson builds a List<PaymentForecast> from the planModels text, taking the
                    // generic type from PlanListTypeToken.
                    activity.planModels = gson.fromJson(planList, new PlanListTypeToken(this).getType());
                    Log.i("aa", "planModelList.size=" + activity.planModels.size());
                    SpUtil sp = new SpUtil(activity);
                    sp.saveToken(token);
                    // fillPlans receives the freshly parsed list, which is also kept in
                    // activity.planModels.
                    activity.fillPlans(activity.planModels);
                    //obtain favorable
                    String favorable = jsonObject.get("name").toString().replace("\"", "");
                    // An empty name is replaced with a fixed placeholder, so the footer never
                    // shows blank.
                    if(favorable.equals("")){
                        favorable = "无";
                    }
                    activity.footerText.setText(favorable);

                }
            }
        }

    }

    @Override
    public void onError(Throwable e, boolean b) {
        // The error toast goes through a helper that posts to the UI thread. The dialog is
        // dismissed only if it is still showing.
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        // onFinished follows every outcome, so the dialog is closed even after a cancel or an
        // error.
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

}
