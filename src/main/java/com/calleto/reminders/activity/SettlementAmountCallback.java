/*
 * Fills SettlementAmountActivity from the server reply that lists the amounts for a contract. It
 * reads code, token and message, and then either closes the page or loads the contract number, the
 * record list and the amount history and binds them to the adapter. Only the isEdit false path
 * uses the reply; with isEdit true, onSuccess just closes the loading dialog. The two type token
 * classes tell Gson the element types of both lists.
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

class SettlementAmountCallback implements Callback.CommonCallback<String> {
    final SettlementAmountActivity activity;
    final Boolean isEdit;

    SettlementAmountCallback(SettlementAmountActivity activity, Boolean isEdit) {
        this.activity = activity;
        this.isEdit = isEdit;
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Gson gson;
        String message;
        String code, token;
        gson = new Gson();
        JsonObject content = JsonUtil.parseJson(result);

        // Quotes are stripped from each field's raw JSON text before comparing, so a string or
        // numeric code of 1 both compare as "1".
        code = content.get("code").toString().replace("\"", "");
        token = content.get("token").toString().replace("\"", "");
        message = content.get("message").toString().replace("\"", "");

        // When isEdit is true, the parsed reply is dropped with no feedback.
        if (!isEdit) {
            // the token in the response is masked before logging
            Log.i("aa", "送审审定清单列表，result=" + JsonUtil.maskToken(result));
            if (code.equals("1") && !token.equals("")) {
                // A message equal to AppConstants.contractNotExistMessage closes the page instead
                // of filling it, and the new token is still saved.
                if (message.equals(AppConstants.contractNotExistMessage)) {
                    activity.finish();
                    new SpUtil(activity).saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    // projectAndContractModel is parsed again as its own JSON object, and its
                    // contractNumber is shown in summaryText with the quotes removed.
                    String contractNumber = JsonUtil
                            .parseJson(content.get("projectAndContractModel").toString())
                            .get("contractNumber").toString().replace("\"", "");
                    activity.summaryText.setText(contractNumber);
                    String projectList = content.get("reList").toString();
                    activity.collectionItems = new ArrayList<>();
                    // reList becomes the PaymentRecord list, and every record starts collapsed
                    // with isExpand false.
                    activity.collectionItems = gson.fromJson(projectList, new ProjectListTypeToken(this).getType());
                    for (PaymentRecord record : activity.collectionItems) {
                        record.isExpand = false;
                    }
                    String amountRecord = content.get("amountHistorylist").toString();
                    activity.noteItems = new ArrayList<>();
                    // amountHistorylist becomes the note list of AmountHistoryItem objects.
                    activity.noteItems = gson.fromJson(amountRecord, new AmountHistoryTypeToken(this).getType());
                    // Every photo of every record is marked isWeb "1", unlike the "0" that
                    // TrialPhotoReceiver gives freshly picked images.
                    for (PaymentRecord record : activity.collectionItems) {
                        for (PhotoFile photoFile : record.photoFilelist) {
                            photoFile.isWeb = "1";
                        }
                    }
                    // The token is saved only after both lists parse, so a parse failure above
                    // leaves the previously stored token in place.
                    SpUtil spUtil = new SpUtil(activity);
                    spUtil.saveToken(token);
                    // bindAdapter receives the same list objects that were just stored on the
                    // activity.
                    activity.bindAdapter(activity.collectionItems, activity.noteItems);
                }
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isOnNext) {
        // A connection failure shows the shared error text on the UI thread and then closes the
        // dialog if it is open.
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
    public void onFinished() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
