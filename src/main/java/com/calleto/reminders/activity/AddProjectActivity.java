/*
 * Collects a project name, party name and contract price and posts them as a new project. Submit
 * runs validateInput, which shows a toast for the first failing rule or otherwise calls
 * submitProject. That method URL-encodes the two names as UTF-8, formats the price, and posts them
 * with the saved token via xUtils, passing the reply to AddProjectCallback. A touch on an empty
 * part of the screen hides the soft keyboard, and the back image finishes the activity.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddProjectActivity extends Activity implements
		View.OnClickListener {
	private EditText nameEdit;
	private EditText partyEdit;
	private EditText priceEdit;
	private Button submitButton;
	private ImageView backButton;
	Dialog loadingDialog;
	private String projectName = "";
	private String partyName = "";
	private String contractPrice = "";

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addproject);
		initViews();
	}

	private void initViews() {
		loadingDialog = NetworkRequestDialog.createDialog(AddProjectActivity.this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backButton = (ImageView) findViewById(R.id.btn_back);
		nameEdit = (EditText) findViewById(R.id.edit_project_name);
		partyEdit = (EditText) findViewById(R.id.edit_party_name);
		priceEdit = (EditText) findViewById(R.id.edit_project_price);
		submitButton = (Button) findViewById(R.id.btn_info_upload);
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// setClickable(false) follows setOnClickListener, which would otherwise make the button
		// clickable again, so the button stays disabled while AppConstants.isSelected is set.
		if (AppConstants.isSelected) {
			submitButton.setBackgroundResource(R.drawable.selected_bg);
			submitButton.setClickable(false);
		}
	}

	/**
	 * Activity.onTouchEvent only sees touches that no view consumed, so pressing outside the
	 * fields hides the keyboard of whichever view has focus.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Checks run in order and stop at the first failure: an empty name, a name containing a double
	 * quote, "=" or a single quote, a raw price over 13 characters, or a price of just ".". The
	 * party name is not checked, and an empty price passes.
	 */
	private void validateInput() {
		projectName = nameEdit.getText().toString();
		partyName = partyEdit.getText().toString();
		contractPrice = priceEdit.getText().toString();
		if ((projectName.equals("")) || (projectName == null)) {
			Toast.makeText(AddProjectActivity.this, "工程名称不能为空", Toast.LENGTH_SHORT)
					.show();
		} else if (projectName.contains("\"") || projectName.contains("=")
				|| projectName.contains("\'")) {
			Toast.makeText(AddProjectActivity.this, "工程名称不能为特殊字符",
					Toast.LENGTH_SHORT).show();
		} else if (contractPrice.length() > 13) {
			Toast.makeText(AddProjectActivity.this,
					AppConstants.amountTooLongMessage, Toast.LENGTH_SHORT).show();
		} else if (contractPrice.equals(".")) {
			Toast.makeText(AddProjectActivity.this,
					AppConstants.invalidAmountMessage, Toast.LENGTH_SHORT).show();
		} else {
			submitProject();
		}
	}

	private void submitProject() {
		String token = new SpUtil(AddProjectActivity.this).getToken();
		RequestParams request= new RequestParams(ApiUrls.projectAddPageUrl);
		request.addBodyParameter("token", token);
		// URLEncoder turns spaces into "+" and non-ASCII characters into %XX escapes of their
		// UTF-8 bytes. Every Java platform must support UTF-8, so the catch branch is not expected
		// to run.
		try {
			request.addBodyParameter("name", URLEncoder.encode(projectName, "UTF-8"));
			request.addBodyParameter("partyName", URLEncoder.encode(partyName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		request.addBodyParameter("contractPrice", AmountFormatter.format(contractPrice));
		// The loading dialog is shown before the post, and AddProjectCallback receives the
		// activity.
		loadingDialog.show();
		x.http().post(request, new AddProjectCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_info_upload:
			validateInput();
			break;
		default:
			break;
		}
	}
}
