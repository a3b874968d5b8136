/*
 * A full-width, centred window that posts the project's state change as soon as it opens, then
 * posts a payment request for the same project on confirm. Both requests go through submit(),
 * which varies only the URL and the extra projectState field, and ProjectChangePayCallback
 * receives the flag. Closing by button or back key finishes and broadcasts
 * ACTION_PROJECTINFO_REFRESH.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

public class ProjectChangePayActivity extends BaseActivity implements View.OnClickListener{

	TextView titleView;
	TextView contentView;
	TextView amountView;
	
	private Button confirmButton;
	private Button closeButton;

	private String projectId;
	private String projectState;
	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pay);

		setupWindow();
		initViews();
		
		readIntent();

		// readIntent must run first so this initial request carries projectId and projectState.
		submit(false);
	}

	private void readIntent() {
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
		projectState = intent.getStringExtra("projectState");
	}

	private void initViews() {
		loadingDialog=NetworkRequestDialog.createDialog(this);		
		confirmButton = (Button) findViewById(R.id.confirmButton);
		closeButton = (Button) findViewById(R.id.closeButton);
		titleView = (TextView) findViewById(R.id.titleView);
		contentView = (TextView) findViewById(R.id.contentView1);
		amountView = (TextView) findViewById(R.id.payedAmountView);
		confirmButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		
		// Set after setOnClickListener, which would otherwise make the button clickable again;
		// confirm then stops taking clicks.
		if (AppConstants.isSelected) {
			confirmButton.setBackgroundResource(R.drawable.selector_blue_button);
			confirmButton.setClickable(false);
		}
	}

	private void setupWindow() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Display width times 1.0, so the window spans the full display width.
		lp.width = (int) (display.getWidth() * 1.0); //设置宽度
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.confirmButton:
			submit(true);
			break;
		case R.id.closeButton:
			finish();
			SessionHelper.broadcastAction(this, AppConstants.ACTION_PROJECTINFO_REFRESH);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			SessionHelper.broadcastAction(this, AppConstants.ACTION_PROJECTINFO_REFRESH);
			// Returning true consumes the key, so only this finish and broadcast handle back.
			return true;
		}

		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}

	private void submit(Boolean submit) {
		SpUtil spUtil =new SpUtil(this);
		String token=spUtil.getToken();
		RequestParams request;
		// true posts to payUrl with just token and projectId; false posts to
		// projectStateUpdatePageUrl and also sends projectState.
		if(submit){
			request = new RequestParams(ApiUrls.payUrl);	
		}else{
			request=new RequestParams(ApiUrls.projectStateUpdatePageUrl);	
			request.addBodyParameter("projectState",projectState);
		}
		request.addBodyParameter("token",token);
		request.addBodyParameter("projectId", projectId);		
		loadingDialog.show();
		x.http().post(request, new ProjectChangePayCallback(this,submit));
	}
}
