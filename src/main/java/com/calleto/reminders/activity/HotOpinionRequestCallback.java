/*
 * Parses the responses of httpRequestHotOption for MyOpinionActivity. requestType 0 or 1, fixed at
 * construction, picks the branch. Both branches first store totalPageSize and totalCount on the
 * activity, where the refresh listeners read them to decide on further pages. A page that is
 * accepted replaces OneMyOptionLsit, is appended to MyOptionLsit, and the adapter is redrawn with
 * false. The refresh indicator is ended in every callback, so success, error and cancel all
 * release the pull gesture.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.UiUtil;
import com.calleto.reminders.constant.AppConstants;
import com.google.gson.Gson;

import java.util.List;

class HotOpinionRequestCallback implements Callback.CommonCallback<String> {
    final MyOpinionActivity activity;
    final int requestType;

    HotOpinionRequestCallback(MyOpinionActivity activity, int requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(String result) {
        activity.netDialog.dismiss();
        Gson gson = new Gson();
        com.google.gson.JsonObject jsonObject = JsonUtil.parseJson(result);
        // JsonElement.toString of a JSON string keeps its quotes, so they are stripped before the
        // text is compared with "0" or "4008".
        String code = jsonObject.get("code").toString().replace("\"", "");
        String message = jsonObject.get("message").toString().replace("\"", "");
        // These parse the raw JSON text of each field, so the response must carry both fields as
        // bare numbers, even when code reports a failure.
        activity.totalPageSize = Integer.parseInt(jsonObject.get("totalPageSize") + "");
        activity.totalCount = Integer.parseInt(jsonObject.get("totalCount") + "");
        if (requestType == 0) {
            Log.i("aa", "热点意见result=" + result);
            // Type 0 accepts a page only when code is "0" and message is empty.
            if (code.equals("0") && message.equals("")) {
                String j = jsonObject.get("data").toString();
                activity.OneMyOptionLsit = (List) gson.fromJson(j, new HotOpinionListTypeToken(this).getType());
                // lastPotion records where the new page starts. Example: after one full page of
                // 30, it becomes 30 before the second page is appended.
                activity.lastPotion = activity.MyOptionLsit.size();
                activity.MyOptionLsit.addAll(activity.OneMyOptionLsit);
                activity.setALLOpinionListAdapter(false);
            } else if (code.equals("4008")) {
                Log.i("aa", "httpRequestHotOption1:4008");
            }
        } else if (requestType == 1) {
            // Type 1 checks only code "0" and ignores message.
            if (code.equals("0")) {
                Log.i("aa", "所有意见result=" + result);
                String j = jsonObject.get("data").toString();
                activity.OneMyOptionLsit = (List) gson.fromJson(j, new OpinionListToken(this).getType());
                activity.lastPotion = activity.MyOptionLsit.size();
                activity.MyOptionLsit.addAll(activity.OneMyOptionLsit);
                activity.setALLOpinionListAdapter(false);
            } else if (code.equals("4008")) {
                Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
        activity.myOpinionLV.onRefreshComplete();
    }

    @Override
    public void onError(Throwable e, boolean b) {
        activity.myOpinionLV.onRefreshComplete();
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        // isShowing guards the dismiss because onFinished also dismisses, and the dialog may
        // already be closed.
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
