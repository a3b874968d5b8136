/*
 * Lets the user change their password. submitForm checks the three fields locally and, only when
 * every check passes, posts the token and the three passwords to the server with a loading dialog
 * showing. The reply is handled by ChangePasswordCallback, and showSuccessDialog offers the
 * follow-up prompt. The Handler is taken from MyAPP, so it is whichever handler was registered
 * there last.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	private String oldPassword;
	private String newPassword;
	private String confirmPassword;
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	private EditText confirmPasswordInput;
	private InputMethodManager inputMethodManager;
	private ImageView backButton;
	private Button submitButton;
	Dialog loadingDialog;
	private MyAPP app = null;
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		app = (MyAPP) getApplication();
		// This screen registers no handler of its own; it reuses the one another screen left in
		// MyAPP.
		handler = app.getHandler();
		bindViews();

	}
	
	private void bindViews() {
		
		inputMethodManager= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		loadingDialog = NetworkRequestDialog.createDialog(this);
		backButton = (ImageView)findViewById(R.id.change_pass_back);
		oldPasswordInput = (EditText)findViewById(R.id.old_password);
		newPasswordInput = (EditText)findViewById(R.id.new_password);
		confirmPasswordInput = (EditText)findViewById(R.id.confirm_password);
		submitButton = (Button)findViewById(R.id.change_pass_submit);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// When AppConstants.isSelected is set, the submit button is restyled and made
		// non-clickable, so the form cannot be sent.
		if(AppConstants.isSelected) {
			submitButton.setBackgroundResource(R.drawable.text_field);
			submitButton.setClickable(false);
		}

	}
	
	private void submitForm() {
		
		oldPassword = oldPasswordInput.getText().toString();
		newPassword = newPasswordInput.getText().toString();
		confirmPassword = confirmPasswordInput.getText().toString();
		// Checks run in order: any empty field, then a mismatch between new and repeated password,
		// then length. For example, "abc12" typed twice passes the first two checks but fails the
		// length check, because it has 5 characters.
		if(oldPassword == null || oldPassword.equals("")
				|| newPassword == null || newPassword.equals("")
				|| confirmPassword == null || confirmPassword.equals("")) {
			Toast.makeText(ChangePasswordActivity.this, "请先输入密码再提交", Toast.LENGTH_SHORT).show();
		} else if(!confirmPassword.equals(newPassword)) {
			Toast.makeText(ChangePasswordActivity.this, "新密码和重复新密码不一致", Toast.LENGTH_SHORT).show();
		} else {
			// By this point both strings are equal, so the two length tests give the same result;
			// at least 6 characters are required.
			if (confirmPassword.length()<6||newPassword.length()<6) {
				Toast.makeText(ChangePasswordActivity.this, "新密码和重复新密码为6位以上数字或字母", Toast.LENGTH_SHORT).show();
			}else{
				requestChangePassword();
			}
		}
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity hides the soft keyboard of the focused view; the event
		// is still passed on to super.
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
			if (null != this.getCurrentFocus()) {
				if (null != this.getCurrentFocus().getWindowToken()) {
					inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}

		return super.onTouchEvent(event);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.change_pass_back:
				finish();
				break;
				
			case R.id.change_pass_submit:
				submitForm();
				break;
				
				default:
				    break;
		}		
	}

	private void requestChangePassword() {
		// The token is read from SpUtil storage, not from AppConstants.token.
		SpUtil sp = new SpUtil(this);
		String token = sp.getToken();
		RequestParams request = new RequestParams(ApiUrls.passwordUpdateInfoUrl);
		request.addBodyParameter("token", token);
		request.addBodyParameter("newPassword",newPassword);
		request.addBodyParameter("oldPassword",oldPassword);
		request.addBodyParameter("confirmPassword", confirmPassword);
		// The dialog is shown before the request starts and is left for the response callback to
		// handle.
		loadingDialog.show();
		x.http().post(request,new ChangePasswordCallback(this));
	}


	/**
	 * Not called inside this class; package visibility lets other classes in this package, such as
	 * the response callback, show it.
	 */
	final void showSuccessDialog() {

		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("修改密码成功，请重新登录")
				.setPositiveButton("确定", new ChangePasswordConfirmListener(this))
				.setNegativeButton("取消", new DismissDialogListener(this)).create().show();

	}
	
}
