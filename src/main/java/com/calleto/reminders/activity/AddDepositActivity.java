/*
 * Lets the user add or edit a project's deposit record in a full-width window pinned to the bottom
 * of the screen. onCreate sets the layout, sizes the window, binds views and records today's date,
 * and only then reads the intent, because edit mode writes into those views and add mode prints
 * that date. The refund date comes from a dialog of three wheels whose confirm button writes an
 * unpadded "year-month-day" text back. The deposit type comes from a two-button dialog whose label
 * is copied into the type view. Submitting validates the fields and posts them with the stored
 * token through xUtils, handing the reply to AddDepositCallback.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.model.Deposit;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DateUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;

import java.util.Calendar;

public class AddDepositActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Project the deposit belongs to, and whether the screen creates a record (true) or edits the
	 * Deposit passed in the intent (false, also the default when the "isAdd" extra is missing).
	 */
	private String projectId;
	private Boolean isAdd;

	/**
	 * Filled by validateDeposit from the form just before saveDeposit sends them, so they hold the
	 * last submitted values.
	 */
	private String margin;
	private String refundDate;
	private String marginType;

	private EditText marginEdit;
	private TextView refundDateView, marginTypeView;

	private Button marginButton, guaranteeButton, cancelButton, submitButton;

	private TextView pickerCancelView, pickerConfirmView;
	TextView pickerDateView;
	private Dialog datePickerDialog, marginTypeDialog;
	private MyAPP app = null;
	Handler handler;
	Dialog loadingDialog;
	private Deposit deposit;
	/**
	 * Today's date, captured in initViews; the month is 1-based.
	 */
	private int currentYear, currentMonth, currentDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adddeposit);
		initWindow();
		initViews();
		initFromIntent();
	}

	/**
	 * Must run after initViews, because it writes into the views and reads today's date from
	 * fields set there.
	 */
	private void initFromIntent() {
		Intent intent = getIntent();
		projectId = intent.getStringExtra("projectId");
		isAdd = intent.getBooleanExtra("isAdd", false);
		// In edit mode the "deposit" extra must be present. Its marginType "1" and "0" select the
		// two labels, and any other value leaves the type view's layout text.
		if (!isAdd) {
			deposit = (Deposit) intent.getExtras().get("deposit");
			marginEdit.setText(deposit.margin);
			refundDateView.setText(deposit.refundDate);
			if (deposit.marginType.equals("1")) {
				marginTypeView.setText("保证金");
			}
			if (deposit.marginType.equals("0")) {
				marginTypeView.setText("保函");
			}
		} else {
			// Add mode pre-fills today without zero padding, e.g. month 3 and day 5 give
			// "...-3-5"; showDatePickerDialog later splits this text on "-" to position the
			// wheels.
			refundDateView.setText(currentYear + "-" + currentMonth + "-"
					+ currentDay);
		}
	}

	private void initViews() {
		loadingDialog = NetworkRequestDialog.createDialog(this);
		submitButton = (Button) findViewById(R.id.btn_info_upload);
		refundDateView = (TextView) findViewById(R.id.deposit_back_date);
		marginEdit = (EditText) findViewById(R.id.edit_margin);
		marginTypeView = (TextView) findViewById(R.id.deposit_type);
		submitButton.setOnClickListener(this);
		refundDateView.setOnClickListener(this);
		app = (MyAPP) getApplication();
		handler = app.getHandler();
		final Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so +1 gives 1..12, which is the month wheel's item index
		// plus one.
		currentMonth = c.get(Calendar.MONTH) + 1;
		currentDay = c.get(Calendar.DAY_OF_MONTH);
		marginTypeView.setOnClickListener(this);
		// setOnClickListener makes a view clickable again, so setClickable(false) must come after
		// it to keep the submit button disabled while AppConstants.isSelected is set.
		if (AppConstants.isSelected) {
			submitButton.setBackgroundResource(R.drawable.selected_bg);
			submitButton.setClickable(false);
		}
	}

	/**
	 * Stretches the activity window to the full display width and anchors it at the bottom, so the
	 * screen opens like a bottom sheet.
	 */
	private void initWindow() {
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕
		getWindow().setAttributes(p); // 设置生效

		getWindow().setGravity(Gravity.BOTTOM); // 设置靠底部对齐
	}

	/**
	 * Reads the three fields and shows a toast for the first rule that fails: any field empty or
	 * the type still at its placeholder text, a formatted amount longer than 13 characters, or an
	 * amount that is just ".". Only when all pass does saveDeposit run.
	 */
	private void validateDeposit() {
		margin = AmountFormatter.format(marginEdit.getText().toString().trim());
		refundDate = refundDateView.getText().toString().trim();
		marginType = marginTypeView.getText().toString().trim();
		if ((margin == null || margin.equals(""))
				|| (refundDate == null || refundDate.equals(""))
				|| marginType.equals("请选择") || (marginType == null)) {
			Toast.makeText(AddDepositActivity.this, "输入不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (margin.length() > 13) {
			Toast.makeText(AddDepositActivity.this,
					AppConstants.amountTooLongMessage, Toast.LENGTH_SHORT).show();
		} else if (margin.equals(".")) {
			Toast.makeText(AddDepositActivity.this,
					AppConstants.invalidAmountMessage, Toast.LENGTH_SHORT).show();
		} else {
			saveDeposit();
		}
	}

	/**
	 * Single handler for the activity's own views and for the buttons inside both dialogs, which
	 * get this listener each time a dialog is built; dispatch is by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_info_upload:
			validateDeposit();
			break;
		case R.id.deposit_back_date:
			showDatePickerDialog();
			break;
		case R.id.deposit_type:
			showMarginTypeDialog();
			break;
		case R.id.margin_btn:
			// The submitted marginType is this label text, not the "0"/"1" codes read in edit
			// mode.
			marginTypeView.setText(marginButton.getText().toString().trim());
			marginTypeDialog.dismiss();
			break;
		case R.id.guarantee_btn:
			marginTypeView
					.setText(guaranteeButton.getText().toString().trim());
			marginTypeDialog.dismiss();
			break;
		case R.id.cancel_margin_type_btn:
			marginTypeDialog.dismiss();
			break;
		case R.id.complete_btn:
			// Zero in the selected fields means no choice yet, so they fall back to today.
			if (selectedYear == 0) {
				selectedYear = currentYear;
			}
			if (selectedMonth == 0) {
				selectedMonth = currentMonth;
			}
			if (selectedDay == 0) {
				selectedDay = currentDay;
			}
			// The text is rebuilt from the wheel indices: year index plus 1950, month and day
			// indices plus one. For example, indices 0, 0, 0 give "1950-1-1", unpadded like the
			// add-mode default.
			refundDateView
					.setText((yearWheel.getCurrentItem() + 1950) + "-"
							+ (monthWheel.getCurrentItem() + 1) + "-"
							+ (dayWheel.getCurrentItem() + 1));
			datePickerDialog.dismiss();
			break;
		case R.id.cancel_btn:
			datePickerDialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a new type dialog on every tap and rebinds the button fields to its views, so onClick
	 * always dismisses the dialog that is showing.
	 */
	private void showMarginTypeDialog() {
		View dialogView = getLayoutInflater().inflate(
				R.layout.layout_margin_type, null);
		marginButton = (Button) dialogView.findViewById(R.id.margin_btn);
		guaranteeButton = (Button) dialogView.findViewById(R.id.guarantee_btn);
		cancelButton = (Button) dialogView
				.findViewById(R.id.cancel_margin_type_btn);

		marginTypeDialog = new Dialog(AddDepositActivity.this,
				R.style.popup_dialog);
		marginTypeDialog.setContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = marginTypeDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset equal to the display height, together with full width, places the dialog at
		// the bottom of the screen.
		wl.y = AddDepositActivity.this.getWindowManager().getDefaultDisplay()
				.getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		marginTypeDialog.onWindowAttributesChanged(wl);

		marginTypeDialog.setCanceledOnTouchOutside(true);
		marginTypeDialog.show();

		marginButton.setOnClickListener(this);
		guaranteeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Builds a new date dialog on every tap. createDatePickerView must run before the wheels are
	 * positioned, because it is what creates them.
	 */
	private void showDatePickerDialog() {
		View dialogView = getLayoutInflater().inflate(
				R.layout.activity_refund_date_picker, null);

		LinearLayout dateView = (LinearLayout) dialogView
				.findViewById(R.id.datePicker);
		pickerCancelView = (TextView) dialogView.findViewById(R.id.cancel_btn);
		pickerDateView = (TextView) dialogView.findViewById(R.id.date_btn);
		pickerConfirmView = (TextView) dialogView
				.findViewById(R.id.complete_btn);

		pickerDateView.setText(currentYear + "-" + currentMonth + "-"
				+ currentDay);
		pickerCancelView.setOnClickListener(this);
		pickerConfirmView.setOnClickListener(this);

		dateView.addView(createDatePickerView());

		// A non-empty date is expected as three integers joined by "-". The day adapter is rebuilt
		// for that year and month before the day index is set, so the day range fits the month.
		if (!"".equals(refundDateView.getText().toString())) {
			String[] dates = refundDateView.getText().toString().split("-");
			yearWheel.setCurrentItem(Integer.parseInt(dates[0]) - 1950);
			monthWheel.setCurrentItem(Integer.parseInt(dates[1]) - 1);
			updateDayWheel(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]));
			dayWheel.setCurrentItem(Integer.parseInt(dates[2]) - 1);
		} else {
			yearWheel.setCurrentItem(currentYear - 1950);
			monthWheel.setCurrentItem(currentMonth - 1);
			dayWheel.setCurrentItem(currentDay - 1);
		}

		// The header shows the wheel selection, which differs from today when an earlier date was
		// restored.
		pickerDateView.setText((yearWheel.getCurrentItem() + 1950) + "-"
				+ (monthWheel.getCurrentItem() + 1) + "-"
				+ (dayWheel.getCurrentItem() + 1));

		datePickerDialog = new Dialog(AddDepositActivity.this,
				R.style.popup_dialog);
		datePickerDialog.setContentView(dialogView, new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		Window window = datePickerDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = AddDepositActivity.this.getWindowManager().getDefaultDisplay()
				.getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		datePickerDialog.onWindowAttributesChanged(wl);

		datePickerDialog.setCanceledOnTouchOutside(true);
		datePickerDialog.show();

		pickerCancelView.setOnClickListener(this);
		pickerConfirmView.setOnClickListener(this);
	}

	WheelView yearWheel, monthWheel, dayWheel;

	/**
	 * Creates the three wheels: years from 1950 up to the current year plus 1000, months 1 to 12,
	 * and days for the current month. All are cyclic, show seven rows and start at today. A value
	 * is its item index plus the range start, e.g. year index 0 is 1950.
	 */
	private View createDatePickerView() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_refund_date_group, null);
		yearWheel = (WheelView) view.findViewById(R.id.year);
		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(this,
				1950, currentYear + 1000);
		yearAdapter.setLabel("年");
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(scrollListener);

		monthWheel = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(this,
				1, 12, "%02d");
		monthAdapter.setLabel("月");
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(scrollListener);

		dayWheel = (WheelView) view.findViewById(R.id.day);
		updateDayWheel(currentYear, currentMonth);
		dayWheel.setCyclic(true);
		dayWheel.addScrollingListener(scrollListener);

		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);

		yearWheel.setCurrentItem(currentYear - 1950);
		monthWheel.setCurrentItem(currentMonth - 1);
		dayWheel.setCurrentItem(currentDay - 1);

		return view;
	}

	/**
	 * Created with the activity instance and attached to all three wheels; its scroll handling
	 * lives in AddDepositWheelScrollListener.
	 */
	OnWheelScrollListener scrollListener = new AddDepositWheelScrollListener(
			this);

	/**
	 * These stay 0 until set; the confirm branch in onClick treats 0 as unset.
	 */
	int selectedYear, selectedMonth, selectedDay;

	/**
	 * Swaps in a day adapter running from 1 to DateUtil.getDaysOfMonth(year, month), then
	 * re-applies the day wheel's current index so it is shown against the new range.
	 */
	final void updateDayWheel(int year, int month) {
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this,
				1, DateUtil.getDaysOfMonth(year, month), "%02d");
		dayAdapter.setLabel("日");
		dayWheel.setViewAdapter(dayAdapter);
		int currentDay = dayWheel.getCurrentItem();
		dayWheel.setCurrentItem(currentDay);
	}

	/**
	 * Shows the loading dialog before posting the token, project id and the three fields; the
	 * margin goes through AmountFormatter a second time, and AddDepositCallback receives the
	 * activity.
	 */
	private void saveDeposit() {
		String token = new SpUtil(AddDepositActivity.this).getToken();
		RequestParams request= new RequestParams(ApiUrls.saveMarginPageUrl);
		request.addBodyParameter("token", token);
		request.addBodyParameter("projectId", projectId);
		request.addBodyParameter("margin", AmountFormatter.format(margin));
		request.addBodyParameter("refundDate", refundDate);
		request.addBodyParameter("marginType", marginType);
		loadingDialog.show();
		x.http().post(request, new AddDepositCallback(this));
	}
}
