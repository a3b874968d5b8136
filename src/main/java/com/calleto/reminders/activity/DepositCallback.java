/*
 * Handles the server reply for DepositActivity's photo upload and deposit query, and the upload
 * flag chooses which. Both paths read code, token and message as quote-stripped strings and save
 * the returned token. An upload only shows the message, while a query fills activity.deposit,
 * rebuilds the photo pager and sets the deposit button state, with the refunded flag forcing the
 * refunded display. After an upload, onFinished asks the activity for a fresh request, so the
 * screen reflects the uploaded photos.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.Deposit;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.PhotoPagerHelper;
import com.calleto.reminders.util.PhotoViewFactory;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * Callback for DepositActivity's HTTP requests.
 * Handles both "upload deposit photos" and "query deposit".
 */
class DepositCallback implements Callback.CommonCallback<String> {

    /** Whether this is an upload request rather than a query */
    final Boolean upload;

    /** Whether the deposit has been refunded */
    final Boolean refunded;

    /** Reference to the parent activity */
    final DepositActivity activity;

    DepositCallback(DepositActivity activity, Boolean upload, Boolean refunded) {
        this.activity = activity;
        this.upload = upload;
        this.refunded = refunded;
    }

    @Override
    public void onSuccess(String result) {
        // The loading dialog is closed before parsing; onError, onCancelled and onFinished close
        // it only if it is still showing.
        activity.loadingDialog.dismiss();
        Gson gson = new Gson();
        JsonObject json = JsonUtil.parseJson(result);
        // Each field is read as its JSON text with all double quotes removed, so a JSON string
        // value of 1 becomes the plain text 1.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        String message = json.get("message").toString().replace("\"", "");

        if (upload) {
            // Mask the session token before logging
            Log.i("aa", "保证金上传图片：result="
                    + JsonUtil.maskToken(result));
            // For an upload, every result other than code 1 with a non-empty token goes to the
            // session-expired handling.
            if (code.equals("1") && !token.equals("")) {
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            } else {
                SessionHelper.handleSessionExpired(activity);
            }
        } else {
            // Parse deposit query response
            // Mask the session token before logging
            Log.i("aa", "查看保证金：result="
                    + JsonUtil.maskToken(result));
            if (code.equals("1") && !token.equals("")) {
                SpUtil sp = new SpUtil(activity);
                sp.saveToken(token);
                // A reply whose message equals the contract-not-exist text closes the screen and
                // shows the message, and nothing else is parsed.
                if (message.equals(AppConstants.contractNotExistMessage)) {
                    activity.finish();
                    new SpUtil(activity).saveToken(token);
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    // Parse contract/deposit info
                    JsonObject contractJson = JsonUtil.parseJson(json.get("contract").toString());
                    // The list is cleared and a new Deposit is built on each reply, so no entries
                    // from an earlier reply remain.
                    activity.deposits.clear();
                    activity.deposit = new Deposit();
                    activity.deposit.setContractNumber(contractJson.get("contractNumber").toString().replace("\"", ""));
                    activity.deposit.setId(contractJson.get("id").toString().replace("\"", ""));
                    activity.deposit.setLastUpdateUser(contractJson.get("lastUpdateUser").toString().replace("\"", ""));
                    activity.deposit.setMargin(contractJson.get("margin").toString().replace("\"", ""));
                    activity.deposit.setProjectName(contractJson.get("projectName").toString().replace("\"", ""));
                    activity.deposit.setRefundDate(contractJson.get("refundDate").toString().replace("\"", ""));
                    activity.deposit.setReturnDate(contractJson.get("returnDate").toString().replace("\"", ""));
                    activity.deposit.setReturnMoney(contractJson.get("returnMoney").toString().replace("\"", ""));
                    activity.deposit.setMarginType(contractJson.get("marginType").toString().replace("\"", ""));
                    activity.deposits.add(activity.deposit);
                    activity.deposits.add(activity.deposit);

                    // Parse photo files
                    String photosJson = json.get("photoFilesLists").toString();
                    activity.pictures = new ArrayList<>();
                    // The photo array becomes a List<PhotoFile> through PhotoListTypeToken.
                    activity.pictures = gson.fromJson(photosJson, new PhotoListTypeToken(this).getType());
                    // With no photos the pager is hidden and only the upload icon is shown.
                    if (activity.pictures.size() == 0) {
                        activity.pagerContainer.setVisibility(View.INVISIBLE);
                        activity.uploadIcon.setVisibility(View.VISIBLE);
                    } else {
                        activity.pagerContainer.setVisibility(View.VISIBLE);
                        activity.uploadIcon.setVisibility(View.VISIBLE);
                        activity.photoIcon.setVisibility(View.INVISIBLE);
                        // Each photo from this reply is marked with isWeb set to 1 before the
                        // views are built.
                        for (PhotoFile photo : activity.pictures) {
                            photo.isWeb = "1";
                        }
                        activity.pageCountText.setText(activity.pictures.get(0).lastUpdateTime);
                        activity.emptyText.setText("1/" + activity.pictures.size());
                        activity.photoViews.clear();
                        // The views are rebuilt from the new list and the pager opens at index 0,
                        // the first photo.
                        activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.pictures, true);
                        PhotoPagerHelper.setupPhotoPager(activity.photoPager, 0, activity.photoViews,
                                activity.pictures, activity, activity.emptyText, activity.pageCountText,
                                activity.pictures.size(), true);
                    }

                    activity.titleText.setText(activity.deposit.contractNumber);
                    activity.dateText.setText(activity.deposit.projectName);
                    activity.amountText.setText(activity.deposit.lastUpdateUser);

                    // 保证金，判断是否已缴纳一次
                    if (!activity.deposit.margin.equals("") || !activity.deposit.refundDate.equals("")) {
                        // Runs when margin or refundDate is non-empty, which the code treats as
                        // the deposit having been paid.
                        activity.initDepositList();
                    }

                    // 判断是否已领取
                    if (!refunded) {
                        // With refunded false, a non-empty returnDate or returnMoney shows the
                        // disabled refunded button. Otherwise a paid deposit shows the button bar
                        // and an unpaid one shows the add button, because the two inner checks are
                        // exact opposites. For example, margin 5000 with every other field empty
                        // hides the add button and shows the bar.
                        if (!activity.deposit.returnDate.equals("") || !activity.deposit.returnMoney.equals("")) {
                            // 已领取
                            activity.addDepositButton.setText("保证金已退还");
                            activity.addDepositButton.setVisibility(View.VISIBLE);
                            activity.buttonBar.setVisibility(View.INVISIBLE);
                            activity.addDepositButton.setClickable(false);
                            // The background and text color come from fixed resource ids, the same
                            // pair used in the refunded branch below.
                            activity.addDepositButton.setBackgroundResource(2130837581);
                            activity.addDepositButton.setTextColor(activity.getResources().getColor(2131427419));
                        } else {
                            // 未领取
                            if (!activity.deposit.margin.equals("") || !activity.deposit.refundDate.equals("")) {
                                activity.addDepositButton.setVisibility(View.INVISIBLE);
                                activity.buttonBar.setVisibility(View.VISIBLE);
                            }
                            if (activity.deposit.margin.equals("") && activity.deposit.refundDate.equals("")) {
                                // 未缴纳
                                activity.addDepositButton.setVisibility(View.VISIBLE);
                                activity.buttonBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        // 已领取
                        activity.addDepositButton.setText("保证金已退还");
                        // A true refunded flag gives this display whatever the deposit fields
                        // hold.
                        activity.addDepositButton.setVisibility(View.VISIBLE);
                        activity.buttonBar.setVisibility(View.INVISIBLE);
                        activity.addDepositButton.setClickable(false);
                        activity.addDepositButton.setBackgroundResource(2130837581);
                        activity.addDepositButton.setTextColor(activity.getResources().getColor(2131427419));
                    }
                }
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(activity);
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean b) {
        // The error toast is posted through UiUtil.showToastOnUiThread, and the loading dialog is
        // closed if it is still open.
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException disposable) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // Only an upload chains a further request, activity.requestData(false, false), and it does
        // so after success and error alike.
        if (upload) {
            // Re-fetch deposit data after an upload request
            activity.requestData(false, false);
        }
    }
}
