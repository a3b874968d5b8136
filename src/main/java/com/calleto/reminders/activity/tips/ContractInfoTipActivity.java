/*
 * Shows one contract's details for a project, identified by the "projectId" intent extra. onCreate
 * reads the extra and binds eight text views plus the back and close controls. It then starts the
 * request described on loadContractInfo, passing this activity to ContractInfoCallback. The text
 * views are package-private and nothing in this class writes to them.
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

public class ContractInfoTipActivity extends BaseActivity implements View.OnClickListener {
    TextView contractNoText;
    TextView contractNameText;
    TextView partyAText;
    TextView partyBText;
    TextView titleText;
    TextView amountText;
    TextView dateText;
    TextView statusText;
    private RelativeLayout backLayout;
    private Button closeButton;
    private String projectId;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_info_tip);
        // Must precede loadContractInfo, which sends projectId; a missing extra leaves it null.
        readProjectId();
        initViews();
        loadContractInfo();
    }

    private void readProjectId(){
        projectId=getIntent().getStringExtra("projectId");
    }

    private void initViews(){
        loadingDialog= NetworkRequestDialog.createDialog(this);
        backLayout=(RelativeLayout)findViewById(R.id.back_rel);
        closeButton=(Button)findViewById(R.id.close_but);
        contractNoText=(TextView)findViewById(R.id.contract_no_tv);
        contractNameText=(TextView)findViewById(R.id.contract_name_tv);
        partyAText=(TextView)findViewById(R.id.party_a_tv);
        partyBText=(TextView)findViewById(R.id.party_b_tv);
        // Bound to id tip_title_tv, the same id DepositTipActivity uses for its depositTotalText.
        titleText=(TextView)this.findViewById(R.id.tip_title_tv);
        amountText=(TextView)findViewById(R.id.contract_amount_tv);
        dateText=(TextView)findViewById(R.id.sign_date_tv);
        statusText=(TextView)findViewById(R.id.status_tv);
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v){
        // Both controls only finish the activity.
        switch(v.getId()){
            case R.id.back_rel:
                finish();
                break;
            case R.id.close_but:
                finish();
                break;
        }
    }

    /**
     * Builds a request for contractTipsListPageUrl with the token and projectId. loadingDialog is
     * shown before the request is handed off.
     */
    private void loadContractInfo(){
        String token=new SpUtil(this).getToken();
        
        RequestParams request=new RequestParams(ApiUrls.contractTipsListPageUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("projectId",projectId);
        loadingDialog.show();
        // xUtils posts asynchronously, so onCreate returns while the request runs.
        x.http().post(request,new ContractInfoCallback(this));
    }
}
