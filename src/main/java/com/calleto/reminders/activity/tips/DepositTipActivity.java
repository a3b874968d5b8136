/*
 * Shows deposit details for one project, identified by the "projectId" intent extra. onCreate
 * reads the extra and binds six text views plus the back and close controls. It then shows
 * loadingDialog and posts the token and projectId to the margin list endpoint, passing this
 * activity to DepositCallback. Nothing in this class writes to the text views, which are
 * package-private.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

public class DepositTipActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private Button closeButton;
    TextView depositTitleText;
    TextView depositTotalText;
    TextView depositPaidText;
    TextView depositRemainText;
    TextView depositDateText;
    TextView depositStatusText;
    private String projectId;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_tip);
        // Must run before loadDeposit, which sends projectId; a missing extra leaves it null.
        readProjectId();
        initViews();
        loadDeposit();
    }

    private void readProjectId(){
        projectId=getIntent().getStringExtra("projectId");
    }

    private void initViews(){
        loadingDialog= NetworkRequestDialog.createDialog(this);
        backLayout=(RelativeLayout)findViewById(R.id.back_rel);
        closeButton=(Button)findViewById(R.id.close_but);
        depositTitleText=(TextView)findViewById(R.id.deposit_title_tv);
        // depositTotalText is bound to the view with id tip_title_tv, not to a deposit-specific
        // id, so writes to it land in that view.
        depositTotalText=(TextView)findViewById(R.id.tip_title_tv);
        depositPaidText=(TextView)findViewById(R.id.deposit_paid_tv);
        depositRemainText=(TextView)findViewById(R.id.deposit_remain_tv);
        depositDateText=(TextView)findViewById(R.id.deposit_date_tv);
        depositStatusText=(TextView)findViewById(R.id.deposit_status_tv);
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

    private void loadDeposit(){
        String token=new SpUtil(this).getToken();
        
        RequestParams request=new RequestParams(ApiUrls.marginListPageUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("projectId",projectId);
        // Shown before the post so it covers the request; nothing in this class dismisses it.
        loadingDialog.show();
        x.http().post(request,new DepositCallback(this));
    }
}
