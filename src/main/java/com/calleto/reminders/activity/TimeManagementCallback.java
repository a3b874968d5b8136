/*
 * Handles the server replies behind TimeManagementActivity: either the list of start, finish and
 * completion dates for a contract, or the result of deleting one of them. After closing the
 * activity's dialog it reads code, token and message from the JSON. A list reply fills
 * activity.timeDate and hands it to listViewShow. A delete reply saves the new token and toasts
 * the message, and onFinished then calls requestTimeNumber(false, 0). Code 0 with no token goes to
 * the session-expired handling.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;


import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class TimeManagementCallback implements Callback.CommonCallback<String> {
    final TimeManagementActivity activity;
    final Boolean isDelete;
    /**
     * deleteType 0, 1 and 2 select the 开工删除, 完工删除 and 竣工删除 log lines, and all three handle the
     * reply the same way. Any other value with isDelete true leaves a delete reply unhandled.
     */
    final int deleteType;

    TimeManagementCallback(TimeManagementActivity activity,
                           Boolean isDelete, int deleteType) {
        this.activity = activity;
        this.isDelete = isDelete;
        this.deleteType = deleteType;
    }

    @Override
    public void onSuccess(String result) {
        // This callback uses activity.dialog, not a loadingDialog field, as its progress
        // indicator.
        activity.dialog.dismiss();
        Gson gson;
        String message;
        String code, token;
        gson = new Gson();
        JsonObject content = JsonUtil.parseJson(result);

        // Quotes are stripped from each field's raw JSON text, so a string or numeric code both
        // compare as "1".
        code = content.get("code").toString().replace("\"", "");
        token = content.get("token").toString().replace("\"", "");
        message = content.get("message").toString().replace("\"", "");

        // the token in the response is masked before logging
        if (isDelete) {
            if (deleteType == 0) {
                Log.i("aa", "开工删除,result=" + JsonUtil.maskToken(result));
                if (code.equals("1") && !token.equals("")) {
                    SpUtil spUtil = new SpUtil(activity);
                    spUtil.saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else if (code.equals("0") && token.equals("")) {
                    SessionHelper.handleSessionExpired(activity);
                }
            }
            if (deleteType == 1) {
                Log.i("aa", "完工删除,result=" + JsonUtil.maskToken(result));
                if (code.equals("1") && !token.equals("")) {
                    SpUtil spUtil = new SpUtil(activity);
                    spUtil.saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else if (code.equals("0") && token.equals("")) {
                    SessionHelper.handleSessionExpired(activity);
                }
            }
            if (deleteType == 2) {
                Log.i("aa", "竣工删除,result=" + JsonUtil.maskToken(result));
                if (code.equals("1") && !token.equals("")) {
                    SpUtil spUtil = new SpUtil(activity);
                    spUtil.saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else if (code.equals("0") && token.equals("")) {
                    SessionHelper.handleSessionExpired(activity);
                }
            }
        } else {
            Log.i("aa", "时间管理清单,result=" + JsonUtil.maskToken(result));
            if (code.equals("1") && !token.equals("")) {
                // A message equal to AppConstants.contractNotExistMessage closes the page instead of
                // filling it, and the token is still saved.
                if (message.equals(AppConstants.contractNotExistMessage)) {
                    activity.finish();
                    SpUtil spUtil = new SpUtil(activity);
                    spUtil.saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    String contractNumber = JsonUtil
                            .parseJson(content.get("projectAndContractModel").toString())
                            .get("contractNumber").toString().replace("\"", "");
                    activity.status.setText(contractNumber);
                    // Records come from the "list" key and are parsed into PaymentRecord objects
                    // through TimeManagementTypeToken.
                    String projectList = content.get("list").toString();
                    activity.timeDate = new ArrayList<>();
                    activity.timeDate = gson.fromJson(projectList, new TimeManagementTypeToken(this).getType());
                    for (PaymentRecord record : activity.timeDate) {
                        // Records typed "开工时间" get their photo list replaced by an empty list, and
                        // TimeManagementItemClickListener opens no viewer for them.
                        if (record.typeName.equals("开工时间")) {
                            record.photoFilelist = new ArrayList<>();
                        }
                        // Each remaining photo is marked isWeb "1", the same marking
                        // SettlementAmountCallback applies to server photos.
                        for (PhotoFile photoFile : record.photoFilelist) {
                            photoFile.isWeb = "1";
                        }
                    }
                    // The token is stored only after parsing succeeds, so a malformed list leaves
                    // the previous token in place.
                    SpUtil spUtil = new SpUtil(activity);
                    spUtil.saveToken(token);
                    activity.listViewShow(activity.timeDate);
                }
            } else if (code.equals("0") && token.equals("")) {
                // An expired session on the list path shows no toast.
                SessionHelper.handleSessionExpired(activity);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnNext) {
        // A connection failure shows the shared error text on the UI thread and then closes the
        // dialog if it is open.
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        // The isShowing check keeps this from dismissing a dialog that onSuccess or onError
        // already closed.
        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        // Only delete requests send requestTimeNumber(false, 0) here, after the loading dialog is
        // closed.
        if (isDelete) {
            activity.requestTimeNumber(false, 0);
        }
    }
}
