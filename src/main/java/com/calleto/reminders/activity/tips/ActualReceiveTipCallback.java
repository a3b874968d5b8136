/*
 * Turns the reply for the collection list into the activity's items and total. After the code and
 * token check it stores the token and parses collectionModellist. It then shows
 * totalCollectionAmount in emptyText and calls showList. A missing, null or empty list only
 * produces the no-data toast. onError, onCancelled and onFinished only close the loading dialog if
 * it is still open.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

class ActualReceiveTipCallback implements Callback.CommonCallback<String> {
    final ActualReceiveTipActivity activity;

    ActualReceiveTipCallback(ActualReceiveTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject obj = JsonUtil.parseJson(response);
        // Quotes are stripped so that a JSON string "1" compares equal to 1. The code and token
        // keys must both exist in every reply.
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        // Code 1 with a non-empty token is success. Code 0 with an empty token is an expired
        // session. Every other reply is dropped without a message.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            // the session token is masked before the response is logged
            Log.i("aa", "实际收款情况，result=" + JsonUtil.maskToken(response));
            new SpUtil(this.activity).saveToken(token);
            // The key must be present and not JSON null, because Gson turns the text null into a
            // null list and size would then fail.
            if (obj.get("totalCollectionAmount") != null && obj.get("collectionModellist") != null && !obj.get("collectionModellist").isJsonNull()) {
                // Unlike code and token, the amount is passed on as raw JSON text, so a string
                // value keeps its quotes here.
                String totalCollectionAmount = obj.get("totalCollectionAmount").toString();
                String listStr = obj.get("collectionModellist").toString();
                this.activity.items = (List) gson.fromJson(listStr, new ActualReceiveListTypeToken(this).getType());
                // items has already been replaced by the empty list at this point, but the total
                // and the list view are left untouched.
                if (this.activity.items.size() == 0) {
                    Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                this.activity.emptyText.setText(AmountFormatter.format(totalCollectionAmount) + "万");
                this.activity.showList();
                return;
            }
            Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable t, boolean b) {
        // The connection error is reported first, and the dialog is closed only if onSuccess never
        // ran.
        UiUtil.showToastOnUiThread(this.activity, AppConstants.connectionErrorMessage);
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cause) {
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
