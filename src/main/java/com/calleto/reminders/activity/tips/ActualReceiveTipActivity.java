/*
 * Lists the payment records of one project. onCreate reads projectId from the launching Intent and
 * finds the views. It then posts the stored token and projectId to
 * ApiUrls.invoiceCollectionListPageUrl, with ActualReceiveTipCallback handling the reply. items,
 * emptyText and loadingDialog are package-visible. showList builds an ActualReceiveTipListAdapter
 * over items, so items must be filled before showList is called.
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
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.adapter.tips.ActualReceiveTipListAdapter;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

public class ActualReceiveTipActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button backButton;
    private String projectId;
    private ListView listView;
    private ActualReceiveTipListAdapter adapter;
    Dialog loadingDialog;
    /**
     * Null until something fills it. showList hands over whatever it holds at call time.
     */
    List<PaymentRecord> items;
    TextView emptyText;

    /**
     * projectId must be read and loadingDialog created before loadData uses both, which fixes the
     * order of these three calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_receive_activity);
        loadProjectId();
        initViews();
        loadData();
    }

    /**
     * A missing "projectId" extra leaves this null, and it is then sent as the projectId body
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
        listView = (ListView) findViewById(R.id.lv_actual_receive);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both back controls, the layout and the button, close the screen the same way.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private void loadData() {
        SpUtil sp = new SpUtil(this);
        String token = sp.getToken();
        RequestParams request = new RequestParams(ApiUrls.invoiceCollectionListPageUrl);
        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", projectId);
        // The dialog is shown before the request is posted, so it covers the whole network call.
        loadingDialog.show();
        x.http().post(request, new ActualReceiveTipCallback(this));
    }

    /**
     * Each call makes a new adapter over the current items and replaces the old one, rather than
     * notifying the existing adapter.
     */
    final void showList() {
        adapter = new ActualReceiveTipListAdapter(this, items);
        listView.setAdapter(adapter);
    }


}
