/*
 * Handles the reply to one of three project requests from MyProjectFragment, chosen by queryType.
 * 0 loads the project list and the action items. 1 loads search results from pmList. 2
 * acknowledges a follow request and then reloads with the attention filter "2". Each path first
 * closes loadingDialog, strips quotes from code and token, and treats code "1" with a non-empty
 * token as success. On success it saves the new token through SpUtil. Code "0" with an empty token
 * passes to SessionHelper.handleSessionExpired.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;


/**
 * 项目查询回调（按查询类型处理结果）
 */
class ProjectQueryCallback implements Callback.CommonCallback<String> {
    /**
     * Shared state target: project lists, amounts, action item lists, filters and the dialog are
     * all read or replaced on this fragment.
     */
    final MyProjectFragment fragment;
    /**
     * Only 0, 1 and 2 have branches; the three ifs are independent, so any other value makes
     * onSuccess do nothing.
     */
    final int queryType;

    /**
     * 项目查询回调构造
     *
     * @param fragment  我的项目Fragment
     * @param queryType 查询类型
     */
    ProjectQueryCallback(MyProjectFragment fragment, int queryType) {
        this.fragment = fragment;
        this.queryType = queryType;
    }

    @Override
    public void onSuccess(String result) {
        if (queryType == 0) {
            // The dialog is closed before parsing, so it is gone even if the reply is not a
            // success.
            fragment.loadingDialog.dismiss();
            Log.i("aa", "我的项目，查询接口result=" + JsonUtil.maskToken(result));
            Gson gson = new Gson();
            JsonObject returnObject = JsonUtil.parseJson(result);
            String code = returnObject.get("code").toString().replace("\"", "");
            String token = returnObject.get("token").toString().replace("\"", "");
            String message = returnObject.get("message").toString().replace("\"", "");
            // Success needs both code "1" and a non-empty token. Other pairs, such as code "1"
            // with an empty token, change nothing.
            if (code.equals("1") && !token.equals("")) {
                // An empty result is matched by this exact message text. It gives an empty project
                // list, leaves the action item lists untouched, and still saves the token.
                if (message.equals("数据不存在!")) {
                    fragment.projectOverviewList = new ArrayList<>();
                    fragment.initExtraActionData();
                    SpUtil spUtil = new SpUtil(fragment.getActivity());
                    spUtil.saveToken(token);
                } else {
                    // toString keeps any quotes around a JSON string, so the amounts are stored as
                    // raw JSON text, unlike code and token.
                    fragment.gathAmount = returnObject.get("collectionAmountAll").toString();
                    fragment.loanAmount = returnObject.get("expectedAmountAll").toString();
                    fragment.projectOverviewList = new ArrayList<>();
                    String datas = returnObject.get("data").toString();
                    // The data array is parsed into a new list that replaces the empty one created
                    // just above.
                    fragment.projectOverviewList = gson.fromJson(datas, new ProjectDataListToken(this).getType());
                    String perList = returnObject.get("perList").toString();
                    // The old list is cleared before the field is pointed at the newly parsed
                    // list.
                    fragment.actionItems.clear();
                    fragment.actionItems = gson.fromJson(perList, new PerListToken(this).getType());
                    // With more than five stages, "更多" is inserted at index 4. For example, A to G
                    // (7 items) becomes A B C D 更多 E F G. hideItems gets the first five, A to
                    // 更多, and moreActionItems gets E F G, so no stage is dropped.
                    if (fragment.actionItems.size() > 5) {
                        fragment.actionItems.add(4, new FunctionItem("更多"));
                        fragment.moreActionItems.clear();
                        for (int i = 5; i < fragment.actionItems.size(); i++) {
                            fragment.moreActionItems.add(fragment.actionItems.get(i));
                        }
                        fragment.hideItems.clear();
                        for (int i = 0; i < 5; i++) {
                            fragment.hideItems.add(fragment.actionItems.get(i));
                        }
                    }
                    // After an insert in the branch above the list has at least seven items, so
                    // this runs only for five or fewer. hideItems then holds every item, and
                    // moreActionItems keeps its previous contents. Example: three items put all
                    // three in hideItems.
                    if (fragment.actionItems.size() <= 5) {
                        fragment.hideItems.clear();
                        for (int i = 0; i < fragment.actionItems.size(); i++) {
                            fragment.hideItems.add(fragment.actionItems.get(i));
                        }
                    }
                    // The token is saved before initExtraActionData runs, as in the empty-data
                    // branch.
                    SpUtil spUtil = new SpUtil(fragment.getActivity());
                    spUtil.saveToken(token);
                    fragment.initExtraActionData();
                }
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(fragment.getActivity());
            }
        }
        // Search results: the list comes from pmList instead of data, and perList is not read, so
        // the action item lists stay as they were.
        if (queryType == 1) {
            fragment.loadingDialog.dismiss();
            Gson gson;
            String datas;
            gson = new Gson();
            Log.i("aa", "我的项目，搜索接口result=" + JsonUtil.maskToken(result));
            JsonObject returnObject = JsonUtil.parseJson(result);
            String code = returnObject.get("code").toString().replace("\"", "");
            String token = returnObject.get("token").toString().replace("\"", "");
            if (code.equals("1") && !token.equals("")) {
                String message = returnObject.get("message").toString().replace("\"", "");
                if (message.equals("数据不存在!")) {
                    // Here the existing list is cleared in place, and the server's message is
                    // shown as a toast.
                    fragment.projectOverviewList.clear();
                    fragment.initExtraActionData();
                    SpUtil spUtil = new SpUtil(fragment.getActivity());
                    spUtil.saveToken(token);
                    Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                } else {
                    fragment.gathAmount = returnObject.get("collectionAmountAll").toString();
                    fragment.loanAmount = returnObject.get("expectedAmountAll").toString();
                    datas = returnObject.get("pmList").toString();
                    fragment.projectOverviewList = null;
                    fragment.projectOverviewList = gson.fromJson(datas, new PmListToken(this).getType());
                    SpUtil spUtil = new SpUtil(fragment.getActivity());
                    spUtil.saveToken(token);
                    fragment.initExtraActionData();
                }
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(fragment.getActivity());
            }
        }
        // Follow result: on success the message is shown and the token saved. projectAttention
        // then becomes "2", and the list is reloaded with the current stage and state filters.
        if (queryType == 2) {
            fragment.loadingDialog.dismiss();
            Log.i("aa", "我的项目,关注项目result=" + JsonUtil.maskToken(result));
            JsonObject returnObject = JsonUtil.parseJson(result);
            String code = returnObject.get("code").toString().replace("\"", "");
            String token = returnObject.get("token").toString().replace("\"", "");
            if (code.equals("1") && !token.equals("")) {
                String message = returnObject.get("message").toString().replace("\"", "");
                Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
                SpUtil spUtil = new SpUtil(fragment.getActivity());
                spUtil.saveToken(token);
                Log.i("aa",
                        "我的项目projectStage0=" + fragment.projectStage0
                                + ",projectStage1=" + fragment.projectStage1 + ",projectStage2="
                                + fragment.projectStage2 + ",projectStage3=" + fragment.projectStage3
                                + ",projectStage4=" + fragment.projectStage4 + ",projectStage5="
                                + fragment.projectStage5 + ",projectStage6=" + fragment.projectStage6);
                Log.i("aa",
                        "projectState0=" + fragment.projectState0 + ",projectState1="
                                + fragment.projectState1 + ",projectState2=" + fragment.projectState2);
                fragment.projectAttention = "2";
                Log.i("aa", "projectAttention=" + fragment.projectAttention);
                // The reload passes an empty name and 0 as the last two arguments, so any current
                // search name is not used.
                fragment.loadProjectList(fragment.projectStage0, fragment.projectStage1,
                        fragment.projectStage2, fragment.projectStage3, fragment.projectStage4,
                        fragment.projectStage5, fragment.projectStage6,
                        fragment.projectState0, fragment.projectState1, fragment.projectState2,
                        "2", "", 0);
            } else if (code.equals("0") && token.equals("")) {
                SessionHelper.handleSessionExpired(fragment.getActivity());
            }
        }
    }

    @Override
    public void onError(Throwable e, boolean isNetwork) {
        // A failure shows connectionErrorMessage and closes the dialog only if it is still open.
        UiUtil.showToastOnUiThread(fragment.getActivity(), AppConstants.connectionErrorMessage);
        // Same rule as onFinished: dismissing only while showing keeps repeated callbacks from
        // acting twice.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        // A cancelled request only closes the dialog, with no toast.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        // onSuccess already dismisses the dialog for the three query types. The isShowing check
        // makes this second call do nothing then.
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
