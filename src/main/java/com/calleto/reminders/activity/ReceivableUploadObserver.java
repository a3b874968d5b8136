package com.calleto.reminders.activity;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.j;
import com.google.gson.y;

class ReceivableUploadObserver implements a.a.b.e<String> {

    final CollectionReceivableActivity activity;

    ReceivableUploadObserver(CollectionReceivableActivity activity){
        this.activity = activity;
    }

    /**
     * Same code/token rule as the other observers. On success the token is saved and the screen
     * always closes, whatever the message, before the message is toasted.
     */
    @Override
    public void a(String result) {
        activity.loadingDialog.dismiss();
        Log.i("aa", "发票上传接口result=" + result);
        j gson = new j();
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
            activity.finish();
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
