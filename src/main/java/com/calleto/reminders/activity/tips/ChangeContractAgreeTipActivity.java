/*
 * Lists pay-period summaries for one project. onCreate reads projectId from the launching Intent
 * and finds the views. It then posts the stored token and projectId to
 * ApiUrls.agreeAdjustTipsPageUrl, with ChangeContractAgreeTipCallback handling the reply. items
 * and loadingDialog are package-visible. showList wraps items in a ChangeContratAgreeTipAdapter,
 * so items must be filled before showList is called.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.adapter.tips.ChangeContratAgreeTipAdapter;
import com.calleto.reminders.model.PayPeriodSummary;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

public class ChangeContractAgreeTipActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button                          backButton;
    private String                          projectId;
    private ListView                        listView;
    private ChangeContratAgreeTipAdapter    adapter;
    /**
     * Null until something fills it. showList uses whatever it holds at that moment.
     */
    List<PayPeriodSummary>        items;
    Dialog                        loadingDialog;

    /**
     * loadProjectId and initViews must run before loadData, which needs projectId and the dialog
     * they set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_contract_agree_tip);
        loadProjectId();
        initViews();
        loadData();
    }

    /**
     * A missing "projectId" extra leaves this null, and that null is then sent as a body
     * parameter.
     */
    private void loadProjectId() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");

    }

    private void initViews() {
        loadingDialog = NetworkRequestDialog.createDialog(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backButton = (Button) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.lv_change_contract_agree);
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back layout and the back button both just finish the activity.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Builds a new adapter over items on every call and sets it on the list, replacing any earlier
     * adapter.
     */
    final void showList() {
        adapter = new ChangeContratAgreeTipAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the loading dialog before posting token and projectId as body parameters. Unlike the
     * chart screens, no year is sent.
     */
    private void loadData() {
        SpUtil sp = new SpUtil(this);
        String token = sp.getToken();
        RequestParams request = new RequestParams(ApiUrls.agreeAdjustTipsPageUrl);
        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", projectId);
        loadingDialog.show();
        x.http().post(request,  new ChangeContractAgreeTipCallback(this));

    }


}
