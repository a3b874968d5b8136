/*
 * Lists invoice records for one project, identified by the "projectId" intent extra. onCreate
 * reads the extra and binds the total text, the list and the close controls. It then posts the
 * token and projectId and passes this activity to InvoiceTipCallback. initAdapter binds the
 * invoices list, which this class never assigns, so it must be set beforehand.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.adapter.InvoiceTipListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.List;

public class InvoiceTipActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private Button closeButton;
    /**
     * Bound in initViews but never written in this class.
     */
    TextView invoiceTotalText;
    private ListView invoiceListView;
    private InvoiceTipListAdapter adapter;
    List<PaymentRecord> invoices;
    private String projectId;

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_tip);
        // Must run before loadInvoices, which sends projectId; a missing extra leaves it null.
        readProjectId();
        initViews();
        loadInvoices();
    }

    private void readProjectId(){
        projectId=getIntent().getStringExtra("projectId");
    }

    private void initViews(){
        loadingDialog=NetworkRequestDialog.createDialog(this);
        backLayout=(RelativeLayout)findViewById(R.id.back_rel);
        closeButton=(Button)findViewById(R.id.close_but);
        invoiceTotalText=(TextView)findViewById(R.id.invoice_amount_tv);
        invoiceListView=(ListView)findViewById(R.id.invoice_listview);
        backLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    final void initAdapter(){
        // No listener is passed, unlike the total screens, so this activity receives no item
        // clicks from the adapter.
        adapter=new InvoiceTipListAdapter(this,invoices);
        invoiceListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v){
        // Both controls only finish the activity.
        switch(v.getId()){
            case R.id.back_rel:
                finish();
                break;
            case R.id.close_but:
                finish();
                break;

        }
    }

    private void loadInvoices(){
        String token=new SpUtil(this).getToken();
        
        RequestParams request=new RequestParams(ApiUrls.invoiceListPageUrl);
        request.addBodyParameter("token",token);
        request.addBodyParameter("projectId",projectId);
        // Shown before the post so it covers the request; nothing in this class dismisses it.
        loadingDialog.show();
        x.http().post(request,new InvoiceTipCallback(this));
    }
}
