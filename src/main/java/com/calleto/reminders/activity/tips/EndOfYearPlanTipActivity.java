/*
 * Lists the monthly amount summaries behind a year-end plan total, headed by a label built from
 * the "amount" extra. onCreate reads the extra, binds views and click handlers, and sets the
 * pull-to-refresh labels. It then posts the token with sort "3" to the plan endpoint and hands the
 * response to EndOfYearPlanCallback with this activity. plans must be filled before initAdapter or
 * messageClick runs. messageClick opens ProjectChartActivity for the summary at the clicked index.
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
import com.calleto.reminders.adapter.tips.EndOfYearMessageListener;
import com.calleto.reminders.adapter.tips.EndOfYearPlanTipAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.MonthlyAmountSummary;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class EndOfYearPlanTipActivity extends BaseActivity implements View.OnClickListener,EndOfYearMessageListener {
    private RelativeLayout backLayout;
    private Button closeButton;
    PullToRefreshListView refreshListView;
    private TextView totalText;
    Dialog loadingDialog;
    private EndOfYearPlanTipAdapter adapter;
    /**
     * Not assigned in this class; initAdapter and messageClick both read it.
     */
    List<MonthlyAmountSummary>plans;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_of_year_plan_tip);
        // Must precede initViews, which builds the label from amount.
        readAmountExtra();
        initViews();
        initLoadingLabels();
        loadPlans();
    }

    private void readAmountExtra(){
        amount=getIntent().getStringExtra("amount");
    }

    private void initViews(){
        loadingDialog=NetworkRequestDialog.createDialog(this);
        backLayout=(RelativeLayout)findViewById(R.id.back_rel);
        closeButton=(Button)findViewById(R.id.close_but);
        refreshListView=(PullToRefreshListView)findViewById(R.id.refresh_listview);
        totalText=(TextView)findViewById(R.id.total_amount_tv);
        // A null amount prints as "null" after the prefix. Unlike the two total screens, no
        // background color is set, so the layout's own background stays.
        totalText.setText("至除夕计划"+amount);
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new EndOfYearPlanRefreshListener(this));
    }

    private void initLoadingLabels(){
        // Header labels come from (true,false) and footer labels from (false,true), keeping the
        // two sets separate.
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
        // This activity is the EndOfYearMessageListener, so adapter clicks come back to
        // messageClick.
        adapter=new EndOfYearPlanTipAdapter(this,plans,this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void messageClick(View view){
        Intent intent=new Intent(this, ProjectChartActivity.class);
        // The tag must be an Integer index into plans; a null tag, another type or an index
        // outside plans throws.
        MonthlyAmountSummary selectedItem=plans.get((Integer)view.getTag());
        intent.putExtra("projectId",selectedItem.getId());
        intent.putExtra("projectName",selectedItem.getProjectName());
        Bundle bundle=new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void loadPlans(){
        String token=new SpUtil(this).getToken();
        
        RequestParams request=new RequestParams(ApiUrls.planMxPageUrl);
        request.addBodyParameter("token",token);
        // Uses planMxPageUrl rather than the mainMxPageUrl used by the two total screens.
        request.addBodyParameter("sort","3");
        loadingDialog.show();
        x.http().post(request,new EndOfYearPlanCallback(this));
    }
}
