/*
 * Handles the server reply for the collection-input screen in three cases, chosen by the two
 * flags: deleting an invoice entry, deleting a receipt entry, or loading the list. A successful
 * load puts the contract number into countText and the parsed PaymentRecord list into
 * activity.collectionInputs, then asks the activity to show it. Each callback closes the
 * activity's progress dialog. After a delete, onFinished asks the activity to reload the list
 * whether the request succeeded or not.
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

class CollectionInputObserver implements Callback.CommonCallback<String> {

    final CollectionInputActivity activity;
    /**
     * True when the reply belongs to a delete request. Both delete branches act the same and
     * differ only in the log label.
     */
    final Boolean isDelete;
    /**
     * Read only when isDelete is true, where it picks the log label. A list load ignores it.
     */
    final Boolean isInvoice;

    CollectionInputObserver(CollectionInputActivity activity, Boolean isDelete, Boolean isInvoice){
        this.activity = activity;
        this.isDelete = isDelete;
        this.isInvoice = isInvoice;
    }

    /**
     * Each reply has code, token and message, with quotes stripped. Code "1" with a non-empty
     * token counts as success and the token is saved. Code "0" with an empty token goes to
     * SessionHelper.handleSessionExpired. Every other combination does nothing.
     */
    @Override
    public void onSuccess(String result) {
        // The dialog is closed first, so it disappears even if parsing below throws.
        activity.progressDialog.dismiss();
        Gson gson= new Gson();
        JsonObject jsonObject = JsonUtil.parseJson(result);
        // toString on a JSON string element keeps its quotes, so they are stripped. For example
        // "\"1\"" becomes 1 and "\"\"" becomes an empty string. A missing key makes get return
        // null, and this line then throws.
        String code = jsonObject.get("code").toString().replace("\"", "");
        String token = jsonObject.get("token").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");
        if(isDelete){
            if(isInvoice){
                Log.i("aa", "删除发票,result=" + JsonUtil.maskToken(result));
                if(!(code.equals("1") && !token.equals(""))) {
                    if(!(code.equals("0") && token.equals(""))) {

                    }else{
                        SessionHelper.handleSessionExpired(activity);
                    }
                }else{
                    SpUtil sp = new SpUtil(activity);
                    sp.saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                }
            }else{
                Log.i("aa", "删除收款,result=" + JsonUtil.maskToken(result));
                if(!(code.equals("1") && !token.equals(""))) {
                    if(!(code.equals("0") && token.equals(""))) {

                    }else{
                        SessionHelper.handleSessionExpired(activity);
                    }
                }else{
                    SpUtil sp = new SpUtil(activity);
                    sp.saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();

                }
            }
        }else{
            Log.i("aa", "查看发票和收款,result=" + JsonUtil.maskToken(result));
            if(!(code.equals("1") && !token.equals(""))) {
                if(!(code.equals("0") && token.equals(""))) {

                }else{
                    SessionHelper.handleSessionExpired(activity);
                }
            }else{
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                // A reply whose message equals AppConstants.noDataMessage closes the screen and
                // toasts the message instead of showing an empty list.
                if(message.equals(AppConstants.noDataMessage)){
                    activity.finish();
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }else{
                    // pacm is turned back into JSON text and parsed again so its contractNumber
                    // can be read. It is shown with its quotes stripped.
                    JsonObject contractObject = JsonUtil.parseJson(jsonObject.get("pacm").toString());
                    String number = contractObject.get("contractNumber").toString().replace("\"", "");
                activity.countText.setText(number);
                String collections = jsonObject.get("collectionInvoiceModellist").toString();
                // Gson builds a List<PaymentRecord> from the collectionInvoiceModellist text,
                // taking the generic type from InvoiceListTypeToken. The result replaces whatever
                // collectionInputs held before.
                activity.collectionInputs = gson.fromJson(collections, new InvoiceListTypeToken(this).getType());
                // Every photo of every record gets isWeb = "1" before the list is shown. Each
                // record's photoFilelist must be non-null or this loop throws.
                for(PaymentRecord record : activity.collectionInputs){
                    for(PhotoFile file : record.photoFilelist){
                        file.isWeb = "1";
                    }
                }

                activity.showCollectionList(activity.collectionInputs);
                }
            }
        }

    }

    @Override
    public void onError(Throwable e, boolean b) {
        // The connection-error toast goes through a helper that posts to the UI thread. The
        // isShowing check makes the later dismiss in onFinished harmless.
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
        if(activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        // Runs after success, error or cancel, so a delete always triggers a reload.
        if(isDelete) {

            // Both flags are false here, while CollectionSwipeItemListener passes true as the
            // first flag to start a delete.
            activity.loadCollections(false, false);
        }
    }

}
