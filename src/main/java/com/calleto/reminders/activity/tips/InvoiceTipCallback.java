/*
 * Handles the server reply for the invoice details screen, storing the refreshed token and the
 * invoice list in the owning activity. On success the list is parsed with Gson, the total amount
 * is formatted into invoiceTotalText in units of 万, and initAdapter builds the list. An empty or
 * missing list only shows a toast. Code 0 with an empty token is passed to SessionHelper as an
 * expired session.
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

class InvoiceTipCallback implements Callback.CommonCallback<String> {
    private final InvoiceTipActivity activity;
    InvoiceTipCallback(InvoiceTipActivity act) {
        activity = act;
    }

    public void onFinished() {
        // Dismissal is guarded because onSuccess dismisses the dialog first.
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    public void onCancelled(Callback.CancelledException d) {
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String result) {
        activity.loadingDialog.dismiss();
        Log.i("aa","发票详情tip");
        Gson gson=new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);
        String code=jsonObject.get("code").toString();
        code=code.replace("\"", "");
        String token=jsonObject.get("token").toString();
        token=token.replace("\"","");

        if(code.equals("1")&&!token.equals("")){

            new SpUtil(activity).saveToken(token);


            // totalAmount is read with toString and passed to AmountFormatter as it is. The total
            // and the adapter are only set when the list has entries.
            String totalAmount=jsonObject.get("totalAmount").toString();
            if(jsonObject.get("invoiceModellist")!=null && !jsonObject.get("invoiceModellist").isJsonNull()){
                String json = jsonObject.get("invoiceModellist").toString();
                activity.invoices=gson.fromJson(json,new RestCollectionPlanListToken(this).getType());
                // With an empty list neither the total nor the adapter is touched, so whatever the
                // screen showed before stays.
                if(activity.invoices.size()==0){
                    Toast.makeText(activity,AppConstants.noDataMessage,Toast.LENGTH_SHORT).show();
                }else{
                    activity.invoiceTotalText.setText(AmountFormatter.format(totalAmount)+"万");
                    activity.initAdapter();
                }
            }else{
                Toast.makeText(activity,"无数据",Toast.LENGTH_SHORT).show();
            }
        }else if(code.equals("0")&&token.equals("")){
            SessionHelper.handleSessionExpired(activity);
        }

    }


}
