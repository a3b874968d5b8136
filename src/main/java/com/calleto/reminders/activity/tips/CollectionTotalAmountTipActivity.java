/*
 * Shows the expected-payment records behind a collected total, headed by a label built from the
 * "amount" intent extra. onCreate reads the extra, binds views and click handlers, and sets the
 * pull-to-refresh labels. It then posts a token-and-sort request whose response goes to
 * CollectionTotalAmountCallback, which is given this activity. The adapter gets this activity as
 * its PayMessageListener, so messageClick opens ProjectChartActivity for the record at the clicked
 * index. Both initAdapter and messageClick read the items list, so it must be filled before either
 * runs.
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
import com.calleto.reminders.adapter.tips.PayMessageListener;
import com.calleto.reminders.adapter.tips.PayTotalAmountTipAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class CollectionTotalAmountTipActivity extends BaseActivity implements View.OnClickListener,PayMessageListener{
    private RelativeLayout backLayout;
    private Button closeButton;
    PullToRefreshListView refreshListView;
    private TextView totalAmountText;
    private PayTotalAmountTipAdapter adapter;
    private String amount;
    /**
     * Records shown by the list and looked up by messageClick. Nothing in this class assigns it,
     * so it must be set before initAdapter or messageClick is called.
     */
    List<ExpectedPaymentRecord>items;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_total_amount_tip);
        // Must run before initViews, which writes amount into the total label.
        readAmountExtra();
        initViews();
        // Needs refreshListView, which initViews looks up.
        initLoadingLabels();
        // Runs last because it shows loadingDialog, which is created in initViews.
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
        // If the Intent carries no "amount" extra, amount is null and string concatenation prints
        // the prefix followed by "null".
        totalAmountText.setText("已收合计"+amount);
        totalAmountText.setBackgroundColor(getResources().getColor(R.color.value_three));
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new CollectionTotalAmountRefreshListener(this));
    }

    private void initLoadingLabels(){
        // (true,false) selects only the start (pull-down) loading layout and (false,true) below
        // selects only the end layout, so each end gets its own pull label.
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
        // This activity serves as both the Context and the PayMessageListener, so adapter clicks
        // come back to messageClick.
        adapter=new PayTotalAmountTipAdapter(this,items,this);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void messageClick(View view){
        Intent intent=new Intent(this, ProjectChartActivity.class);
        // The view's tag must be an Integer index into items. Another tag type throws
        // ClassCastException, a null tag throws NullPointerException on unboxing, and an index
        // outside items throws IndexOutOfBoundsException.
        ExpectedPaymentRecord item=items.get((Integer)view.getTag());
        intent.putExtra("projectId",item.getId());
        intent.putExtra("projectName",item.getProjectName());
        Bundle bundle=new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    final void loadTotalAmounts(){
        String token=new SpUtil(this).getToken();
        
        RequestParams request=new RequestParams(ApiUrls.mainMxPageUrl);
        request.addBodyParameter("token",token);
        // Same endpoint as the contract-total screen, which sends "0"; this screen sends "1".
        request.addBodyParameter("sort","1");
        // Shown before the post so it covers the request; nothing in this class dismisses it.
        loadingDialog.show();
        x.http().post(request,new CollectionTotalAmountCallback(this));
    }
}
