/*
 * Handles the server reply to the receivable upload from CollectionReceivableActivity. On code 1
 * with a token, onSuccess saves the token, closes the screen and toasts the message. Code 0 with
 * no token goes to the session-expired path, and other replies are ignored. The error, cancel and
 * finish callbacks make sure loadingDialog is closed, and an error also shows a connection toast.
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

class ReceivableUploadObserver implements Callback.CommonCallback<String> {

    final CollectionReceivableActivity activity;

    ReceivableUploadObserver(CollectionReceivableActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // The dialog is closed before parsing, so a malformed reply still clears it.
        activity.loadingDialog.dismiss();
        Log.i("aa", "发票上传接口result=" + JsonUtil.maskToken(result));
        Gson gson= new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);
        // Quotes are stripped from each field's string form. For example "\"0\"" becomes 0.
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");
        if(!(code.equals("1") && !token.equals(""))) {
            if(!(code.equals("0") && token.equals(""))) {

            }else{
                SessionHelper.handleSessionExpired(activity);
            }
        }else{
            SpUtil sp = new SpUtil(activity);
            sp.saveToken(token);
            // Unlike the invoice upload, any successful reply closes this screen, whatever its
            // message.
            activity.finish();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        // The error toast is posted to the UI thread by the helper. The dialog is dismissed only
        // if it is still showing.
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
        // onFinished follows every outcome, so the dialog is always closed.
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

}
