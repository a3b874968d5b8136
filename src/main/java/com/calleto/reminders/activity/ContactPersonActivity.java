/*
 * Shows a project's contact person and lets the user submit a new one. onCreate reads the project
 * from the intent, binds the views, then calls sendRequest(false) at once to fetch current data.
 * submit validates name, duty and phone before calling sendRequest(true). Both requests post the
 * token and project id, and ContactPersonCallback receives this activity and the isAdd flag;
 * showHistory fills the history list from a list of contacts.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ContactPersonTipActivity;
import com.calleto.reminders.adapter.ContactPersonHisAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.ScrollViewListView;

import java.util.List;

public class ContactPersonActivity extends BaseActivity implements View.OnClickListener {

    TextView nameText;
    TextView dutyText;
    TextView phoneText;
    com.calleto.reminders.model.ContactPerson selectedContact;
    Button submitButton;
    private ImageView backButton;
    private com.calleto.reminders.model.ProjectOverview projectManage;

    private InputMethodManager inputMethodManager;       // 管理软键盘输入工具
    private TextView projectNameText;
    TextView headerText;
    /**
     * partyName, duty and phone are captured in submit and read by sendRequest(true), so they must
     * be set before it runs.
     */
    private String partyName;
    private String duty;
    private String phone;
    private ImageView tipButton;
    private ScrollViewListView historyList;
    List<com.calleto.reminders.model.ContactPerson> contactList;
    private ContactPersonHisAdapter historyAdapter;

    Dialog loadingDialog;

    TextView titleText;
    private RelativeLayout contentLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person);
        // initData must run before initViews, because initViews reads the project name from
        // projectManage.
        initData();
        initViews();
        // Fetches the current contact data as soon as the screen opens.
        sendRequest(false);
    }

    /**
     * 初始化用户界面
     */
    private void initViews() {
        loadingDialog = NetworkRequestDialog.createDialog(this);
        inputMethodManager = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        backButton = (ImageView) findViewById(R.id.btn_back);
        submitButton = (Button) findViewById(R.id.btn_submit);
        titleText = (TextView) findViewById(R.id.tv_title);
        projectNameText = (TextView) findViewById(R.id.project_name);
        nameText = (TextView) findViewById(R.id.tv_name);
        dutyText = (TextView) findViewById(R.id.tv_duty);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        headerText = (TextView) findViewById(R.id.header);
        contentLayout = (RelativeLayout) findViewById(R.id.layout_content);
        tipButton = (ImageView) findViewById(R.id.iv_tip);
        historyList = (ScrollViewListView) findViewById(R.id.history_list);

        projectNameText.setText(projectManage.getProjectName());
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        tipButton.setOnClickListener(this);

        // Under the global isSelected flag, submit is greyed and disabled.
        if (AppConstants.isSelected) {
            submitButton.setBackgroundResource(R.drawable.bnt_hui);
            submitButton.setClickable(false);
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // The extras must contain "projectManage"; the title, tip screen and both requests read
        // from it.
        projectManage = (com.calleto.reminders.model.ProjectOverview) bundle.get("projectManage");
    }

    /**
     * Replaces the adapter on each call, so the list shows only the latest contacts passed in.
     */
    void showHistory(List<com.calleto.reminders.model.ContactPerson> list) {
        historyAdapter = new ContactPersonHisAdapter(this, list);
        historyList.setAdapter(historyAdapter);
    }

    /**
     * 提交数据
     */
    private void submit() {
        partyName = this.nameText.getText().toString();
        duty = this.dutyText.getText().toString();
        phone = this.phoneText.getText().toString();
        // All three fields are required; any empty one stops the request.
        if (partyName == null || partyName.equals("") ||
                phone == null || phone.equals("") || duty == null || duty.equals("")) {
            Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
        } else if (!phone.startsWith("1") || phone.length() != 11) {
            Toast.makeText(this, "手机号输入不正确", Toast.LENGTH_SHORT).show();
        } else {
            sendRequest(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {                 //点击其他位置隐藏软键盘
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager
                        .hideSoftInputFromWindow(
                                getCurrentFocus()
                                        .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.iv_tip:
                // Opens the tip screen with this project's id.
                openActivity(ContactPersonActivity.this, ContactPersonTipActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the given activity with the current project's id as the "projectId" extra.
     */
    private void openActivity(Context pack, Class cls) {
        Intent intent = new Intent(pack, cls);
        intent.putExtra("projectId", projectManage.getId());
        startActivity(intent);
    }

    /**
     * 联系人数据提交或获取
     *
     * @param isAdd true的时候是请求上传网络，false的时候是请求获取网络数据
     */
    void sendRequest(Boolean isAdd) {
        String token = new SpUtil(ContactPersonActivity.this).getToken();
        RequestParams httpRequest;
        // isAdd true posts the three contact fields to the save URL; false posts only token and
        // project id to the fetch URL.
        if (isAdd) {
            httpRequest = new
                    RequestParams(ApiUrls.savePartyRelatronerPageUrl);

            httpRequest.addBodyParameter("partyRelatroner", partyName);
            httpRequest.addBodyParameter("relationTelephone", phone);
            httpRequest.addBodyParameter("duty", duty);
        } else {
            httpRequest = new
                    RequestParams(ApiUrls.partyRelatronerPageUrl);
        }
        httpRequest.addBodyParameter("token", token);
        httpRequest.addBodyParameter("projectId", projectManage.getId());
        // Shows the loading dialog, then posts asynchronously; the callback gets isAdd to tell a
        // save reply from a fetch reply.
        loadingDialog.show();
        x.http().post(httpRequest, new ContactPersonCallback(this, isAdd));
    }

}
