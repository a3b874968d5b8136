/*
 * Shows one project's remaining collection records in a plain ListView without pull-to-refresh.
 * onCreate reads "projectId", binds the views, and posts the project id with the stored token to
 * projectReMainUrl; the reply goes to RestCollectionPlanTimeTipCallback, and setupAdapter builds
 * the adapter from whatever items holds at that time.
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
import com.calleto.reminders.adapter.tips.RestCollectionPlanTimeTipListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

/**
 * 剩余需回款列表页
 */
public class RestCollectionPlanTimeTipActivity extends BaseActivity implements View.OnClickListener{

     /**
     * 列表
     */
    private ListView listView;

    /**
     * 返回按钮容器
     */
    private RelativeLayout backLayout;

    /**
     * 关闭按钮
     */
    private Button closeButton;


    /**
     * Null when the launching intent has no "projectId" extra; it is sent unchanged as a request
     * parameter.
     */
    private String projectId;

    /**
     * 剩余回款信息适配器
     */
    private RestCollectionPlanTimeTipListAdapter adapter;


     Dialog loadingDialog;

    /**
     * Package-visible and never assigned here; only setupAdapter reads it.
     */
    List<PaymentRecord> items;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_rest_collection_plan_time);
        // Must come before loadData, which sends projectId.
        readIntentArgs();
        initViews();
        loadData();
    }

    private void readIntentArgs(){
        Intent intent = getIntent();
        this.projectId = intent.getStringExtra("projectId");
    }

    private void initViews(){
        loadingDialog = NetworkRequestDialog.createDialog(this);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        closeButton = (Button) findViewById(R.id.close_button);
        listView = (ListView) findViewById(R.id.listView);
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    final void setupAdapter(){
        // Each call replaces any earlier adapter with a new one.
        adapter = new RestCollectionPlanTimeTipListAdapter(this,this.items);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Back and close behave the same: both just finish this activity.
        switch (view.getId()) {
            case R.id.back_layout: {
                finish();
                break;
            }
            case R.id.close_button: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    private void loadData(){
        String token = new SpUtil(this).getToken();
        RequestParams request = new RequestParams(ApiUrls.projectReMainUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("projectId",this.projectId);
        // The loading dialog appears before the asynchronous xUtils post.
        loadingDialog.show();
        x.http().post(request, new RestCollectionPlanTimeTipCallback(this));
    }
}
