/*
 * Lets the user pick a date on year, month and day wheels and submits it as the expected deadline
 * for a project state change. The window is stretched to screen width and pinned to the bottom,
 * then the date field is filled with today's date from Calendar. Tapping the field opens a bottom
 * dialog whose wheels are rebuilt on each open and preset from the field's year-month-day text;
 * confirming writes the wheel selection back. Submitting posts projectState, projectId and the
 * date to the state-update endpoint through xUtils. The back key closes the page and broadcasts
 * ACTION_PROJECTINFO_REFRESH.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.DateUtil;
import com.calleto.reminders.util.SessionHelper;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class ProjectPauseDateActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;
    private TextView dateText;

    private String projectId;
    private String projectState;
    /**
     * Copied from dateText at submit time and sent as expectedDeadline. requestPauseDate relies on
     * submitDate having set it first.
     */
    private String selectedDate;

    /**
     * Today's date with a 1-based month, so March gives 3. Set once in initCurrentDate.
     */
    int currentYear;
    int currentMonth;
    int currentDay;

    /**
     * Stay zero until the confirm button fills them with today's values. dateText is written from
     * the wheels, not from these fields.
     */
    int pickedYear;
    int pickedMonth;
    int pickedDay;
    private TextView cancelButton;
    TextView pickerDateText;
    private TextView pickerConfirmButton;
    private Dialog pickerDialog;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;

    /**
     * One listener instance is shared by all three wheels.
     */
    OnWheelScrollListener scrollListener = new ProjectPauseDateWheelListener(this);

    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pause_date);
        // Window sizing runs first. initViews must then run before initCurrentDate, which writes
        // to dateText.
        setupWindow();
        initViews();
        initCurrentDate();
    }

    private void initCurrentDate() {
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");
        projectState = intent.getStringExtra("projectState");

        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Written without zero padding, for example 2024-3-5. showDatePicker splits this text on
        // "-" to preset the wheels.
        dateText.setText(currentYear + "-" + currentMonth + "-" + currentDay);
    }

    private void initViews() {
        loadingDialog = NetworkRequestDialog.createDialog(this);
        submitButton = (Button) findViewById(R.id.Button_pause_date);
        dateText = (TextView) findViewById(R.id.TextView_date);

        submitButton.setOnClickListener(this);
        dateText.setOnClickListener(this);
    }

    private void setupWindow() {
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p;
        p = getWindow().getAttributes(); // 获取对话框当前的参数值
        // Window width equals the display width; the factor 1.0 keeps it at full width.
        p.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕
        getWindow().setAttributes(p); // 设置生效
        getWindow().setGravity(Gravity.BOTTOM); // 设置靠齐的位置为最下边
    }

    /**
     * Submit the selected date.
     */
    private void submitDate() {
        selectedDate = dateText.getText().toString();
        // dateText starts with today's date, so this message appears only if the text was cleared.
        // getText().toString() does not return null.
        if (selectedDate == null || selectedDate.equals("")) {
            Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // 输入正确向服务器请求
            requestPauseDate();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Button_pause_date:
                submitDate();
                break;
            case R.id.TextView_date:
                showDatePicker();
                break;
            case R.id.TextView_date_picker_cancel:
                pickerDialog.dismiss();
                break;
            case R.id.TextView_date_picker_confirm:
                if (pickedYear == 0) {
                    pickedYear = currentYear;
                }
                if (pickedMonth == 0) {
                    pickedMonth = currentMonth;
                }
                if (pickedDay == 0) {
                    pickedDay = currentDay;
                }
                // Wheel index 0 is the year 1950, and months and days are 1-based. Indices 74, 2
                // and 4 therefore give "2024-3-5".
                dateText.setText((yearWheel.getCurrentItem() + 1950) + "-"
                        + (monthWheel.getCurrentItem() + 1) + "-"
                        + (dayWheel.getCurrentItem() + 1));
                pickerDialog.dismiss();
                break;
        }
    }

    private void showDatePicker() {
        // A new layout is inflated on every open, so createWheels rebuilds the three wheels and
        // overwrites the wheel fields each time.
        View datePicker = getLayoutInflater().inflate(R.layout.popup_date_picker,
                null);
        LinearLayout pickerLayout = (LinearLayout) datePicker.findViewById(R.id.LinearLayout_date_picker);
        cancelButton = (TextView) datePicker.findViewById(R.id.TextView_date_picker_cancel);
        pickerDateText = (TextView) datePicker.findViewById(R.id.TextView_date_picker_date);
        pickerConfirmButton = (TextView) datePicker.findViewById(R.id.TextView_date_picker_confirm);

        pickerDateText.setText(currentYear + "-" + currentMonth + "-"
                + currentDay);
        cancelButton.setOnClickListener(this);
        pickerConfirmButton.setOnClickListener(this);

        // 年月日WheelView
        View wheelView = createWheels();
        pickerLayout.addView(wheelView);

        // 设置时间
        if (!"".equals(dateText.getText().toString())) {
            // Expects exactly year-month-day, as written by initCurrentDate or the confirm button;
            // any other format throws in parseInt or on array access. The day wheel is rebuilt for
            // the parsed month before its index is set, so the index fits that month's length.
            String time = dateText.getText().toString();
            String[] parames = time.split("-");
            yearWheel.setCurrentItem(Integer.parseInt(parames[0]) - 1950);
            monthWheel.setCurrentItem(Integer.parseInt(parames[1]) - 1);
            updateDayWheel(Integer.parseInt(parames[0]), Integer.parseInt(parames[1]));
            dayWheel.setCurrentItem(Integer.parseInt(parames[2]) - 1);
        } else {
            yearWheel.setCurrentItem(currentYear - 1950);
            monthWheel.setCurrentItem(currentMonth - 1);
            dayWheel.setCurrentItem(currentDay - 1);
        }

        // 显示当前选中的日期
        pickerDateText.setText((yearWheel.getCurrentItem() + 1950) + "-"
                + (monthWheel.getCurrentItem() + 1) + "-"
                + (dayWheel.getCurrentItem() + 1));

        // Dialog定制化
        pickerDialog = new Dialog(this, R.style.bottom_dialog);
        // The bottom_dialog style plus a y position equal to the display height place the dialog
        // at the bottom of the screen.
        pickerDialog.setContentView(datePicker, new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.in_out_animation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = getWindowManager().getDefaultDisplay().getHeight();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(layoutParams);
        // 设置触摸对话框意外的地方取消对话框
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();

        // 对话框按钮事件处理
        cancelButton.setOnClickListener(this);
        // These repeat the listeners already set above, with the same effect.
        pickerConfirmButton.setOnClickListener(this);

    }

    private View createWheels() {
        View view = ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.wheel_menu_date, null);
        // The year wheel runs from 1950 to 1000 years past the current year, so item index = year
        // - 1950. All three wheels are cyclic.
        yearWheel = (WheelView) view
                .findViewById(R.id.wheel_menu_date_year_text);
        NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(this,
                1950, currentYear + 1000);
        yearWheelAdapter.setLabel("年");

        yearWheel.setViewAdapter(yearWheelAdapter);
        yearWheel.setCyclic(true);
        yearWheel.addScrollingListener(scrollListener);

        monthWheel = (WheelView) view
                .findViewById(R.id.wheel_menu_date_month_text);
        NumericWheelAdapter monthWheelAdapter = new NumericWheelAdapter(this,
                1, 12, "%02d");
        monthWheelAdapter.setLabel("月");
        monthWheel.setViewAdapter(monthWheelAdapter);
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(scrollListener);

        dayWheel = (WheelView) view.findViewById(R.id.wheel_menu_date_day_text);
        // The day wheel is first sized for the current month.
        updateDayWheel(currentYear, currentMonth);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(scrollListener);

        // 蒙板显示数量
        yearWheel.setVisibleItems(7);
        monthWheel.setVisibleItems(7);
        dayWheel.setVisibleItems(7);

        // Preset to today; showDatePicker may then move them to the field's date.
        yearWheel.setCurrentItem(currentYear - 1950);
        monthWheel.setCurrentItem(currentMonth - 1);
        dayWheel.setCurrentItem(currentDay - 1);

        return view;
    }

    /**
     * 更新日期
     */
    final void updateDayWheel(int year, int month) {
        // Month length comes from DateUtil for the given year and month. Each call gives the day
        // wheel a new adapter of 1..maxDays and applies its current index again.
        int maxDays = DateUtil.getDaysOfMonth(year, month);
        NumericWheelAdapter dayWheelAdapter = new NumericWheelAdapter(this, 1,
                maxDays, "%02d");
        dayWheelAdapter.setLabel("日");
        dayWheel.setViewAdapter(dayWheelAdapter);
        int currentDay = dayWheel.getCurrentItem();
        dayWheel.setCurrentItem(currentDay);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键时关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishes first, then broadcasts the refresh action that ProjectInfoActivity's
            // receiver is registered for. Returning true consumes the key.
            finish();
            SessionHelper.broadcastAction(this,
                    AppConstants.ACTION_PROJECTINFO_REFRESH);
            return true;
        }
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    private void requestPauseDate() {
        String token = new SpUtil(this).getToken();
        // The same state-update endpoint that ProjectInfoActivity.loadProjectInfo uses on refresh,
        // with the deadline sent as an extra field.
        RequestParams request = new RequestParams(ApiUrls.projectStateUpdatePageUrl);
        request.addBodyParameter("projectState", projectState);
        request.addBodyParameter("token", token);
        request.addBodyParameter("projectId", projectId);
        request.addBodyParameter("expectedDeadline", selectedDate);
        loadingDialog.show();

        // ProjectPauseDateCallback receives this activity and handles the response.
        x.http().post(
                request,
                new ProjectPauseDateCallback(this)
        );

    }

}
