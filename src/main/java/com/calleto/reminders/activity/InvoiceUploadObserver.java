/*
 * Handles the server reply to the invoice upload from CollectionInvoiceActivity. onSuccess closes
 * the progress dialog, applies the shared code/token check, and on success saves the token, closes
 * the screen on one exact message and toasts the message. The error, cancel and finish callbacks
 * make sure the dialog is gone, and an error also shows a connection toast.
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
import com.google.gson.JsonObject;

class InvoiceUploadObserver implements Callback.CommonCallback<String> {

    final CollectionInvoiceActivity activity;

    InvoiceUploadObserver(CollectionInvoiceActivity activity){
        this.activity = activity;
    }

    /**
     * Same code/token rule as the other observers: code "1" with a token saves it, code "0"
     * without a token goes to handleSessionExpired, and any other reply does nothing.
     */
    @Override
    public void onSuccess(String result) {
        // The dialog is dismissed before parsing, so it is cleared even if the reply is malformed.
        activity.progressDialog.dismiss();
        Log.i("aa", "发票上传接口result=" + JsonUtil.maskToken(result));
        JsonObject jsonObject = JsonUtil.parseJson(result);
        // Quotes are stripped from each field's string form. For example "\"1\"" becomes 1.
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
            // The screen closes only when the message equals this text exactly. With any other
            // success message, the user stays on the form.
            if(message.equals("成功返回数据")){
                activity.finish();
            }
            // The message is toasted whether or not the screen was closed.
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        // The toast is posted to the UI thread through the helper. The dialog is dismissed only if
        // it is still showing.
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        // onFinished runs after every outcome, so the dialog never stays up.
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
    }
}
