/*
 * A warnings screen that, on create, binds its views, shows a loading dialog and posts the stored
 * token to the message-page endpoint. WarningResultCallback is given this activity to handle the
 * reply. showWarnings wraps the warnings field in a new WarningAdapter, so the list must be set
 * before it is called. The back image finishes the screen.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.WarningAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.ProjectNotice;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

public class HomePageWarningActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backButton;
    private ListView warningList;

    Dialog loadingDialog;

    List<ProjectNotice> warnings;
    private WarningAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage_warning);
        initViews();
        loadWarnings();
    }

    private void initViews() {
        loadingDialog = NetworkRequestDialog.createDialog(this);
        backButton = (ImageView) findViewById(R.id.backButton);
        warningList = (ListView) findViewById(R.id.warningList);
        backButton.setOnClickListener(this);
    }

    final void showWarnings() {
        // Builds a new adapter on each call instead of updating an existing one.
        adapter = new WarningAdapter(this, warnings);
        warningList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                finish();
                break;
        }
    }

    private void loadWarnings() {
        SpUtil spUtil = new SpUtil(this);
        String token = spUtil.getToken();
        RequestParams httpRequest = new RequestParams(ApiUrls.messagePageUrl);
        httpRequest.addBodyParameter("token", token);
        loadingDialog.show();
        x.http().post(httpRequest, new WarningResultCallback(HomePageWarningActivity.this));
    }

}
