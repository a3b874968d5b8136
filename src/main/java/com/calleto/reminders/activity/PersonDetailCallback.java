/*
 * Handles the reply to the request that loads a project's people screen. The reply is parsed as
 * JSON, and its "code" and "token" decide the path. Code "1" with a token saves the token; code
 * "0" with no token clears the member rows and hands off to SessionHelper. A refresh stops there,
 * apart from a toast of the message. A first load also fills the activity's role, manager and
 * payee lists, the three permission levels, the payee and manager buttons, one row per member, and
 * the title. The rows and listeners built here share participants, roles, pendingCount and
 * lastPosition on the activity with AddMemberClickListener.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.Member;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

class PersonDetailCallback implements Callback.CommonCallback<String> {
    final PersonManagementActivity activity;
    /**
     * Selects the refresh path when true; it is unboxed, so it must not be null.
     */
    final Boolean refresh;

    PersonDetailCallback(PersonManagementActivity activity, Boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.loadingDialog.dismiss();
        new com.google.gson.Gson();
        com.google.gson.JsonObject json = JsonUtil.parseJson(response);
        // toString on a JSON string keeps its quotes, so they are stripped here: a reply value "1"
        // arrives as the text with quotes and leaves as 1. The code, token and message keys must
        // be present, because get returns null for a missing key.
        String code = json.get("code").toString().replace("\"", "");
        String token = json.get("token").toString().replace("\"", "");
        if (refresh) {
            String message = json.get("message").toString().replace("\"", "");
            // Only a success code with a non-empty token is saved and toasted.
            if (code.equals("1") && !token.equals("")) {
                (new SpUtil(this.activity)).saveToken(token);
                Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
            } else if (code.equals("0") && token.equals("")) {
                this.activity.participantLayout.removeAllViews();
                this.activity.emptyView.setVisibility(View.VISIBLE);
                SessionHelper.handleSessionExpired(this.activity);
            }
        } else {
            String message = json.get("message").toString().replace("\"", "");
            if (code.equals("1") && !token.equals("")) {
                (new SpUtil(this.activity)).saveToken(token);
                // A message equal to AppConstants.contractNotExistMessage closes the screen instead of filling
                // it.
                if (message.equals(AppConstants.contractNotExistMessage)) {
                    this.activity.finish();
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                } else {
                    // Stays empty if projectMemberlist is absent.
                    List<MemberItem> members = new ArrayList();
                    // roles is replaced only when the key is present, so an earlier list
                    // survives a reply without it. It must be set before the member rows below,
                    // which look up role ids in it.
                    if (json.get("rolelist") != null) {
                        String listJson = json.get("rolelist").getAsJsonArray().toString();
                        Type listType = (new RoleListToken(this)).getType();
                        this.activity.roles = JsonUtil.getGson().fromJson(listJson, listType);
                    }

                    // Ensures managers is a list even when the reply has no projectManagerlist; a
                    // parsed list then replaces it.
                    if (this.activity.managers == null) {
                        this.activity.managers = new ArrayList();
                    }

                    if (json.get("projectManagerlist") != null) {
                        String listJson = json.get("projectManagerlist").getAsJsonArray().toString();
                        Type listType = (new ProjectManagerListToken(this)).getType();
                        this.activity.managers = JsonUtil.getGson().fromJson(listJson, listType);
                    }

                    // The same applies to payees and urgeResponsiblerlist.
                    if (this.activity.payees == null) {
                        this.activity.payees = new ArrayList();
                    }

                    if (json.get("urgeResponsiblerlist") != null) {
                        String listJson = json.get("urgeResponsiblerlist").getAsJsonArray().toString();
                        Type listType = (new UrgeResponsibleListToken(this)).getType();
                        this.activity.payees = JsonUtil.getGson().fromJson(listJson, listType);
                    }

                    // getAsString returns the value without quotes, so no stripping is needed
                    // here. This only adds a toast, and filling continues afterwards.
                    if (json.get("message").getAsString().equals("合同不存在,该功能无法操作")) {
                        Toast.makeText(this.activity, "合同不存在,功能无法操作", Toast.LENGTH_SHORT).show();
                    }

                    // bz2, bz3 and bz4 keep their earlier values when absent; bz4 gates every
                    // member edit and delete listener.
                    if (json.get("bz2") != null) {
                        this.activity.payeeType = json.get("bz2").getAsInt();
                    }

                    if (json.get("bz3") != null) {
                        this.activity.managerType = json.get("bz3").getAsInt();
                    }

                    if (json.get("bz4") != null) {
                        this.activity.participantType = json.get("bz4").getAsInt();
                    }

                    // Members can only be added or edited when bz4 is 4
                    if (this.activity.participantType == 4) {
                        this.activity.roleButton.setVisibility(View.VISIBLE);
                        this.activity.roleButton.setOnClickListener(new AddMemberClickListener(this));
                    } else {
                        this.activity.roleButton.setVisibility(View.INVISIBLE);
                    }

                    if (json.get("urgeResponsibler") != null) {
                        // A JSON null or a non-object value counts as no responsible person and
                        // sets the fallback label.
                        com.google.gson.JsonObject responsibleJson = json.get("urgeResponsibler").isJsonObject() ? json.get("urgeResponsibler").getAsJsonObject() : null;
                        if (responsibleJson != null) {
                            String name = responsibleJson.get("name").getAsString();
                            String id = responsibleJson.get("id").getAsString();
                            Member member = new Member(id, name);
                            Log.i("aa", "responsiblerName:" + name);
                            // An empty name leaves the button text as it was, but the tag is still
                            // set so the picker can update it later.
                            if (!name.equals("")) {
                                // For example, "Li(PM)" is shown as "Li".
                                if (name.contains("(") && !"".equals(name)) {
                                    this.activity.payeeButton.setText(name.substring(0, name.indexOf("(")));
                                } else {
                                    this.activity.payeeButton.setText(name);
                                }
                            }

                            this.activity.payeeButton.setTag(member);
                        } else {
                            this.activity.payeeButton.setText("未指定");
                        }
                    }

                    // Here the fallback label is set only when the key is missing; a null or
                    // non-object value leaves the button and its tag unchanged.
                    if (json.get("projectManager") != null) {
                        com.google.gson.JsonObject managerJson = json.get("projectManager").isJsonObject() ? json.get("projectManager").getAsJsonObject() : null;
                        if (managerJson != null) {
                            String id = managerJson.get("id").getAsString();
                            String name = managerJson.get("name").getAsString();
                            Member member = new Member(id, name);
                            Log.i("aa", "括号判断：" + name);
                            if (!name.equals("")) {
                                if (name.contains("(") && !"".equals(name)) {
                                    this.activity.managerButton.setText(name.substring(0, name.indexOf("(")));
                                } else {
                                    this.activity.managerButton.setText(name);
                                }
                            }

                            this.activity.managerButton.setTag(member);
                        }
                    } else {
                        this.activity.managerButton.setText("未指定");
                    }

                    if (json.get("projectMemberlist") != null) {
                        String listJson = json.get("projectMemberlist").getAsJsonArray().toString();
                        Type listType = (new MemberListToken(this)).getType();
                        members = JsonUtil.getGson().fromJson(listJson, listType);
                        // Both counters start at the parsed size, counted before any entry is
                        // dropped. With 3 members and 5 contract items, the first added row takes
                        // contract item (3 + 1) % 5 = 4.
                        this.activity.pendingCount = members.size();
                        this.activity.lastPosition = members.size();
                        // A lone entry with an empty id is dropped, so the list shows as empty
                        // rather than as one blank row.
                        if (members.size() == 1 && members.get(0).getId().equals("")) {
                            members.remove(0);
                        }

                        for (MemberItem item : members) {
                            // Runs only inside the loop, so emptyView stays visible when there are
                            // no members.
                            this.activity.emptyView.setVisibility(View.GONE);
                            View itemView = this.activity.inflater.inflate(R.layout.member_detail_view, null);
                            Button button = (Button) itemView.findViewById(R.id.member_user);
                            String user = item.getUser();
                            int cutIndex = user.indexOf("(");
                            if (cutIndex >= 0) {
                                user = user.substring(0, cutIndex);
                            }
                            button.setText(user);
                            // The user id comes from the item's id field; the role id follows from
                            // the role name below.
                            MemberRecord memberRecord = new MemberRecord(this.activity);
                            memberRecord.setUserId(item.getId());
                            button.setOnClickListener(new MemberUserClickListener(this, memberRecord, button));
                            button = (Button) itemView.findViewById(R.id.member_role);
                            button.setText(item.getRole());
                            button.setOnClickListener(new MemberRoleClickListener(this, memberRecord, button));
                            // The role id is found by role name in roles, which is why roles
                            // is parsed first.
                            String roleId = this.activity.findRoleId(this.activity.roles, item.getRole());
                            memberRecord.setRoleId(roleId);
                            // participants holds each (user, role) pair once; a duplicate pair
                            // still gets its own row, but no second record.
                            if (!this.activity.participants.contains(memberRecord)) {
                                this.activity.participants.add(memberRecord);
                            }

                            ImageButton deleteButton = (ImageButton) itemView.findViewById(R.id.member_delete);
                            // The delete listener holds both the record and the row, so it can
                            // remove each from its own list.
                            deleteButton.setOnClickListener(new MemberRemoveClickListener(this, memberRecord, itemView));
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.bottomMargin = 5;
                            params.topMargin = 5;
                            // Rows are appended to whatever the layout already holds.
                            this.activity.participantLayout.addView(itemView, params);
                        }
                    }

                    // A missing or non-object projectAndContractModel leaves the title and project
                    // number as they were.
                    com.google.gson.JsonObject contractJson = json.get("projectAndContractModel") != null && json.get("projectAndContractModel").isJsonObject() ? json.get("projectAndContractModel").getAsJsonObject() : null;
                    if (contractJson != null) {
                        String projectName = contractJson.get("projectName").getAsString();
                        String projectNumber = contractJson.get("projectNumber").getAsString();
                        this.activity.titleView.setText(projectName);
                        this.activity.projectNumberView.setText(projectNumber);
                    }
                }
            } else if (code.equals("0") && token.equals("")) {
                this.activity.participantLayout.removeAllViews();
                this.activity.emptyView.setVisibility(View.VISIBLE);
                SessionHelper.handleSessionExpired(this.activity);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelled) {
        // Dismisses only while the dialog is still showing, so this is harmless after onSuccess
        // has already closed it.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        // Uses the same guard; xUtils calls onFinished after success, error or cancel, so the
        // dialog is closed on every path.
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable throwable, boolean z) {
        // The toast is posted through UiUtil on the UI thread; the error itself is not inspected.
        UiUtil.showToastOnUiThread(this.activity, AppConstants.connectionErrorMessage);
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
    }
}
