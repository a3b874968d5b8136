/*
 * Shows the overdue total list with pull-to-refresh. onCreate reads the "amount" extra, binds
 * views from activity_demo_sub_list2, paints the title red, attaches
 * TimeoutTotalAmountRefreshListener, and posts to mainMxPageUrl with sort "2";
 * TimeoutTotalAmountTipCallback takes the reply. Its rows are ExpectedPaymentRecord, and items
 * must be filled before setupAdapter runs since this class never assigns it. A row tap opens
 * ProjectChartActivity through messageClick.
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
import com.calleto.reminders.adapter.tips.TimeoutMessageListener;
import com.calleto.reminders.adapter.tips.TimeoutTotalAmountTipAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 逾期合计列表页
 */
public class TimeoutTotalAmountTipActivity extends BaseActivity implements View.OnClickListener,TimeoutMessageListener {


    /**
     * 返回按钮容器
     */
    private RelativeLayout backLayout;

    /**
     * 关闭按钮
     */
    private Button closeButton;


    /**
     * Used only in the title; when absent the title becomes "逾期合计null".
     */
    private String amount;

    private TimeoutTotalAmountTipAdapter adapter;

    PullToRefreshListView refreshListView;

    private TextView titleText;

    Dialog loadingDialog;

    /**
     * Holds ExpectedPaymentRecord rows, not the MonthlyAmountSummary rows of the plan screens;
     * messageClick indexes it by row position.
     */
    List<ExpectedPaymentRecord> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_sub_list2);
        // Precedes initViews, which needs amount for the title.
        readIntentArgs();
        initViews();
        // Requires refreshListView from initViews.
        initRefreshLabels();
        loadData();
    }

    private void readIntentArgs(){
        Intent intent = getIntent();
        this.amount = intent.getStringExtra("amount");
    }

    private void initViews(){
        loadingDialog = NetworkRequestDialog.createDialog(this);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        closeButton = (Button) findViewById(R.id.close_button);
        refreshListView = (PullToRefreshListView) findViewById(R.id.refreshListView);
        titleText = (TextView) findViewById(R.id.messageText);
        titleText.setText("逾期合计"+this.amount);
        // The red background is set on the title view only, after its text.
        titleText.setBackgroundColor(getResources().getColor(R.color.red));
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new TimeoutTotalAmountRefreshListener(this));
    }


    private void initRefreshLabels(){
        // Configures only the pull-down header; (false, true) below configures only the pull-up
        // footer.
        ILoadingLayout startLabels = refreshListView.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在载入...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示

        ILoadingLayout endLabels = refreshListView.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开刷新...");// 上拉达到一定距离时，显示的提示
    }

    @Override
    public void onClick(View view) {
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

    final void setupAdapter(){
        // Builds a new adapter over the current items with this activity handling row clicks.
        adapter = new TimeoutTotalAmountTipAdapter(this,this.items,this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void messageClick(View view) {
        Intent intent = new Intent(this,ProjectChartActivity.class);
        // A non-Integer tag throws ClassCastException, and a null tag fails on unboxing before
        // get.
        Integer index = (Integer)view.getTag();
        ExpectedPaymentRecord msg = this.items.get(index);
        intent.putExtra("projectId",msg.getId());
        intent.putExtra("projectName",msg.getProjectName());
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void loadData(){
        String token = new SpUtil(this).getToken();
        // Uses mainMxPageUrl, not planMxPageUrl, so sort "2" here is read by a different endpoint
        // than the plan screens' sort "2".
        RequestParams request = new RequestParams(ApiUrls.mainMxPageUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("sort","2");
        // Shown before the asynchronous post; never dismissed in this class.
        loadingDialog.show();
        x.http().post(request, new TimeoutTotalAmountTipCallback(this));
    }
}
