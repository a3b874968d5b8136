/*
 * Handles the server reply to an action on one opinion in MyOpinionActivity. onSuccess reads code
 * from the JSON reply: actionType "1" always deselects targetView, while "0" selects it only when
 * code is "1". On code "1", either action clears the activity's two opinion lists, resets page to
 * 1 and requests the first 30 records again. The static MyOpinionActivity.type picks which request
 * method is called for that reload. The cancel and finish callbacks only close netDialog.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.view.View;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;


/**
 * 意见操作回调
 */
class OpinionActionCallback implements Callback.CommonCallback<String> {
    /**
     * The activity whose lists, page, map and request methods are reset and reused on success.
     */
    final MyOpinionActivity activity;
    /**
     * Only "0" and "1" are acted on; any other value makes onSuccess do nothing after parsing.
     */
    final String actionType;
    /**
     * The view whose selected state mirrors the action: deselected for "1", selected for "0" on
     * success.
     */
    final View targetView;

    /**
     * 意见操作回调构造
     *
     * @param activity   我的意见Activity
     * @param actionType 操作类型
     * @param targetView 目标View
     */
    OpinionActionCallback(MyOpinionActivity activity, String actionType, View targetView) {
        this.activity = activity;
        this.actionType = actionType;
        this.targetView = targetView;
    }

    @Override
    public void onSuccess(String result) {
        Log.i("aa", "result--->" + result);
        JsonObject returnObject = JsonUtil.parseJson(result);
        // toString on a JSON string keeps its quotes, so they are stripped before comparing:
        // "\"1\"" becomes 1. A numeric 1 gives "1" directly.
        String code = returnObject.get("code").toString().replace("\"", "");
        String message = returnObject.get("message").toString().replace("\"", "");
        // Deselection happens before the code is checked, so a failed "1" action still leaves
        // targetView unselected.
        if (actionType.equals("1")) {
            targetView.setSelected(false);
            if (code.equals("1")) {
                // type 0 reloads through httpRequest. Types 1 and 2 call httpRequestHotOption with
                // 0 and 1 respectively. Any other type clears nothing and sends nothing.
                if (MyOpinionActivity.type == 0) {
                    activity.OneMyOptionLsit.clear();
                    activity.MyOptionLsit.clear();
                    // A fresh map replaces the old one, so no earlier query keys are carried into
                    // the first-page request.
                    activity.map = new HashMap();
                    activity.page = 1;
                    activity.map.put("Page", "1");
                    activity.map.put("size", "30");
                    activity.httpRequest(activity.map, null);
                } else if (MyOpinionActivity.type == 1) {
                    activity.OneMyOptionLsit.clear();
                    activity.MyOptionLsit.clear();
                    activity.map = new HashMap();
                    activity.page = 1;
                    activity.map.put("Page", activity.page + "");
                    activity.map.put("size", "30");
                    activity.httpRequestHotOption(0, activity.map);
                } else if (MyOpinionActivity.type == 2) {
                    activity.OneMyOptionLsit.clear();
                    activity.MyOptionLsit.clear();
                    activity.map = new HashMap();
                    activity.page = 1;
                    activity.map.put("Page", activity.page + "");
                    activity.map.put("size", "30");
                    activity.httpRequestHotOption(1, activity.map);
                }
            } else if (code.equals("0")) {

            } else if (code.equals("4008")) {
                Log.i("aa", "httpRequestIsSurport1:" + "4008");
            } else if (code.equals("2")) {

            } else if (code.equals("3")) {

            }
        }
        // This is a separate if, not an else, but actionType cannot equal both "1" and "0", so at
        // most one block runs.
        if (actionType.equals("0")) {
            if (code.equals("1")) {
                // Unlike the "1" branch, the selected state changes here only on code "1", so a
                // failed "0" action leaves targetView as it was.
                targetView.setSelected(true);
                if (MyOpinionActivity.type == 0) {
                    activity.OneMyOptionLsit.clear();
                    activity.MyOptionLsit.clear();
                    activity.map = new HashMap();
                    activity.page = 1;
                    activity.map.put("Page", activity.page + "");
                    activity.map.put("size", "30");
                    activity.httpRequest(activity.map, null);
                } else if (MyOpinionActivity.type == 1) {
                    activity.OneMyOptionLsit.clear();
                    activity.MyOptionLsit.clear();
                    activity.map = new HashMap();
                    activity.page = 1;
                    activity.map.put("Page", activity.page + "");
                    activity.map.put("size", "30");
                    activity.httpRequestHotOption(0, activity.map);
                } else if (MyOpinionActivity.type == 2) {
                    activity.OneMyOptionLsit.clear();
                    activity.MyOptionLsit.clear();
                    activity.map = new HashMap();
                    activity.page = 1;
                    activity.map.put("Page", activity.page + "");
                    activity.map.put("size", "30");
                    activity.httpRequestHotOption(1, activity.map);
                }
            } else if (code.equals("0")) {

            } else if (code.equals("4008")) {
                Log.i("aa", "httpRequestIsSurport2:" + "4008");
            } else if (code.equals("2")) {

            } else if (code.equals("3")) {

            }
        }
    }

    /**
     * Any failure shows connectionErrorMessage and closes netDialog if it is open.
     */
    @Override
    public void onError(Throwable e, boolean isNetwork) {
        UiUtil.showToastOnUiThread(activity, AppConstants.connectionErrorMessage);
        if (activity.netDialog.isShowing()) {
            activity.netDialog.dismiss();
        }
    }

    /**
     * A cancelled request only closes netDialog, with no toast.
     */
    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        if (activity.netDialog.isShowing()) {
            activity.netDialog.dismiss();
        }
    }

    /**
     * onSuccess never touches netDialog, so on success this is where the dialog gets closed. The
     * isShowing check makes a second dismiss after onError or onCancelled harmless.
     */
    @Override
    public void onFinished() {
        if (activity.netDialog.isShowing()) {
            activity.netDialog.dismiss();
        }
    }
}
