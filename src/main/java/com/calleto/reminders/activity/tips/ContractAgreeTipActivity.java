/*
 * Lists the agreement entries for one project, identified by the "projectId" intent extra.
 * onCreate reads the extra and binds the views, the back area and the close button. It then shows
 * loadingDialog and posts the token and projectId with ContractAgreeCallback, which receives this
 * activity. showAgreements takes the list as a parameter rather than reading the agreements field,
 * and builds a fresh ProjectInfoTimeListAdapter on each call.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.adapter.ProjectInfoTimeListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

public class ContractAgreeTipActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private Button closeButton;
    private ListView agreeListView;
    private ProjectInfoTimeListAdapter adapter;
    /**
     * Not assigned in this class; showAgreements uses its own parameter, which shadows this field.
     */
    List<AdjustItem>agreements;
    private String projectId;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_agree_tip);
        // Must run before loadAgreements, which sends projectId; if the extra is absent, projectId
        // stays null.
        readProjectId();
        initViews();
        loadAgreements();
    }

    private void readProjectId(){
        projectId=getIntent().getStringExtra("projectId");
    }

    private void initViews(){
        loadingDialog= NetworkRequestDialog.createDialog(this);
        backLayout=(RelativeLayout)findViewById(R.id.back_rel);
        closeButton=(Button)findViewById(R.id.close_but);
        agreeListView=(ListView)findViewById(R.id.agree_listview);
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // The back area and the close button both just finish the activity.
        switch(v.getId()){
            case R.id.back_rel:
                finish();
                break;
            case R.id.close_but:
                finish();
                break;
        }
    }

    final void showAgreements(List<AdjustItem> agreements){
        // Each call replaces the adapter, so repeated calls rebind the list to the new data rather
        // than append to it.
        adapter=new ProjectInfoTimeListAdapter(this,agreements,true);
        agreeListView.setAdapter(adapter);
    }

    private void loadAgreements(){
        String token=new SpUtil(this).getToken();

        RequestParams request=new RequestParams(ApiUrls.contractAgreePageUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("projectId",projectId);
        loadingDialog.show();
        x.http().post(request,new ContractAgreeCallback(this));
    }
}
