/*
 * Shows a yearly chart for one project in a WebView and lets the user pick the year on a
 * bottom-sheet wheel. onCreate reads projectId from the launching Intent. initViews then loads the
 * chart page for the device's current year, and loadData posts the same year and project to
 * ApiUrls.exceptedCollegeUrl, with ActualAndAdvanceTipCallback handling the reply. The year is
 * kept as text such as "2000年" in yearText. Both the page URL and the POST body read it back by
 * splitting that text on "年". Confirming the picker reloads both the page and the data.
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

public class ActualAndAdvanceTipActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private Button                 backButton;
    private WebView                webView;
    /**
     * Base chart address. Each load appends year, token and projectId as query parameters.
     */
    private String                 url             = AppConstants.baseUrl + "/main/getChartView";
    TextView startText;
    TextView endText;
    private String     projectId;
    private int        currentYear;
    private TextView   yearText;
    /**
     * If this is still 0 when a year is confirmed, it falls back to currentYear. The year that is
     * shown and sent comes from the wheel, not from this field.
     */
    int selectedYear;
    private Dialog     pickerDialog;
    private TextView   pickerCancel;
    TextView           pickerYearText;
    private TextView   pickerConfirm;
    Dialog loadingDialog;
    WheelView yearWheel;
    /**
     * Created by the field initializer, before onCreate runs, and added to each new wheel in
     * createYearWheel.
     */
    OnWheelScrollListener scrollListener = new YearWheelScrollListener(this);

    /**
     * The order matters. projectId must be read before initViews builds the first page URL, and
     * initViews must set yearText and loadingDialog before loadData reads and shows them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_advance_tip);
        loadProjectId();
        initViews();
        loadData();
    }

    /**
     * If the Intent has no "projectId" extra, this is null, and string concatenation puts the text
     * "null" into the page URL.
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
        startText = (TextView) findViewById(R.id.tv_start);
        endText = (TextView) findViewById(R.id.tv_end);
        backLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        yearText.setOnClickListener(this);
        // The first page load uses this number directly. Later loads read the year back from
        // yearText.
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        Log.i("aa", "curYear=" + currentYear);
        yearText.setText(currentYear + "年");
        SpUtil sp = new SpUtil(this);
        String token = sp.getToken();
        loadWebPage(url+"?year="+currentYear+"&token="+token+"&projectId="+projectId);

    }

    /**
     * Each call reapplies the JavaScript, file-access and zoom settings and installs a new
     * ActualAndAdvanceWebViewClient.
     */
    private void loadWebPage(String u1) {
        String url = u1;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webView.loadUrl(url);
        webView.setWebViewClient(new ActualAndAdvanceWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        // One handler serves the two back controls, the year label and the picker's cancel and
        // confirm buttons. The picker ids only arrive once showYearPicker has wired them to this
        // listener.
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
                // Wheel items start at 1950, so item 50 is shown as "2000年". That same text is
                // then split on 年 for the URL below and for loadData.
                yearText.setText((yearWheel.getCurrentItem() + 1950) + "年");
                pickerDialog.dismiss();
                SpUtil sp = new SpUtil(this);
                String token = sp.getToken();
                loadWebPage(url+"?year="+yearText.getText().toString().split("年")[0]+"&token="+token+"&projectId="+projectId);
                // Also re-posts the data request, so the list data follows the newly chosen year.
                loadData();
                break;
        }
    }

    /**
     * Builds a new dialog and wheel on every open. The wheel starts at the year in yearText, or at
     * currentYear if that label is empty. For "2000年" the split gives "2000", and 2000 - 1950 = 50
     * becomes the wheel index.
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
            // Integer.parseInt throws if the text before 年 is not a number. Here it always is,
            // because only this class sets yearText.
            yearWheel.setCurrentItem(Integer.parseInt(strings[0]) - 1950);
        } else {
            yearWheel.setCurrentItem(currentYear - 1950);
        }
        pickerYearText.setText((yearWheel.getCurrentItem() + 1950)+"年");
        pickerDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        pickerDialog.setContentView(inflate, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        // Setting y to the display height pushes the window to the bottom edge. With full width
        // and wrapped height, the dialog appears as a bottom sheet.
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
     * The adapter covers 1950 to currentYear + 1000, labelled 年, so an item's index is always its
     * year minus 1950. The wheel is cyclic, so scrolling past the last year continues from 1950.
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
     * Posts token, year and projectId as body parameters. The year is the number before 年 in
     * yearText, so yearText must already be set. The loading dialog is shown before the request
     * starts.
     */
    private void loadData() {
        SpUtil sp = new SpUtil(this);
        String token = sp.getToken();
        RequestParams request = new RequestParams(ApiUrls.exceptedCollegeUrl);
        request.addBodyParameter("token", token);
        request.addBodyParameter("year", yearText.getText().toString().split("年")[0]);
        request.addBodyParameter("projectId", projectId);
        loadingDialog.show();
        x.http().post(request,  new ActualAndAdvanceTipCallback(this));

    }


}
