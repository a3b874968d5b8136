/*
 * Lets the user choose a project start date and posts it to the server. The date field defaults to
 * today, or to the record's date when an existing record is edited. Tapping the field opens a
 * bottom dialog with year, month and day wheels, and its confirm button writes the wheel positions
 * back as year-month-day text. Submitting sends the token, project id and that text to the
 * start-date endpoint; saveProject(true, sel) sends the same date with a sel value to the confirm
 * endpoint. showConfirmDialog shows a prompt whose positive button is handled by
 * StartProjectConfirmListener with that sel.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.DateUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

/**
 * A activity class handle logic of project start. Input and send start date to server.
 */
public class StartProjectActivity extends BaseActivity implements View.OnClickListener{
	private Dialog datePickerDialog;
	Dialog loadingDialog;
	private TextView dateText;
	private ImageView backButton;
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	private ProjectOverview projectManage;//项目管理实体
	private Boolean addMode;
	private PaymentRecord collectionItem;
	private String dateValue;
	private TextView cancelText,confirmText;
	TextView currentDateText;
	WheelView yearWheel,monthWheel,dayWheel;
	/**
	 * The current* fields hold today's parts, with the month 1-based; the selected* fields start
	 * at 0 and are filled with today's parts on confirm while still 0.
	 */
	int currentYear,currentMonth,currentDay,selectedYear,selectedMonth,selectedDay;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.out_project_start);
		// initViews must come first, because loadIntentData writes to dateText and uses the
		// currentYear, currentMonth and currentDay values that initViews sets.
		initViews();
		loadIntentData();
	}

	private void initViews() {
		loadingDialog = NetworkRequestDialog.createDialog(this);//初始化loading窗口
		inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		backButton = (ImageView) findViewById(R.id.iv_left);
		submitButton = (Button) findViewById(R.id.bottom_button);//初始化提交按钮
		dateText = (TextView) findViewById(R.id.project_start_date_text);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		dateText.setOnClickListener(this);
		//获取当前日期，并设置为输入框默认值
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH)+1;
		currentDay = calendar.get(Calendar.DATE);
		// The parts are not zero-padded, so month 3 and day 5 appear as 3 and 5; showDatePicker
		// parses this same format back.
		dateText.setText(currentYear+"-"+currentMonth+"-"+currentDay);
		// A static flag read from AppConstants; when it is set, submission is blocked by graying
		// the button and making it non-clickable.
		if (AppConstants.isSelected) {
			submitButton.setBackgroundResource(R.drawable.btn_bg_gray);
			submitButton.setClickable(false);//禁止点击提交
		}
	}
	/**
	 * 1.加载前一个activity传递过来的数据
	 * 2.设置输入参数的初始值
	 */
	private void loadIntentData(){
		Intent intent = getIntent();
		// isAdd defaults to false, so an intent without it is treated as an edit and must carry
		// "collectionInput".
		addMode = intent.getBooleanExtra("isAdd",false);
		Bundle bundle = intent.getExtras();
		projectManage = (ProjectOverview) bundle.get("ProjectManage");
		if(!addMode){
			collectionItem = (PaymentRecord) bundle.get("collectionInput");
			dateText.setText(collectionItem.date);
		}else{
			dateText.setText(currentYear+"-"+currentMonth+"-"+currentDay);
		}
	}
	
	private void submitProject(){
		// dateValue is kept in a field, so a later confirm request from saveProject posts the same
		// date.
		dateValue = dateText.getText().toString();
		// An empty field shows a toast and sends nothing; otherwise the first, non-confirm request
		// is posted.
		if(dateValue == null || dateValue.equals("")){
			Toast.makeText(this, "请填写信息，不能为空", Toast.LENGTH_SHORT).show();
		}else{
			saveProject(false,"");
		}
	}
	
	@Override   
	public boolean onTouchEvent(MotionEvent event) {   
	    // On any touch-down not consumed by a child view, hides the soft keyboard of whichever
	    // view has focus.
	    if (event.getAction() == MotionEvent.ACTION_DOWN) {   
	        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {   
	        	inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
	        }   
	    }   

	    return super.onTouchEvent(event);   
	}  


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_left:
			finish();
			break;
		case R.id.bottom_button:
			submitProject();
			break;
		case R.id.project_start_date_text:
			showDatePicker();
			break;
		case R.id.data_picker_close:
			datePickerDialog.dismiss();
			break;
		case R.id.data_picker_save:
			// Unset selections fall back to today's parts, but the text written below is computed
			// from the wheel positions.
			if(selectedYear==0)selectedYear = currentYear;
			if(selectedMonth==0)selectedMonth = currentMonth;
			if(selectedDay==0)selectedDay = currentDay;
			// Converts wheel indices back to a date: year index 50 gives 1950 + 50 = 2000, and
			// month and day each add 1, so index 0 is January or the 1st.
			dateText.setText((yearWheel.getCurrentItem()+1950)+"-"+(monthWheel.getCurrentItem()+1)+"-"+(dayWheel.getCurrentItem()+1));
			datePickerDialog.dismiss();
		}
	}
	
	/**
	 * 显示日期picker
	 */
	private void showDatePicker(){
		View dialogView = getLayoutInflater().inflate(R.layout.include_data_picker, null);
		LinearLayout yearLayout = (LinearLayout) dialogView.findViewById(R.id.wheel_year_layout);
		cancelText = (TextView) dialogView.findViewById(R.id.data_picker_close);
		currentDateText = (TextView) dialogView.findViewById(R.id.current_data_text);
		confirmText  = (TextView) dialogView.findViewById(R.id.data_picker_save);
		currentDateText.setText(currentYear+"-"+currentMonth+"-"+currentDay);
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
		// The wheels are rebuilt on every open and added to the freshly inflated layout, so the
		// wheel fields point at the newest wheels.
		yearLayout.addView(createDateWheels());
		if(!"".equals(dateText.getText().toString())){
			String yearSelected = dateText.getText().toString();
			// Expects three integer parts split on "-"; Integer.parseInt throws
			// NumberFormatException on anything else, such as an empty part.
			String[] yearString = yearSelected.split("-");
			yearWheel.setCurrentItem(Integer.parseInt(yearString[0]) - 1950);
			monthWheel.setCurrentItem(Integer.parseInt(yearString[1]) - 1);
			// The day wheel was built for the current month in createDateWheels, so it is rebuilt
			// for the parsed month before the day is set; for example, day 31 needs index 30,
			// which a 30-day adapter lacks.
			updateDayWheel(Integer.parseInt(yearString[0]), Integer.parseInt(yearString[1]));
			dayWheel.setCurrentItem(Integer.parseInt(yearString[2]) - 1);
		}else{
			yearWheel.setCurrentItem(currentYear - 1950);
			monthWheel.setCurrentItem(currentMonth - 1);
			dayWheel.setCurrentItem(currentDay - 1);
		}
		// Overwrites the today text set above with the wheel positions just applied.
		currentDateText.setText((yearWheel.getCurrentItem()+1950)+"-"+(monthWheel.getCurrentItem()+1)+"-"+(dayWheel.getCurrentItem()+1));
		datePickerDialog = new Dialog(this, R.style.MyDialog);
		datePickerDialog.setContentView(dialogView, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		Window window = datePickerDialog.getWindow();
		window.setWindowAnimations(R.style.dialogstyle);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = 0;
		// As in the settlement screen, the vertical offset is the display height in pixels;
		// dialogstyle supplies the window animation.
		attributes.y = getWindowManager().getDefaultDisplay().getHeight();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		datePickerDialog.onWindowAttributesChanged(attributes);
		datePickerDialog.setCanceledOnTouchOutside(true);
		datePickerDialog.show();
		cancelText.setOnClickListener(this);
		confirmText.setOnClickListener(this);
	}
	
	/**
	 * 创建三个滚轮为年份日期选择器
	 * @return
	 */
	private View createDateWheels(){
		LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.wheel_view_time, null);
		yearWheel = (WheelView) view.findViewById(R.id.year_picker);
		// Years run from 1950 to 1000 past the current year; wheel index = year - 1950, the
		// mapping used wherever the year wheel is read or set.
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this, 1950, currentYear+1000);
		yearAdapter.setLabel("年");
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);//循环滚动
		yearWheel.addScrollingListener(scrollListener);
		monthWheel = (WheelView) view.findViewById(R.id.month_picker);
		// Months and days are shown zero-padded through "%02d", while the date text stays
		// unpadded.
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);//循环滚动
		monthWheel.addScrollingListener(scrollListener);
		dayWheel = (WheelView) view.findViewById(R.id.date_picker);
		// updateDayWheel needs dayWheel already assigned, because it reads the wheel's current
		// item.
		updateDayWheel(currentYear, currentMonth);
		dayWheel.setCyclic(true);//循环滚动
		dayWheel.addScrollingListener(scrollListener);
		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);
		// The default position is today; showDatePicker may move it right after this returns.
		yearWheel.setCurrentItem(currentYear - 1950);
		monthWheel.setCurrentItem(currentMonth - 1);
		dayWheel.setCurrentItem(currentDay - 1);
		return view;
	}
	
	/**
	 * 日期发生变化是，对应更新对应的日份显示
	 * @param year 年
	 * @param month 月
	 */
	void updateDayWheel(int year,int month){
		// The day count comes from DateUtil.getDaysOfMonth for the given year and month, so the
		// day range follows the chosen month.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this, 1, DateUtil.getDaysOfMonth(year, month), "%02d");
		dayAdapter.setLabel("日");
		dayWheel.setViewAdapter(dayAdapter);
		// The old index is re-applied to the new adapter, so swapping adapters keeps the day
		// position.
		int cur = dayWheel.getCurrentItem();
		dayWheel.setCurrentItem(cur);
	}
	
	/**
	 * This is a field initializer, so the listener exists before onCreate and can be attached to
	 * all three wheels in createDateWheels.
	 */
	OnWheelScrollListener scrollListener = new StartProjectWheelScrollListener(this);
	/**
	 * sel is handed to StartProjectConfirmListener for the positive button; the negative button
	 * goes to StartProjectDismissListener.
	 */
	void showConfirmDialog(String message,String sel){
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage(message)
		.setPositiveButton("确定", new StartProjectConfirmListener(this,sel))
		.setNegativeButton("取消",new StartProjectDismissListener(this))
		.create().show();
	}

	void saveProject(Boolean resubmit,String sel) {
		String token = new SpUtil(this).getToken();
		RequestParams httpRequest = null;
		// resubmit selects the confirm endpoint and is the only case that sends sel.
		if(resubmit){
			//创建confirmUrl的请求实体对象
			httpRequest = new RequestParams(ApiUrls.confirmSaveStartDateUrl);
			httpRequest.addBodyParameter("sel", sel);
		}else{
			//创建页面的请求实体对象
			httpRequest = new RequestParams(ApiUrls.saveStartDatePageUrl);
		}
		//添加公共的参数
		httpRequest.addBodyParameter("token", token);
		httpRequest.addBodyParameter("projectId", projectManage.getId());
		// dateValue is whatever submitProject last read from the date field.
		httpRequest.addBodyParameter("startDate", dateValue);
		loadingDialog.show();
		// The loading dialog is shown just before posting; StartProjectCallback receives the
		// resubmit flag.
		x.http().post(httpRequest, new StartProjectCallback(this,resubmit));
	}
}
