/*
 * Fills the project summary screen from one string response. The JSON root carries a token, which
 * is saved, and up to three sections, atCheck, atCost and noFinish. Each section present is parsed
 * into a ProjectOutlineData, and its amounts are written with a 万 suffix into the TextViews given
 * to the constructor. The next expected amounts of those sections are summed into totalView. The
 * fragment supplies the loading dialog and activity, and every callback path closes the dialog.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.TextView;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

class OutlineLoadCallback implements Callback.CommonCallback<String> {
    final ProjectTotalOutlineFragment fragment;

    /**
     * Views for the atCheck section; each is set from the matching getter of that section's data.
     */
    final TextView projectPriceView;

    final TextView expectedNextView;

    final TextView payTotalView;

    final TextView noPayView;

    final TextView overdueView;

    final TextView eveView;

    final TextView invoiceView;

    /**
     * Views for the atCost section: the same seven amounts, with no nosched value.
     */
    final TextView costProjectPriceView;

    final TextView costPayTotalView;

    final TextView costNoPayView;

    final TextView costEveView;

    final TextView costOverdueView;

    final TextView costInvoiceView;

    final TextView costNextExpectedView;

    /**
     * Views for the noFinish section, the only section that shows the nosched amount.
     */
    final TextView noFinishProjectPriceView;

    final TextView noFinishPayTotalView;

    final TextView noFinishNoPayView;

    final TextView noFinishNoschedView;

    final TextView noFinishNextExpectedView;

    final TextView noFinishEveView;

    final TextView noFinishOverdueView;

    final TextView noFinishInvoiceView;

    /**
     * Shows the sum of the sections' next expected amounts.
     */
    final TextView totalView;

    /**
     * Views are bound by position; all are TextView, so swapping two arguments still compiles but
     * writes values into the wrong boxes.
     */
    OutlineLoadCallback(ProjectTotalOutlineFragment fragment, TextView projectPriceView, TextView expectedNextView, TextView payTotalView, TextView noPayView, TextView overdueView, TextView eveView, TextView invoiceView, TextView costProjectPriceView, TextView costPayTotalView, TextView costNoPayView, TextView costEveView, TextView costOverdueView, TextView costInvoiceView, TextView costNextExpectedView, TextView noFinishProjectPriceView, TextView noFinishPayTotalView, TextView noFinishNoPayView, TextView noFinishNoschedView, TextView noFinishNextExpectedView, TextView noFinishEveView, TextView noFinishOverdueView, TextView noFinishInvoiceView, TextView totalView) {
        super();
        this.fragment = fragment;
        this.projectPriceView = projectPriceView;
        this.expectedNextView = expectedNextView;
        this.payTotalView = payTotalView;
        this.noPayView = noPayView;
        this.overdueView = overdueView;
        this.eveView = eveView;
        this.invoiceView = invoiceView;

        this.costProjectPriceView = costProjectPriceView;
        this.costPayTotalView = costPayTotalView;
        this.costNoPayView = costNoPayView;
        this.costEveView = costEveView;
        this.costOverdueView = costOverdueView;
        this.costInvoiceView = costInvoiceView;
        this.costNextExpectedView = costNextExpectedView;

        this.noFinishProjectPriceView = noFinishProjectPriceView;
        this.noFinishPayTotalView = noFinishPayTotalView;
        this.noFinishNoPayView = noFinishNoPayView;
        this.noFinishNoschedView = noFinishNoschedView;
        this.noFinishNextExpectedView = noFinishNextExpectedView;
        this.noFinishEveView = noFinishEveView;
        this.noFinishOverdueView = noFinishOverdueView;
        this.noFinishInvoiceView = noFinishInvoiceView;
        this.totalView = totalView;
    }

    public void onSuccess(String result) {
        Log.i("aa", "项目汇总返回的result：" + JsonUtil.maskToken(result));
        // The dialog is closed before any parsing starts.
        fragment.loadingDialog.dismiss();

        // A null body skips every update, leaving the views and the stored token as they were.
        if (result != null) {
            JsonObject root = JsonUtil.parseJson(result);

            // Both keys are read with get(...).getAsString(), so a missing key throws
            // NullPointerException; the new token is saved before any view changes.
            String token = root.get("token").getAsString();
            String msg = root.get("message").getAsString();
            SpUtil.saveToken(token, fragment.activity);

            float total = 0;

            Gson gson = JsonUtil.getGson();
            //这是项目部分的汇总
            if (root.get("atCheck") != null) {
                // The section is turned back into JSON text and handed to Gson to fill a
                // ProjectOutlineData.
                String json = root.get("atCheck").getAsJsonObject().toString();
                if (json != null) {
                    ProjectOutlineData data = gson.fromJson(json, ProjectOutlineData.class);

                    // Getters return 无数据 for null or empty fields, so an absent amount appears as
                    // 无数据万.
                    projectPriceView.setText(data.getProjectPrice() + "万");
                    expectedNextView.setText(data.getNextExpectedAmount() + "万");
                    payTotalView.setText(data.getPayTotalAmount() + "万");
                    noPayView.setText(data.getNoPayAmount() + "万");
                    overdueView.setText(data.getOverdueAmount() + "万");
                    eveView.setText(data.getEveAmount() + "万");
                    invoiceView.setText(data.getInvoiceAmount() + "万");

                    // For an empty value the getter returns "无数据", which parseAmount
                    // counts as 0.
                    total += parseAmount(data.getNextExpectedAmount());
                }
            }

            // The cost section is skipped when atCost is absent or JSON null.
            if(root.get("atCost")!=null && !root.get("atCost").isJsonNull()){
                root.get("atCost").getAsJsonObject().toString();
                if(!"".equals(root.get("atCost").toString())){//如果存在"atCost"的话，则进行处理
                    String json= root.get("atCost").getAsJsonObject().toString();
                    if(json!=null){
                        ProjectOutlineData costData=gson.fromJson(json,ProjectOutlineData.class);

                        costProjectPriceView.setText(costData.getProjectPrice() + "万");
                        costPayTotalView.setText(costData.getPayTotalAmount() + "万");
                        costNoPayView.setText(costData.getNoPayAmount() + "万");
                        costEveView.setText(costData.getEveAmount() + "万");
                        costOverdueView.setText(costData.getOverdueAmount() + "万");
                        costInvoiceView.setText(costData.getInvoiceAmount() + "万");
                        costNextExpectedView.setText(costData.getNextExpectedAmount()+"万");

                        total+=parseAmount(costData.getNextExpectedAmount());
                    }
                }
            }

            // noFinish is handled like atCheck, plus the nosched view; its next expected amount is
            // both shown and added to the total.
            if(root.get("noFinish")!=null){
                String json=root.get("noFinish").getAsJsonObject().toString();
                if(json!=null){
                    ProjectOutlineData data=gson.fromJson(json,ProjectOutlineData.class);

                    noFinishProjectPriceView.setText(data.getProjectPrice() + "万");
                    noFinishPayTotalView.setText(data.getPayTotalAmount() + "万");
                    noFinishNoPayView.setText(data.getNoPayAmount() + "万");
                    noFinishNoschedView.setText(data.getNoschedAmount() + "万");
                    noFinishNextExpectedView.setText(data.getNextExpectedAmount() + "万");
                    noFinishEveView.setText(data.getEveAmount() + "万");
                    noFinishOverdueView.setText(data.getOverdueAmount() + "万");
                    noFinishInvoiceView.setText(data.getInvoiceAmount() + "万");

                    total+=parseAmount(data.getNextExpectedAmount());
                }
            }


            // Sections that are absent add nothing, so atCheck at 12.5 and noFinish at 3 with no
            // atCost show 15.5万.
            totalView.setText(Float.toString(total)+"万");

        }

    }

    /**
     * On failure a connection error toast is shown, and the views keep their previous text.
     */
    public void onError(Throwable e, boolean isOnCallback) {
        UiUtil.showToastOnUiThread(fragment.getActivity(), AppConstants.connectionErrorMessage);
        if (fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }

    public void onCancelled(Callback.CancelledException cancelled) {
        if (fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }

    /**
     * onFinished also closes the dialog; isShowing guards against dismissing one that another path
     * already closed.
     */
    public void onFinished() {
        if (fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }

    /**
     * Turns an amount string into a float, returning 0 for any text Float.parseFloat rejects;
     * "12.5" gives 12.5 and 无数据 gives 0.
     */
    private static float parseAmount(String value) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
