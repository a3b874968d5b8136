/*
 * Shows one existing deposit's contract number, project name, margin amount, refund date and
 * margin type in a full-width centered window, and lets the user post a return of that margin to
 * the server. onCreate sizes the window, binds the views and listeners, then fills the fields from
 * the launching Intent. The views must be bound before loadDeposit writes into them. Submit reads
 * the stored token and posts it with the project id and the deposit's margin. It shows the loading
 * dialog and hands the response to ReturnDepositCallback, which is given this activity.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.model.Deposit;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

public class ReturnDepositActivity extends BaseActivity implements OnClickListener{

	private Button submitButton;
	private Button cancelButton;
	
	private TextView contractNumberView;
	private TextView projectNameView;
	private TextView marginView;
	private TextView refundDateView;
	private TextView marginTypeView;
	
	Handler handler;
	Dialog loadingDialog;
	private MyAPP app = null;
	
	/**
	 * Filled from the "deposit" extra only when isAdd is false; postReturn later reads its margin.
	 */
	private Deposit deposit;
	private String projectId;
	private Boolean isAdd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_deposit);
		setupWindow();
		initViews();
		
		
		loadDeposit();
	}
	
	private void loadDeposit() {
		//初始化页面
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
		// isAdd defaults to false when the extra is absent, so a launch without it takes the
		// display branch below.
		isAdd = intent.getBooleanExtra("isAdd", false);
		if(!isAdd){
			Bundle bundle = intent.getExtras();
			deposit = (Deposit) bundle.get("deposit");
			// The margin goes through AmountFormatter and gets the unit 万 appended for display
			// only; the raw model value is what gets posted.
			marginView.setText(AmountFormatter.format(deposit.margin)+"万");
			refundDateView.setText(deposit.refundDate);
			contractNumberView.setText(deposit.contractNumber);
			projectNameView.setText(deposit.projectName);
			
			// Only the exact string "1" shows 保证金; every other value shows 保函.
			if (deposit.marginType.equals("1")){
				marginTypeView.setText("保证金");
			}else{
				marginTypeView.setText("保函");
			}
		}
	}

	private void initViews(){
		loadingDialog = NetworkRequestDialog.createDialog(this);
		
		submitButton = (Button) findViewById(R.id.submit_button);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		
		contractNumberView = (TextView) findViewById(R.id.contract_number);
		projectNameView = (TextView) findViewById(R.id.project_name);
		marginView = (TextView) findViewById(R.id.margin);
		refundDateView = (TextView) findViewById(R.id.date_text);
		marginTypeView = (TextView) findViewById(R.id.margin_type);
		
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		app = (MyAPP)getApplication();
        handler = app.getHandler();
        
        // With AppConstants.isSelected set, the button gets the disabled drawable and stops taking
        // clicks, so submitReturn cannot be reached by a tap.
        if(AppConstants.isSelected){
        	submitButton.setBackgroundResource(R.drawable.blue_button_bg_false);
        	submitButton.setClickable(false);
        }
	}

	/**
	 * The width factor 1.0 keeps the window as wide as the display, e.g. 1080 px stays 1080 px;
	 * gravity then centres it vertically.
	 */
	private void setupWindow() {
		// 设置窗口模式和大小
		Display d = this.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = this.getWindow().getAttributes();
		p.width = (int) (d.getWidth() * 1.0);
		this.getWindow().setAttributes(p);
		// 设置居中
		this.getWindow().setGravity(Gravity.CENTER);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel_button:
				finish();
				break;
			case R.id.submit_button:
				submitReturn();
				break;

			default:
				break;
		}
	}

	private void submitReturn() {
		// The token is read from SpUtil storage on every submit, so whatever value is stored at
		// that moment is sent.
		SpUtil su = new SpUtil(this);
		String token = su.getToken();
		postReturn(token);
	}

	private void postReturn(String token){
		// The body carries token, projectId and returnMoney, where returnMoney is deposit.margin
		// as held in the model, not the formatted text. The loading dialog is shown before the
		// asynchronous post starts.
		RequestParams request = new RequestParams(ApiUrls.returnMarginPageUrl);
		request.addBodyParameter("token", token);
		request.addBodyParameter("projectId", projectId);
		request.addBodyParameter("returnMoney", deposit.margin);
		loadingDialog.show();
		x.http().post(request, new ReturnDepositCallback(this));
	}
}
