/*
 * Shows a collection comparison chart for one project in a WebView, with a bottom-sheet wheel for
 * choosing the year. onCreate reads projectId from the Intent and sets yearText to the device's
 * current year. It then posts token and projectId to ApiUrls.contractTipsListPageUrl, with
 * CollectionTipCallback handling the reply. Within this class, loadWebPage is called only on
 * picker confirmation. The URL is built from projectId, token and the year parsed out of yearText.
 * The data request carries no year and is not repeated on confirm.
 */
package com.calleto.reminders.activity.tips;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.BaseActivity;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class CollectionTipActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button                 backButton;
    private WebView                webView;
    /**
     * Base report address. projectId, token and year are appended as query parameters in that
     * order.
     */
    String url                 = AppConstants.baseUrl + "/appReport/showProjectPlanTwoCompareReport";
    TextView startText;
    TextView endText;
    String     projectId;
    int currentYear;
    private TextView   yearText;
    /**
     * If this is still 0 when a year is confirmed, it falls back to currentYear. The year that is
     * shown and sent comes from the wheel position.
     */
    int selectedYear;
    private Dialog     pickerDialog;
    private TextView   pickerCancel;
    TextView           pickerYearText;
    private TextView   pickerConfirm;
    Dialog loadingDialog;
    WheelView yearWheel;
    /**
     * Created by the field initializer, before onCreate runs, and added to each wheel built in
     * createYearWheel.
     */
    OnWheelScrollListener scrollListener = new CollectionYearWheelListener(this);

    /**
     * Reads projectId before the views are set up, and creates loadingDialog in initViews before
     * loadData shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_tip);
        loadProjectId();
        initViews();
        loadData();
    }

    /**
     * A missing "projectId" extra leaves this null, and concatenation writes it into the page URL
     * as the text "null".
     */
    private void loadProjectId() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
    }

    private void initViews() {
        loadingDialog = NetworkRequestDialog.createDialog(this);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backButton = (Button) findViewById(R.id.btn_back);
        webView = (WebView) findViewById(R.id.wv);
        yearText = (TextView) findViewById(R.id.tv_actual_advance_year);
        startText = (TextView) findViewById(R.id.tv_collection_start);
        endText = (TextView) findViewById(R.id.tv_collection_end);
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        yearText.setOnClickListener(this);
        // Only the label is set here. No page is loaded until the user confirms a year in the
        // picker.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Log.i("aa", "curYear=" + currentYear);
        yearText.setText(currentYear + "年");
    }

    /**
     * Each call reapplies the JavaScript, file-access and zoom settings and installs a new
     * CollectionWebViewClient.
     */
    final void loadWebPage(String url) {
        String url1 = url;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.loadUrl(url1);
        webView.setWebViewClient(new CollectionWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        // One handler serves the back controls, the year label and the picker's cancel and confirm
        // buttons, which showYearPicker wires to this listener.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_actual_advance_year:
                showYearPicker();
                break;
            case R.id.tv_title_cancel:
                pickerDialog.dismiss();
                break;
            case R.id.tv_title_sure:
                if (selectedYear == 0) {
                    selectedYear = currentYear;
                }
                // Wheel items start at 1950, so item 50 becomes "2000年". The URL below splits that
                // text on 年 to get "2000".
                yearText.setText((yearWheel.getCurrentItem() + 1950) + "年");
                pickerDialog.dismiss();
                SpUtil sp = new SpUtil(this);
                String token = sp.getToken();
                loadWebPage(url+"?projectId="+projectId+"&token="+token+"&year="+yearText.getText().toString().split("年")[0]);
                // This log line leaves the token out of the URL it prints.
                Log.i("aa", "url="+url+"?projectId="+projectId+"&year="+yearText.getText().toString().split("年")[0]);
                break;
        }
    }

    /**
     * Builds a new dialog and wheel each time. The wheel starts at the year in yearText, or at
     * currentYear if the label is empty. "2000年" parses to 2000, and 2000 - 1950 = 50 is the
     * starting index.
     */
    private void showYearPicker() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_window,
                null);
        LinearLayout layout= (LinearLayout) inflate.findViewById(R.id.ll_container);
        pickerCancel = (TextView) inflate.findViewById(R.id.tv_title_cancel);
        pickerYearText = (TextView) inflate.findViewById(R.id.tv_title_year);
        pickerConfirm = (TextView) inflate.findViewById(R.id.tv_title_sure);
        pickerYearText.setText(currentYear + "年");
        pickerCancel.setOnClickListener(this);
        pickerConfirm.setOnClickListener(this);
        layout.addView(createYearWheel());
        if (!"".equals(yearText.getText().toString())) {
            String year = yearText.getText().toString();
            String[] strings = year.split("年");
            yearWheel.setCurrentItem(Integer.parseInt(strings[0]) - 1950);
        } else {
            yearWheel.setCurrentItem(currentYear - 1950);
        }
        pickerYearText.setText((yearWheel.getCurrentItem() + 1950)+"年");
        pickerDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        pickerDialog.setContentView(inflate, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // A y equal to the display height puts the window at the bottom edge. With full width and
        // wrapped height, it opens as a bottom sheet.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(wl);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
        pickerCancel.setOnClickListener(this);
        pickerConfirm.setOnClickListener(this);
    }

    /**
     * The numeric adapter runs from 1950 to currentYear + 1000 with the label 年. An item index is
     * therefore the year minus 1950, and the cyclic wheel wraps from the last year back to 1950.
     */
    private View createYearWheel() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(
                R.layout.wheel_numeric, null);
        yearWheel = (WheelView) itemView.findViewById(R.id.year);
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,
                1950, currentYear + 1000);
        numericWheelAdapter.setLabel("年");
        yearWheel.setViewAdapter(numericWheelAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(scrollListener);
        yearWheel.setVisibleItems(7);
        yearWheel.setCurrentItem(currentYear - 1950);
        return itemView;
    }

    /**
     * Posts only token and projectId, with no year. The loading dialog is shown just before the
     * request starts.
     */
    private void loadData() {
        SpUtil sp = new SpUtil(this);
        String token = sp.getToken();
        RequestParams request = new RequestParams(ApiUrls.contractTipsListPageUrl);
        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", projectId);
        loadingDialog.show();
        x.http().post(request,  new CollectionTipCallback(this));

    }


}
