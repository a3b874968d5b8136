/*
 * Handles the contact person screen's server replies in two modes set at construction: modify,
 * which saves an edit, and view, which loads the contact and its change history. The view reply
 * fills selectedContact field by field, copies it into the screen's text views and passes the
 * history list to showHistory. Success means code "1" with a non-empty token, which is then saved.
 * Code "0" with an empty token triggers the session-expired handling. After a modify, onFinished
 * asks for a view request so the screen loads again.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;


import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.ContactPerson;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class ContactPersonCallback implements Callback.CommonCallback<String> {
  public final ContactPersonActivity activity;
  /**
   * True for saving an edit, false for loading; it is unboxed in onSuccess and onFinished.
   */
  private final Boolean modify;

  ContactPersonCallback(ContactPersonActivity contactPersonActivity, Boolean bool) {
    this.activity = contactPersonActivity;
    this.modify = bool;
  }

  @Override
  public void onSuccess(String str) {
    this.activity.loadingDialog.dismiss();
    Gson gson = new Gson();
    JsonObject json = JsonUtil.parseJson(str);
    // JSON quotes are stripped so string and numeric values compare alike, e.g. a quoted 1 becomes
    // 1.
    String code = json.get("code").toString().replace("\"", "");
    String token = json.get("token").toString().replace("\"", "");
    String message = json.get("message").toString().replace("\"", "");
    if (this.modify) {
      if (code.equals("1") && !token.equals("")) {
        Log.i("aa", "修改联络人的result=" + code);
        new SpUtil(this.activity).saveToken(token);
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
      } else if (code.equals("0") && token.equals("")) {
        SessionHelper.handleSessionExpired(this.activity);
      }
    } else {
      Log.i("aa", "查看联络人的result=" + code);
      if (code.equals("1") && !token.equals("")) {
        // When the message equals contractNotExistMessage, the token is saved and the screen closes without
        // filling any fields.
        if (message.equals(AppConstants.contractNotExistMessage)) {
          new SpUtil(this.activity).saveToken(token);
          Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
          this.activity.finish();
        } else {
          // The contract object is parsed on its own. Each of the five keys read below must be
          // present, because a missing one makes get return null and the chained toString throws.
          JsonObject jo = JsonUtil.parseJson(json.get("contract").toString());
          this.activity.selectedContact = new ContactPerson();
          this.activity.selectedContact.partyRelatroner = jo.get("partyRelatroner").toString().replace("\"", "");
          this.activity.selectedContact.relationTelephone = jo.get("relationTelephone").toString().replace("\"", "");
          this.activity.selectedContact.lastUpdateUser = jo.get("lastUpdateUser").toString().replace("\"", "");
          this.activity.selectedContact.contractNumber = jo.get("contractNumber").toString().replace("\"", "");
          this.activity.selectedContact.duty = jo.get("duty").toString().replace("\"", "");
          // The token is saved only after all five contact fields have been read.
          new SpUtil(this.activity).saveToken(token);
          this.activity.nameText.setText(this.activity.selectedContact.partyRelatroner);
          this.activity.phoneText.setText(this.activity.selectedContact.relationTelephone);
          this.activity.headerText.setText(this.activity.selectedContact.lastUpdateUser);
          this.activity.titleText.setText(this.activity.selectedContact.contractNumber);
          this.activity.dutyText.setText(this.activity.selectedContact.duty);
          String changeHistoryModels = json.get("changeHistoryModels").toString();
          this.activity.contactList = new ArrayList<>();
          // The history list is replaced whole from changeHistoryModels and then rendered.
          this.activity.contactList = gson.fromJson(changeHistoryModels, new ContactHistoryToken(this).getType());
          this.activity.showHistory(this.activity.contactList);
          // The submit button label changes unless name, phone and duty are all empty, so one
          // filled field is enough.
          if (!(this.activity.selectedContact.partyRelatroner.equals("") && this.activity.selectedContact.relationTelephone.equals("") && this.activity.selectedContact.duty.equals(""))) {
            this.activity.submitButton.setText("修改提交");
          }
        }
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
    // Whenever onFinished runs for a modify request, sendRequest(false) is called, so the contact
    // is requested again in view mode.
    if (this.modify) {
      this.activity.sendRequest(false);
    }
  }
}
