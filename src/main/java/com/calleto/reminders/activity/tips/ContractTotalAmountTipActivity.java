/*
 * Shows the expected-payment records behind a contract total. It reuses the collected-total layout
 * with a different label prefix and background color. onCreate reads the "amount" extra, binds
 * views and click handlers, and sets the pull-to-refresh labels. It then posts the token with sort
 * "0" to the same endpoint as the collected-total screen, handing the response to
 * ContractTotalAmountCallback with this activity. initAdapter and messageClick both depend on
 * items being filled. messageClick also records the clicked record in selectedItem before opening
 * ProjectChartActivity.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.activity.ProjectChartActivity;
import com.calleto.reminders.adapter.tips.ContractMessageListener;
import com.calleto.reminders.adapter.tips.ContractTotalAmountTipAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class ContractTotalAmountTipActivity extends BaseActivity implements View.OnClickListener,ContractMessageListener {

    private RelativeLayout backLayout;
    private Button closeButton;
    PullToRefreshListView refreshListView;
    private String amount;
    private TextView totalAmountText;
    Dialog loadingDialog;
    private ContractTotalAmountTipAdapter adapter;
    List<ExpectedPaymentRecord>items;
    /**
     * Last record sent to ProjectChartActivity; it is kept after the click and overwritten by the
     * next one.
     */
    private ExpectedPaymentRecord selectedItem;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Same layout resource as CollectionTotalAmountTipActivity, so the view ids below match
        // that screen.
        setContentView(R.layout.activity_collection_total_amount_tip);
        // Must precede initViews, which puts amount into the total label.
        readAmountExtra();
        initViews();
        initLoadingLabels();
        loadTotalAmounts();
    }

    private void readAmountExtra(){
        amount=getIntent().getStringExtra("amount");
    }

    private void initViews(){
        loadingDialog=NetworkRequestDialog.createDialog(this);
        backLayout=(RelativeLayout)findViewById(R.id.back_rel);
        closeButton=(Button)findViewById(R.id.close_but);
        refreshListView=(PullToRefreshListView)findViewById(R.id.refresh_listview);
        totalAmountText=(TextView)findViewById(R.id.total_amount_tv);
        // A missing "amount" extra leaves amount null, so the label reads the prefix followed by
        // "null".
        totalAmountText.setText("合同合计"+amount);
        totalAmountText.setBackgroundColor(getResources().getColor(R.color.value_one));
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Pull gestures are routed to ContractTotalAmountRefreshListener, which is given this
        // activity.
        refreshListView.setOnRefreshListener(new ContractTotalAmountRefreshListener(this));
    }

    private void initLoadingLabels(){
        // (true,false) affects only the pull-down header and (false,true) only the pull-up footer,
        // so the two sets of labels don't overwrite each other.
        ILoadingLayout startLabels=refreshListView.getLoadingLayoutProxy(true,false);
        startLabels.setPullLabel("下拉刷新...");
        startLabels.setRefreshingLabel("正在载入...");
        startLabels.setReleaseLabel("放开刷新...");

        ILoadingLayout endLabels=refreshListView.getLoadingLayoutProxy(false,true);
        endLabels.setPullLabel("上拉刷新...");
        endLabels.setRefreshingLabel("正在载入...");
        endLabels.setReleaseLabel("放开刷新...");
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.back_rel:
                finish();
                break;
            case R.id.close_but:
                finish();
                break;
        }
    }

    final void initAdapter(){
        // This activity is passed as the ContractMessageListener, so adapter clicks arrive at
        // messageClick.
        adapter=new ContractTotalAmountTipAdapter(this,items,this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void messageClick(View view){
        Intent intent=new Intent(this, ProjectChartActivity.class);
        // The tag must be an Integer index into items; a null tag, another type or an index
        // outside items throws.
        selectedItem=items.get((Integer)view.getTag());
        intent.putExtra("projectId",selectedItem.getId());
        intent.putExtra("projectName",selectedItem.getProjectName());
        Bundle bundle=new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void loadTotalAmounts(){
        String token=new SpUtil(this).getToken();
        
        RequestParams request=new RequestParams(ApiUrls.mainMxPageUrl);
        request.addBodyParameter("token",token);
        // The collected-total screen posts "1" to this same endpoint.
        request.addBodyParameter("sort","0");
        loadingDialog.show();
        x.http().post(request,new ContractTotalAmountCallback(this));
    }

}
