/*
 * Handles the contract management screen's server replies in two modes: confirming a single photo
 * upload, and loading the contract with its clauses, status ids, stage id and photos. The load
 * path builds a Contract from the reply and fills the header text views. It writes the status ids
 * into the shared AppConstants.selectedIds array, passes the clauses to showClauses and rebuilds
 * the photo pager from the returned photos. After an upload, onFinished calls requestData(false),
 * so the contract is queried again. Success needs code "1" with a non-empty token.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.view.View;
import android.widget.Toast;


import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.Contract;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.PhotoPagerHelper;
import com.calleto.reminders.util.PhotoViewFactory;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;

class ContractManagementCallback implements Callback.CommonCallback<String> {
  public final ContractManagementActivity activity;
  /**
   * True for the reply to a single photo upload, false for the contract query; it is unboxed in
   * onSuccess and onFinished.
   */
  public final Boolean uploadPhoto;

  ContractManagementCallback(ContractManagementActivity activity, Boolean uploadPhoto) {
    this.activity = activity;
    this.uploadPhoto = uploadPhoto;
  }

  @Override
  public void onSuccess(String result) {
    // The dialog is closed before parsing, so it goes away even if the reply is malformed.
    activity.loadingDialog.dismiss();
    Gson gson = new Gson();
    JsonObject json = JsonUtil.parseJson(result);
    String code = json.get("code").toString().replace("\"", "");
    String token = json.get("token").toString().replace("\"", "");
    String message = json.get("message").toString().replace("\"", "");
    if (uploadPhoto) {
      Log.i("aa", "合同管理上传单个图片result=" + code);
      if (code.equals("1") && !token.equals("")) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        new SpUtil(activity).saveToken(token);
      } else {
        SessionHelper.handleSessionExpired(activity);
      }
    } else {
      Log.i("aa", "合同管理查询result=" + code);
      if (code.equals("1") && !token.equals("")) {
        new SpUtil(activity).saveToken(token);
        // A contractNotExistMessage reply means there is nothing to show, so the screen closes.
        if (message.equals(AppConstants.contractNotExistMessage)) {
          activity.finish();
          Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } else {
          String contract = json.get("contract").toString();
          // differnt is kept as a quote-stripped string and later parsed as a BigDecimal to decide
          // whether emptyLayout shows.
          String differentAmount = json.get("differnt").toString().replace("\"", "");
          JsonObject jo = JsonUtil.parseJson(contract);
          activity.contract = new Contract();
          activity.contract.setBuildUnitName(jo.get("buildUnitName").toString().replace("\"", ""));
          activity.contract.setContractNumber(jo.get("contractNumber").toString().replace("\"", ""));
          activity.contract.setContractPrice(jo.get("contractPrice").toString().replace("\"", ""));
          activity.contract.setId(jo.get("id").toString().replace("\"", ""));
          activity.contract.setPartyName(jo.get("partyName").toString().replace("\"", ""));
          activity.contract.setProjectName(jo.get("projectName").toString().replace("\"", ""));
          activity.contract.setProjectNumber(jo.get("projectNumber").toString().replace("\"", ""));
          String contractAgreeLists = json.get("contractAgreeLists").toString();
          // The clause list is replaced whole with the parsed AdjustItem list.
          activity.contractClauses = gson.fromJson(contractAgreeLists, new ContractAgreeListToken(this).getType());
          String statusLists = json.get("statusLists").toString();
          try {
            JSONArray statusArr = new JSONArray(statusLists);
            // selectedIds is static and shared across the app. It is resized to the status array's
            // length, e.g. three entries give three slots, and each slot holds an element's
            // toString. If statusLists does not parse, the exception is logged and the earlier
            // array stays.
            AppConstants.selectedIds = new String[statusArr.length()];
            for (int i = 0; i < statusArr.length(); i++) {
              AppConstants.selectedIds[i] = statusArr.get(i).toString();
            }
          } catch (JSONException e) {
            e.printStackTrace();
          }
          // When projectStageId is absent, the activity keeps whatever value it had.
          if (json.get("projectStageId") != null) {
            activity.projectStageId = json.get("projectStageId").toString().replace("\"", "");
          }
          activity.titleText.setText(activity.contract.contractNumber);
          activity.dateText.setText(activity.contract.projectNumber);
          activity.amountText.setText(activity.contract.projectName);
          activity.ownerText.setText(activity.contract.partyName);
          activity.typeText.setText(activity.contract.buildUnitName);
          // The contract price passes through AmountFormatter before the unit suffix is added.
          activity.remarkText.setText(AmountFormatter.format(activity.contract.contractPrice) + "万");
          BigDecimal a1 = new BigDecimal(differentAmount);
          BigDecimal a2 = BigDecimal.ZERO;
          // Zero or a negative amount hides emptyLayout; a positive value such as 12.5 shows it,
          // with the formatted amount in emptyText.
          if (a1.compareTo(a2) == -1 || a1.compareTo(a2) == 0) {
            activity.emptyLayout.setVisibility(View.INVISIBLE);
          } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.emptyText.setText("还有" + AmountFormatter.format(differentAmount) + "万未约定");
          }
          activity.showClauses(activity.contractClauses);
          String photoFilesLists = json.get("photoFilesLists").toString();
          activity.photos = new ArrayList<>();
          activity.photos = gson.fromJson(photoFilesLists, new PhotoFileListToken(this).getType());
          // With no photos only the add icon shows, and the earlier photo views are left as they
          // were.
          if (activity.photos.size() == 0) {
            activity.pagerContainer.setVisibility(View.INVISIBLE);
            activity.addPhotoIcon.setVisibility(View.VISIBLE);
          } else {
            activity.pagerContainer.setVisibility(View.VISIBLE);
            activity.addPhotoIcon.setVisibility(View.VISIBLE);
            activity.uploadIcon.setVisibility(View.INVISIBLE);
            // Each photo from the server gets isWeb set to "1" before its view is built.
            Iterator<PhotoFile> it = activity.photos.iterator();
            while (it.hasNext()) {
              it.next().isWeb = "1";
            }
            // pageCountText shows the first photo's lastUpdateTime and priceText shows the
            // position, e.g. 1/4 for four photos; the pager starts at position 0.
            activity.pageCountText.setText(activity.photos.get(0).lastUpdateTime);
            activity.priceText.setText("1/" + activity.photos.size());
            // The old views are cleared before the new list replaces them.
            activity.photoViews.clear();
            activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photos, true);
            PhotoPagerHelper.setupPhotoPager(activity.photoPager, 0, activity.photoViews, activity.photos, activity, activity.priceText, activity.pageCountText, activity.photos.size(), true);
          }
        }
      } else if (code.equals("0") && token.equals("")) {
        SessionHelper.handleSessionExpired(activity);
      }
    }
  }

  @Override
  public void onCancelled(Callback.CancelledException reason) {
    if (activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
  }

  @Override
  public void onError(Throwable throwable, boolean flag) {
    UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
    if (activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
  }

  @Override
  public void onFinished() {
    if (activity.loadingDialog.isShowing()) {
      activity.loadingDialog.dismiss();
    }
    // After a photo upload, the contract is queried again whatever the upload's outcome.
    if (uploadPhoto) {
      activity.requestData(false);
    }
  }
}
