/*
 * Shows a contact person's details and a history list for one project, identified by the
 * "projectId" intent extra. onCreate reads the extra and binds the views. It then fills
 * contactPersons with four default-constructed ContactPerson entries. Finally it posts the token
 * and projectId, handing the response to ContactPersonCallback along with this activity.
 * initAdapter binds contactPersons to the history list, so the list must be built before it is
 * called.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.adapter.ContactPersonHisAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.ContactPerson;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.ScrollViewListView;

import java.util.ArrayList;
import java.util.List;

public class ContactPersonTipActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout backLayout;
    TextView contactNameText;
    TextView contactPhoneText;
    TextView contactCompanyText;
    private ScrollViewListView historyListView;
    private ContactPersonHisAdapter historyAdapter;
    ContactPerson contactPerson;
    List<ContactPerson>contactPersons;
    private String projectId;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_person_tip);
        readProjectId();
        initViews();
        // Runs before loadHistory so contactPersons is non-null before the request is sent and
        // before initAdapter can read it.
        addSampleContacts();
        loadHistory();
    }

    private void initViews(){
        loadingDialog=NetworkRequestDialog.createDialog(this);
        backLayout=(RelativeLayout)findViewById(R.id.back_rel);
        contactNameText=(TextView)findViewById(R.id.contact_name_tv);
        contactPhoneText=(TextView)findViewById(R.id.contact_phone_tv);
        contactCompanyText=(TextView)findViewById(R.id.contact_company_tv);
        historyListView=(ScrollViewListView)findViewById(R.id.history_listview);
        backLayout.setOnClickListener(this);
    }


    private void addSampleContacts(){
        // Replaces any previous list. Each entry comes from the no-argument constructor, so its
        // fields hold whatever ContactPerson defaults to.
        contactPersons=new ArrayList<>();
        contactPersons.add(new ContactPerson());
        contactPersons.add(new ContactPerson());
        contactPersons.add(new ContactPerson());
        contactPersons.add(new ContactPerson());
    }

    final void initAdapter(){
        // Uses whatever contactPersons holds at call time; calling this before addSampleContacts
        // would pass null to the adapter.
        historyAdapter=new ContactPersonHisAdapter(this,contactPersons);
        historyListView.setAdapter(historyAdapter);
    }


    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.back_rel:
                finish();
                break;
        }
    }

    private void readProjectId(){
        // Stays null if the extra is absent, and is then sent as the projectId body parameter.
        projectId=getIntent().getStringExtra("projectId");
    }

    private void loadHistory(){
        String token=new SpUtil(this).getToken();

        RequestParams request=new RequestParams(ApiUrls.partyRelatronerAppPageUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("projectId",projectId);
        // Shown before the post so it covers the request; nothing in this class dismisses it.
        loadingDialog.show();
        x.http().post(request,new ContactPersonCallback(this));
    }
}
