/*
 * Turns the reply for the expected collection times into the activity's items and adapter. After
 * the code and token check it logs the masked reply, saves the token and parses data into
 * PaymentRecord entries. A message equal to the fixed no-data literal is shown as a toast and
 * stops processing before data is read. setupAdapter runs only for a non-empty list. onError,
 * onCancelled and onFinished only close the loading dialog.
 */
package com.calleto.reminders.activity.tips;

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

import java.lang.reflect.Type;
import java.util.List;

class RestCollectionPlanTimeTipCallback implements Callback.CommonCallback<String> {
    final RestCollectionPlanTimeTipActivity activity;

    RestCollectionPlanTimeTipCallback(RestCollectionPlanTimeTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject obj = JsonUtil.parseJson(result);
        String code = obj.get("code").toString().replace("\"", "");
        String token = obj.get("token").toString().replace("\"", "");
        // All three keys are read before the code check, so message must be present even when the
        // request failed.
        String message = obj.get("message").toString().replace("\"", "");
        // Success is code 1 with a token. Code 0 without a token goes to SessionHelper. Other
        // replies change nothing.
        if (!code.equals("1") || token.equals("")) {
            if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            // the session token is masked before the response is logged
            Log.i("aa", "预计收款时间，result=" + JsonUtil.maskToken(result));
            new SpUtil(this.activity).saveToken(token);
            // Because this check comes before data is read, such a reply never touches items or
            // the adapter. The server's text is shown exactly as it was sent.
            if (message.equals("无数据")) {
                UiUtil.showToastOnUiThread(this.activity, message);
                return;
            }
            if (obj.get("data") != null && !obj.get("data").isJsonNull()) {
                Type listType = new RestCollectionPlanTimeListTypeToken(this).getType();
                // items is assigned before the size check. An empty list leaves items empty, and
                // setupAdapter is not called.
                this.activity.items = (List) gson.fromJson(obj.get("data").toString(), listType);
                if (this.activity.items.size() == 0) {
                    Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.setupAdapter();
                }
            } else {
                // A missing or JSON null data key leaves items unchanged and only shows the toast.
                Toast.makeText(this.activity, AppConstants.noDataMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onError(Throwable t, boolean b) {
        // The dialog is closed here only if onSuccess did not already close it.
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
