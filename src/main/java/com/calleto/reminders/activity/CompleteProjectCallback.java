/*
 * Processes the completion screen's server reply after closing loadingDialog. With adding true,
 * success saves the token and closes the screen. Otherwise the reply's sel value decides whether
 * the screen closes, asks for confirmation or stays. Either mode needs code "1" with a non-empty
 * token for success, and code "0" with an empty token triggers the session-expired handling; any
 * other pair does nothing.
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

class CompleteProjectCallback implements Callback.CommonCallback<String> {
  public final CompleteProjectActivity activity;
  /**
   * Selects the reply branch; it is unboxed in onSuccess.
   */
  public final Boolean adding;

  CompleteProjectCallback(CompleteProjectActivity completeProjectActivity, Boolean bool) {
    this.activity = completeProjectActivity;
    this.adding = bool;
  }

  @Override
  public void onSuccess(String result) {
    activity.loadingDialog.dismiss();
    new Gson();
    JsonObject json = JsonUtil.parseJson(result);
    String code = json.get("code").toString().replace("\"", "");
    String token = json.get("token").toString().replace("\"", "");
    String message = json.get("message").toString().replace("\"", "");
    Log.i("aa","添加竣工，result="+code);
    if (this.adding) {
      if (code.equals("1") && !token.equals("")) {
        new SpUtil(this.activity).saveToken(token);
        this.activity.finish();
      } else if (code.equals("0") && token.equals("")) {
        SessionHelper.handleSessionExpired(this.activity);
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
      }
    } else {
      // A missing sel becomes an empty string, which matches none of the checks below, so only the
      // toast appears.
      String select = json.has("sel") ? json.get("sel").toString().replace("\"", "") : "";
      if (code.equals("1") && !token.equals("")) {
        new SpUtil(this.activity).saveToken(token);
        if (select.equals("1")) {
        }
        // sel 2 or 0 closes the screen.
        if (select.equals("2") || select.equals("0")) {
          this.activity.finish();
        }
        // sel 3 or 4 keeps the screen open and hands the message and sel value to the activity's
        // confirmation dialog.
        if (select.equals("3") || select.equals("4")) {
          this.activity.showConfirmDialog(message, select);
        }
        // Shown for every successful non-adding reply, including after finish() for sel 2 or 0.
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
      } else if (code.equals("0") && token.equals("")) {
        SessionHelper.handleSessionExpired(this.activity);
      }
    }
  }

  @Override
  public void onCancelled(Callback.CancelledException reason) {
    if (this.activity.loadingDialog.isShowing()) {
      this.activity.loadingDialog.dismiss();
    }
  }

  @Override
  public void onError(Throwable throwable, boolean flag) {
    UiUtil.showToastOnUiThread(this.activity, AppConstants.connectionErrorMessage);
    if (this.activity.loadingDialog.isShowing()) {
      this.activity.loadingDialog.dismiss();
    }
  }

  @Override
  public void onFinished() {
    if (this.activity.loadingDialog.isShowing()) {
      this.activity.loadingDialog.dismiss();
    }
  }
}
