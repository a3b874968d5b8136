/*
 * Handles the server's JSON reply for the add-contract screen in one of two modes fixed at
 * construction: submitting the form, or loading the stage option lists. Each reply is split into
 * code, token and message. Code "1" with a non-empty token counts as success and the new token is
 * saved. Code "0" with an empty token goes to the session-expired handling, and any other pairing
 * changes nothing beyond closing requestDialog. The cancel, error and finish callbacks only close
 * the dialog if it is still showing, and onError also shows the connection error toast.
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

class AddContractCallback implements Callback.CommonCallback<String> {
  public final AddContractActivity activity;
  /**
   * True for the form submission reply, false for the stage list reply; it is unboxed in
   * onSuccess, so it must not be null.
   */
  public final Boolean submitting;

  AddContractCallback(AddContractActivity addContractActivity, Boolean bool) {
    this.activity = addContractActivity;
    this.submitting = bool;
  }

  @Override
  public void onSuccess(String str) {
    // The dialog is closed before parsing, so it goes away even if a malformed reply makes the
    // lines below throw.
    activity.requestDialog.dismiss();
    Gson gson = new Gson();
    JsonObject json = JsonUtil.parseJson(str);
    // A JsonElement's toString keeps JSON quotes, so they are stripped: a string "1" and a number
    // 1 both become 1. A missing key makes get return null, and the chained toString then throws.
    String code = json.get("code").toString().replace("\"", "");
    String token = json.get("token").toString().replace("\"", "");
    String message = json.get("message").toString().replace("\"", "");
    if (submitting) {
      Log.i("aa", "提交数据，result=" + code);
      if (code.equals("1") && !token.equals("")) {
        new SpUtil(activity).saveToken(token);
        // ACTION_PHOTO is the action the receivers in this package listen for, such as
        // ContractManagementReceiver, so they react before this screen finishes.
        activity.sendBroadcastAction(AppConstants.ACTION_PHOTO);
        activity.finish();
        UiUtil.showToastOnUiThread(activity, message);
      } else if (code.equals("0") && token.equals("")) {
        SessionHelper.handleSessionExpired(activity);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      }
    } else {
      Log.i("aa", "获取阶段接口，result=" + code);
      if (code.equals("1") && !token.equals("")) {
        new SpUtil(activity).saveToken(token);
        // Both lists are replaced only when stagelist and stagelist1 are both present; if either
        // is missing, the activity keeps its earlier options.
        if (!(json.get("stagelist") == null || json.get("stagelist1") == null)) {
          String stageLists = json.get("stagelist").toString();
          activity.projectStageOptions = new ArrayList<>();
          // Gson needs the TypeToken subclass to learn the list's generic element type at runtime.
          activity.projectStageOptions = gson.fromJson(stageLists, new ReportListTypeToken(this).getType());
          String tailStageLists = json.get("stagelist1").toString();
          activity.tailProjectStageOptions = new ArrayList<>();
          activity.tailProjectStageOptions = gson.fromJson(tailStageLists, new ItemListToken(this).getType());
        }
      } else if (code.equals("0") && token.equals("")) {
        SessionHelper.handleSessionExpired(activity);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  public void onCancelled(Callback.CancelledException reason) {
    if (activity.requestDialog.isShowing()) {
      activity.requestDialog.dismiss();
    }
  }

  @Override
  public void onError(Throwable throwable, boolean flag) {
    UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
    if (activity.requestDialog.isShowing()) {
      activity.requestDialog.dismiss();
    }
  }

  @Override
  public void onFinished() {
    if (activity.requestDialog.isShowing()) {
      activity.requestDialog.dismiss();
    }
  }
}
