/*
 * Handles responses from MyOpinionActivity.httpRequest. Two uses are told apart by opinionText.
 * When opinionText is null or empty, the response is a page of the user's own opinions. The
 * callback stores flag, totalPageSize and totalCount, then appends the parsed page to MyOptionLsit
 * and redraws with setALLOpinionListAdapter(true). Otherwise the response is for a submitted
 * opinion. Success clears the input field and both lists, then reloads page 1. Every callback ends
 * the list refresh.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MyOpinionRequestCallback implements Callback.CommonCallback<String> {
    final MyOpinionActivity activity;
    final String opinionText;

    MyOpinionRequestCallback(MyOpinionActivity activity, String opinionText) {
        this.activity = activity;
        this.opinionText = opinionText;
    }

    @Override
    public void onSuccess(String result) {
        activity.netDialog.dismiss();
        Gson gson = new Gson();
        com.google.gson.JsonObject jsonObject = JsonUtil.parseJson(result);
        String code = jsonObject.get("code").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");
        // An empty opinionText is treated the same as null, so a list fetch can pass either.
        if (opinionText == null || opinionText.equals("")) {
            activity.flag = true;
            // These fields must be bare JSON numbers, and they are read before code is checked.
            activity.totalPageSize = Integer.parseInt(jsonObject.get("totalPageSize") + "");
            activity.totalCount = Integer.parseInt(jsonObject.get("totalCount") + "");
            Log.i("aa", "我的意见result=" + result);
            if (code.equals("0")) {
                String j = jsonObject.get("data").toString();
                activity.OneMyOptionLsit = (List) gson.fromJson(j, new OpinionListTypeToken(this).getType());
                // lastPotion is the size before appending, which is also the index of the first
                // new item; after one page of 30 it is 30.
                activity.lastPotion = activity.MyOptionLsit.size();
                activity.MyOptionLsit.addAll(activity.OneMyOptionLsit);
                activity.setALLOpinionListAdapter(true);
            } else if (code.equals("4008")) {
            }
        } else {
            if (code.equals("0")) {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();
                activity.myOpinionET.setText("");
                // Emptying both lists and resetting page to 1 makes the reload show the new
                // opinion from the top instead of appending a duplicate page.
                activity.OneMyOptionLsit.clear();
                activity.MyOptionLsit.clear();
                // A local map is used, so activity.map keeps the parameters of the last paging
                // request.
                Map<String, String> map = new HashMap<>();
                activity.page = 1;
                map.put("Page", activity.page + "");
                map.put("size", "30");
                // Passing null makes this call's response take the list-fetch branch, provided the
                // activity hands the argument on as opinionText.
                activity.httpRequest(map, null);
            } else if (code.equals("4008")) {
                Log.i("aa", "httpRequest2: 4008");
                Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
        activity.myOpinionLV.onRefreshComplete();
    }

    @Override
    public void onError(Throwable e, boolean b) {
        activity.myOpinionLV.onRefreshComplete();
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        // The guard avoids a second dismiss, since onFinished also closes the dialog.
        if (activity.netDialog.isShowing()) {
            activity.netDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException d) {
        activity.myOpinionLV.onRefreshComplete();
        if (activity.netDialog.isShowing()) {
            activity.netDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        activity.myOpinionLV.onRefreshComplete();
        if (activity.netDialog.isShowing()) {
            activity.netDialog.dismiss();
        }
    }
}
