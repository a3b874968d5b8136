package com.calleto.reminders.activity;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.y;

class InvoiceUploadObserver implements a.a.b.e<String> {

    final CollectionInvoiceActivity activity;

    InvoiceUploadObserver(CollectionInvoiceActivity activity){
        this.activity = activity;
    }

    /**
     * Same code/token rule as the other observers: code "1" with a token saves it, code "0"
     * without a token goes to exitToLogin, and any other reply does nothing.
     */
    @Override
    public void a(String result) {
        activity.loadingDialog.dismiss();
        Log.i("aa", "发票上传接口result=" + result);
        y jsonObject = JsonUtil.parseJson(result);
        String code = jsonObject.a("code").toString().replace("\"", "");
        String token = jsonObject.a("token").toString().replace("\"", "");
        String message = jsonObject.a("message").toString().replace("\"", "");
        if(!(code.equals("1") && !token.equals(""))) {
            if(!(code.equals("0") && token.equals(""))) {

            }else{
                SessionHelper.exitToLogin(activity);
            }
        }else{
            SpUtil sp = new SpUtil(activity);
            sp.saveToken(token);
            // The screen closes only when message equals "成功返回数据" exactly. Any other success
            // message is only toasted and the form stays open.
            if(message.equals("成功返回数据")){
                activity.finish();
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Errors show the request error toast, and the loading dialog is closed only if still showing.
     */
    @Override
    public void a(Throwable e, boolean b) {
        UiUtil.showToastOnUiThread(activity, AppConstants.requestErrorMessage);
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void a(a.a.b.d cancelled) {
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void a() {
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }
}
