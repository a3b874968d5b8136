/*
 * Lists a project's contacts and lets the user call or text one. onCreate reads the "projectId"
 * extra, binds the list and buttons, and posts projectId with the stored token to
 * addressBookPageUrl, handing the reply to ProjectAddressTipCallback. Tapping a row stores its
 * Member in selected and opens an action dialog; the dialog's call, SMS and cancel buttons route
 * back into onClick, which dials or opens the SMS composer for selected and then dismisses the
 * dialog.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.adapter.ProjectAddressAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.Member;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

/**
 * 项目通讯录列表页
 */
public class ProjectAddressListTipActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * 返回按钮容器
     */
    private RelativeLayout backLayout;

    /**
     * 关闭按钮
     */
    private Button closeButton;

    /**
     * Sent as the projectId request parameter; null if the launching intent did not supply it.
     */
    private String projectId;

    /**
     * 通讯录信息适配器
     */
    private ProjectAddressAdapter adapter;

    Dialog loadingDialog;


    /**
     * 列表
     */
    private ListView addressList;


    /**
     * Package-visible and never assigned in this class; setupAdapter reads it when it runs.
     */
    List<Member> addresses;


    /**
     * Replaced by a new Dialog on every row tap; the action buttons dismiss whichever one is
     * current.
     */
    private Dialog actionDialog;

    private Button callButton, smsButton, cancelButton,infoText;

    /**
     * Set in onItemClick before the action dialog appears, so the call and SMS cases read it only
     * after a row was chosen.
     */
    private Member selected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_project_address_list);
        readIntentArgs();
        initViews();
        loadData();
    }

    private void readIntentArgs(){
        Intent intent = getIntent();
        this.projectId = intent.getStringExtra("projectId");
    }

    private void initViews(){

        this.addressList=(ListView)findViewById(R.id.addressList);
        loadingDialog = NetworkRequestDialog.createDialog(this);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        closeButton = (Button) findViewById(R.id.close_button);
        this.addressList.setOnItemClickListener(this);
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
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
            case R.id.action_phone_button:{
                // Both phone actions dismiss the dialog even when the number is blank and only a
                // toast is shown.
                dialPhone(selected.phone);
                actionDialog.dismiss();
                break;
            }
            case R.id.action_sms_button:{
                sendSms(selected.phone);
                actionDialog.dismiss();
                break;
            }
            case R.id.action_cancel_button:{
                actionDialog.dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads adapter, so setupAdapter must have run before any row can be tapped.
        selected =(Member) adapter.getItem(position);
        showActionDialog();
    }

    private void dialPhone(String number){
        // Null, empty and whitespace-only numbers all stop here with a toast; for example "  "
        // trims to "" and is rejected.
        if(number==null||"".equals(number.trim())){
            Toast.makeText(getApplicationContext(),"没有电话号码",Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The call starts only when CALL_PHONE is already granted; otherwise the method returns
        // with no feedback and no permission request.
        if (checkSelfPermission(
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    private void sendSms(String number){
        if(number==null||"".equals(number.trim())){
            Toast.makeText(getApplicationContext(),"没有电话号码",Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_SENDTO with an smsto: URI opens a messaging app with the number filled in instead
        // of sending a message directly.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number ));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    final void setupAdapter(){
        adapter = new ProjectAddressAdapter(this, addresses);
        addressList.setAdapter(adapter);
    }


    private void showActionDialog(){
        // A new view is inflated each time, so the button fields always point at the dialog about
        // to be shown.
        View view = this.getLayoutInflater().inflate(R.layout.action_popup_menu, null);
        callButton = (Button) view.findViewById(R.id.action_phone_button);
        smsButton = (Button) view.findViewById(R.id.action_sms_button);
        cancelButton = (Button) view.findViewById(R.id.action_cancel_button);
        infoText=(Button)view.findViewById(R.id.info_text);

        actionDialog = new Dialog(this, R.style.DialogStyle);
        actionDialog.setContentView(view, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT));
        Window window = actionDialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);  //修改动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Sets the window's y offset to the full display height and its width to match parent; the
        // attributes are edited in place and applied with onWindowAttributesChanged.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        actionDialog.onWindowAttributesChanged(wl);
        actionDialog.setCanceledOnTouchOutside(true);//设置点击外围解散
        actionDialog.show();
        // Attached after show(); all three buttons route into this activity's onClick by view id.
        callButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The label joins name and phone, e.g. name "A" and phone "123" give "A的电话号码是123".
        infoText.setText(selected.name+ "的电话号码是"+selected.phone);
    }


    private void loadData(){
        String token = new SpUtil(this).getToken();
        RequestParams request = new RequestParams(ApiUrls.addressBookPageUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("projectId",this.projectId);
        // Shown before the asynchronous post starts.
        loadingDialog.show();
        x.http().post(request, new ProjectAddressTipCallback(this));
    }


}
