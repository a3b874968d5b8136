/*
 * Shows the next-month plan list. onCreate reads the "amount" extra, binds the views and a
 * pull-to-refresh listener, sets the header and footer labels, then posts a request whose reply
 * goes to NextMonthPlanTipCallback through the asynchronous xUtils client. items and setupAdapter
 * are package-visible, and nothing in this class assigns items, so items must be filled before
 * setupAdapter builds the adapter. A tap on a row reaches messageClick, which opens
 * ProjectChartActivity for the project at that row.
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
import com.calleto.reminders.adapter.tips.NextMonthMessageListener;
import com.calleto.reminders.adapter.tips.NextMonthPlanTipAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.MonthlyAmountSummary;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * 下月计划列表页
 */
public class NextMonthPlanTipActivity extends BaseActivity implements View.OnClickListener,NextMonthMessageListener {


    /**
     * 返回按钮容器
     */
    private RelativeLayout backLayout;

    /**
     * 关闭按钮
     */
    private Button closeButton;

    /**
     * Amount text from the caller, used only in the title; a missing extra leaves it null, which
     * renders as "下月计划null".
     */
    private String amount;

    private NextMonthPlanTipAdapter adapter;

    PullToRefreshListView refreshListView;

    private TextView titleText;

    Dialog loadingDialog;

    /**
     * Rows behind the adapter; messageClick indexes it with a row's view tag, so it must be the
     * same list the adapter was built from.
     */
    List<MonthlyAmountSummary> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_sub_list);
        // Runs before initViews because the title text is built from amount there.
        readIntentArgs();
        initViews();
        // Needs refreshListView, so it must follow initViews.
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
        titleText.setText("下月计划" + this.amount);
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new NextMonthPlanRefreshListener(this));
    }


    private void initRefreshLabels(){
        // (true, false) selects only the header labels shown on pull-down; the proxy below, with
        // (false, true), covers only the footer.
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
        // Builds a fresh adapter from items as they are at call time, with this activity as the
        // row click listener.
        adapter = new NextMonthPlanTipAdapter(this,this.items,this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void messageClick(View view) {
        Intent intent = new Intent(this,ProjectChartActivity.class);
        // The tag holds the row position; a tag that is not an Integer throws ClassCastException,
        // and a null tag fails when unboxed for get.
        Integer index = (Integer)view.getTag();
        MonthlyAmountSummary msg = this.items.get(index);
        intent.putExtra("projectId",msg.getId());
        intent.putExtra("projectName",msg.getProjectName());
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void loadData(){
        String token = new SpUtil(this).getToken();
        RequestParams request = new RequestParams(ApiUrls.planMxPageUrl);
        request.addBodyParameter("token",token);
        // Same URL as the two this-month screens; only sort differs, "2" here against "0" and "1"
        // there.
        request.addBodyParameter("sort","2");
        // Shown before the asynchronous post; this class never dismisses it.
        loadingDialog.show();
        x.http().post(request, new NextMonthPlanTipCallback(this));
    }
}
