/*
 * Handles the reply for the contact-person tip. It saves the new token, fills a ContactPerson from
 * partyRelatronerModel into three text views, and deserializes nameHistoryModelList into the
 * activity's contactPersons. It then chooses between a no-data toast, a no-history toast and
 * building the history adapter. Only a reply with code 1 and a non-empty token is acted on; there
 * is no session-expiry branch, so any other reply just closes the loading dialog. Errors show the
 * connection-error toast.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.ContactPerson;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

class ContactPersonCallback implements Callback.CommonCallback<String> {
    final ContactPersonTipActivity activity;

    ContactPersonCallback(ContactPersonTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();

        Gson gson = new Gson();

        JsonObject mainObject = JsonUtil.parseJson(result);

        String code = mainObject.get("code").toString().replace("\"", "");
        String token = mainObject.get("token").toString().replace("\"", "");
        // The message key still has to be present here, because toString is called on whatever get
        // returns.
        mainObject.get("message").toString().replace("\"", "");

        Log.i("aa", "查看联络人的result=" + JsonUtil.maskToken(result));

        if (code.equals("1") && !token.equals("")) {

            SpUtil spUtil = new SpUtil(activity);
            spUtil.saveToken(token);

            // get is null only when the key is absent. In that case contactPerson is not assigned
            // here, and the check further down sees whatever value the activity already held.
            if (mainObject.get("partyRelatronerModel") != null) {
                JsonObject tempObject = JsonUtil.parseJson(mainObject.get("partyRelatronerModel").toString());

                activity.contactPerson = new ContactPerson();

                // Each of the three fields must be present or toString throws. A JSON null field
                // becomes the text null, not an empty string, so it does not count as empty in the
                // all-empty check below.
                activity.contactPerson.partyRelatroner = tempObject.get("partyRelatroner").toString().replace("\"", "");//联系人
                activity.contactPerson.relationTelephone = tempObject.get("relationTelephone").toString().replace("\"", "");
                activity.contactPerson.duty = tempObject.get("duty").toString().replace("\"", "");//职务


                activity.contactNameText.setText(activity.contactPerson.partyRelatroner);
                activity.contactCompanyText.setText(activity.contactPerson.relationTelephone);
                activity.contactPhoneText.setText(activity.contactPerson.duty);

            }


            // When this key is absent, contactPersons is not reassigned, and the size check below
            // reads the list the activity already held.
            if (mainObject.get("nameHistoryModelList") != null) {


                String jsonStr = mainObject.get("nameHistoryModelList").toString();

                activity.contactPersons = new ArrayList<ContactPerson>();
                activity.contactPersons = gson.fromJson(jsonStr, new ContactPersonTypeToken(this).getType());


            }


            if (activity.contactPerson != null) {
                // All three fields empty means there is no contact, so only the no-data toast
                // shows and the history is ignored. Otherwise the history size decides: an empty
                // [] history shows the no-history toast, and one or more entries build the
                // adapter.
                if (activity.contactPerson.partyRelatroner.equals("") &&
                        activity.contactPerson.relationTelephone.equals("") &&
                        activity.contactPerson.duty.equals("")) {
                    Toast.makeText(activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                } else {
                    if (activity.contactPersons.size() == 0) {
                        Toast.makeText(activity, "无历史联络人", Toast.LENGTH_SHORT).show();
                    } else {
                        activity.initAdapter();
                    }
                }

            }


        }

    }

    @Override
    public void onError(Throwable error, boolean isNetworkCheckSuccess) {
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
