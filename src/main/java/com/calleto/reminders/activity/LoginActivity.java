/*
 * A login screen offers two ways to sign in: entering a username and password and pressing Enter,
 * or tapping the server-select image to open a popup with two demo roles. requestLogin chooses one
 * of three requests from its flags. The demo request sends fixed credentials to a demo base URL,
 * the login request sends the typed credentials to AppConstants.baseUrl, and the lookup request
 * sends the username to fetch the user's server address. LoginResultCallback gets the activity and
 * both flags to handle the reply. Before each attempt many shared AppConstants values are reset,
 * so selections from an earlier session do not carry into the new one.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.Member;
import com.calleto.reminders.util.UiUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

/**
 * 登录页面Activity
 */
public class LoginActivity extends Activity implements View.OnClickListener, View.OnKeyListener {
    Dialog loadingDialog;
    private EditText usernameInput;
    private EditText passwordInput;
    private ImageView serverSelectButton;
    /**
     * A new popup is built each time showServerPopup runs, and onClick dismisses it.
     */
    private PopupWindow serverPopup;
    private InputMethodManager inputMethodManager;

    private String username;
    private String password;

    List<Member> serverList;

    int loginAttempts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        loadingDialog = NetworkRequestDialog.createDialog(this);
        usernameInput = (EditText) findViewById(R.id.usernameInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        serverSelectButton = (ImageView) findViewById(R.id.serverSelectButton);

        passwordInput.setOnKeyListener(this);
        serverSelectButton.setOnClickListener(new LoginButtonClickListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press outside the inputs hides the soft keyboard, but only while a focused view with a
        // window token exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    //启动Activity，封装通过intent打开activity
    void launchActivity(Context packageContext, Class<?> cls) {
        startActivity(new Intent(packageContext, cls));
    }

    private void attemptLogin() {
        username = usernameInput.getText().toString();
        password = passwordInput.getText().toString();
        // An empty field shows a toast and sends nothing. Otherwise the first request sent is the
        // server lookup, with both flags false.
        if (username.equals("") || username == null || password.equals("") || password == null) {
            UiUtil.showToastOnUiThread(this, "用户名密码不能为空");
        } else {
            requestLogin(false, false);
        }
    }

    final void showServerPopup() {
        // The popup layout reuses the ids thisMonthPlanLayout and thisMonthIncomeLayout for its
        // two role choices, and onClick switches on those ids.
        View contentView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.popup_test, null);
        serverPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout one = (LinearLayout) contentView.findViewById(R.id.thisMonthPlanLayout);
        LinearLayout two = (LinearLayout) contentView.findViewById(R.id.thisMonthIncomeLayout);

        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // dismisses the popup.
        ColorDrawable cd = new ColorDrawable(0x0);
        serverPopup.setBackgroundDrawable(cd);

        //设置成半透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the login window to 40% opacity while the popup is shown.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        serverPopup.setOutsideTouchable(true);
        serverPopup.setFocusable(true);
        serverPopup.update();
        serverPopup.setOnDismissListener(new LoginPopupDismissListener(LoginActivity.this));
        serverPopup.showAtLocation(contentView, Gravity.CENTER, 0, 0);

        //添加监听
        one.setOnClickListener(this);
        two.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each choice resets the shared state, sets the role ("0" gives an AdminMainActivity
            // host in HomePageFragment, "1" a MainActivity host), closes the popup and starts a
            // demo login.
            case R.id.thisMonthPlanLayout:
                resetConfig();
                AppConstants.token = "0";
                serverPopup.dismiss();
                requestLogin(false, true);
                break;
            case R.id.thisMonthIncomeLayout:
                resetConfig();
                AppConstants.token = "1";
                serverPopup.dismiss();
                requestLogin(false, true);
                break;
            default:
                break;

        }
    }

    /**
     * 请求登录
     */
    void requestLogin(Boolean isLogin, Boolean isDemo) {
        // isDemo is checked before isLogin, so passing both as true still sends the demo request.
        RequestParams httpRequest; //此处用于确定接口
        if (isDemo) {
            loadingDialog.show();
            AppConstants.baseUrl = "http://demo.example";
            ApiUrls.setBaseUrl(AppConstants.baseUrl);
            httpRequest = new RequestParams(ApiUrls.verifyLoginUrl);
            httpRequest.addBodyParameter("loginName", "demo");
            httpRequest.addBodyParameter("passWord", "<DEMO_PASSWORD>");
        } else if (isLogin) {
            loadingDialog.show();
            ApiUrls.setBaseUrl(AppConstants.baseUrl);
            httpRequest = new RequestParams(ApiUrls.verifyLoginUrl);
            httpRequest.addBodyParameter("loginName", username);
            httpRequest.addBodyParameter("passWord", password);

        } else {
            // The lookup shows no loading dialog and uses a fixed absolute address instead of
            // ApiUrls. It sends only the username, under the "phone" key.
            httpRequest = new RequestParams("http://203.0.113.10:9080/CloudSea/synch/security/getUserServerUrl");
            httpRequest.addBodyParameter("phone", username);
        }

        // Both flags go to the callback so it can tell which of the three requests the reply
        // belongs to.
        x.http().post(httpRequest, new LoginResultCallback(LoginActivity.this, isDemo, isLogin));
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only an Enter key-down starts a login. Returning false lets every key event go on to the
        // EditText's normal handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            resetConfig();
            AppConstants.isSelected = false;
            // Clearing the server choice and base URL means the address from an earlier attempt
            // can't be reused by this one.
            AppConstants.baseUrl = "";
            attemptLogin();
        }
        return false;
    }

    //重设参数
    private void resetConfig() {
        // Restores the status codes to "0", "1" and "2" and sets the index and type back to "0".
        // It also empties the selection, search and filter fields, and marks a first launch with
        // no upload in progress.
        AppConstants.STATUS_ZERO = "0";
        AppConstants.STATUS_ONE = "1";
        AppConstants.STATUS_TWO = "2";
        AppConstants.selectedProjectId = "";
        AppConstants.selectedContractId = "";
        AppConstants.selectedPayId = "";
        AppConstants.selectedCollectionId = "";
        AppConstants.lastSelectedIndex = "0";
        AppConstants.searchKeyword = "";

        AppConstants.selectedDate = "";
        AppConstants.selectedCompany = "";
        AppConstants.selectedType = "0";
        AppConstants.selectedName = "";
        AppConstants.selectedCode = "";

        AppConstants.isFirstLaunch = true;
        AppConstants.isUploading = false;
    }


}
