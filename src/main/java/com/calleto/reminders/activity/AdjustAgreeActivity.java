/*
 * Shows a project's history of contract adjustment payments and lets the user append new rows of
 * amount and date, then submit them. onCreate reads the ProjectOverview extra first, because the
 * history query at the end of onCreate and every later request need its id. It then binds views,
 * installs the swipe menu on the history list and asks the server for existing records. Each added
 * row pushes its amount field and date view onto two lists in step, and submitAgreement pairs them
 * by index into AdjustItem objects. sendAgreement picks submit, query or delete from two flags and
 * passes both flags to AdjustAgreeRequestCallback.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calleto.reminders.R;
import com.calleto.reminders.adapter.HisAdjustAgreeListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.model.ProjectAdjustList;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DateUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdjustAgreeActivity extends BaseActivity implements
		View.OnClickListener {
	private SwipeMenuListView itemListView;
	private LayoutInflater inflater;
	TextView nameView, partyView, priceView, dateView, agreeDateView,
			remarkView;
	private Button addItemButton, submitButton;
	LinearLayout itemContainer;
	private ImageView backButton;
	/**
	 * Parallel lists: index i in both belongs to the same row, in the order rows were added.
	 * submitAgreement reads dates by index into items built from amountEdits, so the two lists
	 * must keep equal length.
	 */
	List<EditText> amountEdits = new ArrayList<EditText>();
	List<TextView> dateViews = new ArrayList<TextView>();
	/**
	 * Project from the intent; its id goes with the query, delete and submit requests.
	 */
	ProjectOverview projectManage;
	private ProjectAdjustList agreement;
	Dialog loadingDialog;
	List<AdjustItem> historyItems;
	HisAdjustAgreeListAdapter adapter;
	private List<AdjustItem> paymentItems;
	/**
	 * The history record targeted by a delete; it must be set before sendAgreement(false, true) is
	 * called.
	 */
	AdjustItem selectedPayment;

	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjustagree);
		loadProject();
		initViews();
		initMenu();
		sendAgreement(false, false);
	}

	private void initViews() {
		loadingDialog = NetworkRequestDialog
				.createDialog(AdjustAgreeActivity.this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		backButton = (ImageView) findViewById(R.id.btn_back);
		submitButton = (Button) findViewById(R.id.btn_info_upload);
		itemContainer = (LinearLayout) findViewById(R.id.payItemContainer);
		addItemButton = (Button) findViewById(R.id.btn_payitem_add);
		nameView = (TextView) findViewById(R.id.project_name);
		partyView = (TextView) findViewById(R.id.party_name);
		priceView = (TextView) findViewById(R.id.project_price);
		dateView = (TextView) findViewById(R.id.sign_date);
		agreeDateView = (TextView) findViewById(R.id.agree_date);
		remarkView = (TextView) findViewById(R.id.edit_remark);
		itemListView = (SwipeMenuListView) findViewById(R.id.lv_adjust_items);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		addItemButton.setOnClickListener(this);
		inflater = LayoutInflater.from(AdjustAgreeActivity.this);
		final Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		currentMonth = c.get(Calendar.MONTH) + 1;
		currentDay = c.get(Calendar.DAY_OF_MONTH);
		if (AppConstants.isSelected) {
			submitButton.setBackgroundResource(R.drawable.selected_bg);
			submitButton.setClickable(false);
		}
	}

	/**
	 * The swipe menu and its click handling come from AdjustAgreeMenuCreator and
	 * AdjustAgreeMenuItemListener, both given this activity.
	 */
	private void initMenu() {
		AdjustAgreeMenuCreator creator = new AdjustAgreeMenuCreator(
				AdjustAgreeActivity.this);
		itemListView.setMenuCreator(creator);
		itemListView
				.setOnMenuItemClickListener(new AdjustAgreeMenuItemListener(
						this));
	}

	private void loadProject() {
		Bundle bundle = getIntent().getExtras();
		projectManage = (ProjectOverview) bundle.get("projectManage");
	}

	/**
	 * Replaces the history list adapter with a new one over the given records each time it is
	 * called.
	 */
	void showHistoryList(List<AdjustItem> histories) {
		adapter = new HisAdjustAgreeListAdapter(this, histories);
		itemListView.setAdapter(adapter);
	}

	/**
	 * Activity.onTouchEvent only receives touches that no view consumed, so tapping empty space
	 * hides the soft keyboard of the focused field.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		View item;
		LinearLayout.LayoutParams itemParams;
		EditText amountEdit;
		TextView dateButton;
		ImageView removeButton;

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_info_upload:
			submitAgreement();
			break;
		case R.id.btn_payitem_add:
			// rowCount only grows and becomes the row's tag, so tags stay unique even after rows
			// are removed.
			rowCount++;
			item = inflater.inflate(R.layout.layout_adjust_agree_row, null);
			amountEdit = (EditText) item.findViewById(R.id.edit_adjust_amount);
			dateButton = (TextView) item.findViewById(R.id.btn_adjust_date);
			// The placeholder text marks an unpicked date; submitAgreement converts it to an empty
			// string.
			dateButton.setText("请选择");
			removeButton = (ImageView) item.findViewById(R.id.btn_remove_item);
			
			item.setTag(rowCount);
			amountEdits.add(amountEdit);
			dateViews.add(dateButton);
			
			// Each row's listeners hold that row's own views, so the date picker writes back to
			// the right row and the remove listener targets the right one.
			dateButton.setOnClickListener(new AdjustAgreeDatePickerClickListener(
					this, dateButton));
			removeButton
					.setOnClickListener(new AdjustAgreeRemoveRowListener(this,
							item));

			itemParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			itemContainer.addView(item, itemParams);
			break;
		// Only the picker's cancel button routes here; its confirm button gets
		// AdjustAgreeDatePickDoneListener in showDatePickerDialog.
		case R.id.cancel_btn:
			datePickerDialog.dismiss();
			break;

		default:
			break;
		}
	}

	int rowCount = 0;

	/**
	 * Returns silently when no rows exist. Otherwise it builds one AdjustItem per amount field,
	 * fills in the dates by index, and checks the items in order. It stops with a toast at the
	 * first empty field, amount over 13 characters, or amount of just "."; size counts the items
	 * that passed before that point. The agreement is sent only when size equals the item count.
	 * For example, with three rows and an empty second amount, size ends at 1 and nothing is
	 * posted.
	 */
	private void submitAgreement() {
		AdjustItem payment;
		paymentItems = new ArrayList<AdjustItem>();
		String date;
		if (amountEdits.size() == 0) {
			return;
		}

		for (EditText edit : amountEdits) {
			payment = new AdjustItem();
			payment.payAmount = AmountFormatter.format(edit.getText().toString()
					.trim());
			paymentItems.add(payment);
		}

		for (int i = 0; i < dateViews.size(); i++) {
			date = dateViews.get(i).getText().toString().trim();
			date = date.equals("请选择") ? "" : date;
			paymentItems.get(i).payDate = date;
		}

		int size = 0;
		for (AdjustItem item : paymentItems) {
			if (item.payAmount.equals("") || item.payDate.equals("")) {
				Toast.makeText(AdjustAgreeActivity.this, "输入内容不能为空",
						Toast.LENGTH_SHORT).show();
				break;
			} else if (item.payAmount.length() > 13) {
				Toast.makeText(AdjustAgreeActivity.this,
						AppConstants.amountTooLongMessage, Toast.LENGTH_SHORT)
						.show();
				break;
			} else if (item.payAmount.equals(".")) {
				Toast.makeText(AdjustAgreeActivity.this,
						AppConstants.invalidAmountMessage, Toast.LENGTH_SHORT)
						.show();
				break;
			} else {
				size++;
			}
		}

		if (size == paymentItems.size()) {
			agreement = new ProjectAdjustList(projectManage.getId(),
					paymentItems);
			sendAgreement(true, false);
		}
	}

	Dialog datePickerDialog;
	int currentYear, currentMonth, currentDay;
	int selectedYear, selectedMonth, selectedDay;
	private TextView pickerCancelView, pickerConfirmView;
	TextView pickerDateView;

	/**
	 * Builds a new three-wheel date dialog bound to the tapped row's date view. A date already in
	 * that view, other than the placeholder, positions the wheels. The confirm listener receives
	 * the same view, so the chosen date is written back to it.
	 */
	void showDatePickerDialog(final TextView view) {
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

		// The text must be three integers joined by "-". The day adapter is rebuilt for that year
		// and month before the day index is set, so the range fits the month.
		if (!"".equals(view.getText().toString())
				&& !"请选择".equals(view.getText().toString())) {
			String[] dates = view.getText().toString().split("-");
			Log.i("aa", dates[0] + "--" + dates[1] + "--" + dates[2]);
			yearWheel.setCurrentItem(Integer.parseInt(dates[0]) - 1950);
			monthWheel.setCurrentItem(Integer.parseInt(dates[1]) - 1);
			updateDayWheel(Integer.parseInt(dates[0]),
					Integer.parseInt(dates[1]));
			dayWheel.setCurrentItem(Integer.parseInt(dates[2]) - 1);
		} else {
			yearWheel.setCurrentItem(currentYear - 1950);
			monthWheel.setCurrentItem(currentMonth - 1);
			dayWheel.setCurrentItem(currentDay - 1);
		}

		pickerDateView.setText((yearWheel.getCurrentItem() + 1950) + "-"
				+ (monthWheel.getCurrentItem() + 1) + "-"
				+ (dayWheel.getCurrentItem() + 1));

		datePickerDialog = new Dialog(this, R.style.popup_dialog);
		datePickerDialog.setContentView(dialogView,
				new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
		Window window = datePickerDialog.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Offsetting y by the display height, with full width, keeps the dialog at the bottom of
		// the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		datePickerDialog.onWindowAttributesChanged(wl);

		datePickerDialog.setCanceledOnTouchOutside(true);
		datePickerDialog.show();

		pickerCancelView.setOnClickListener(this);
		pickerConfirmView
				.setOnClickListener(new AdjustAgreeDatePickDoneListener(this,
						view));
	}

	WheelView yearWheel, monthWheel, dayWheel;

	/**
	 * The year wheel covers 1950 to the current year plus 1000, the month wheel 1 to 12, and the
	 * day wheel the current month's days. All are cyclic, show seven rows and start at today. A
	 * value is its item index plus the range start, e.g. year index 0 is 1950 and month index 0 is
	 * 1.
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
	 * Built with this activity and attached to all three wheels in createDatePickerView.
	 */
	OnWheelScrollListener scrollListener = new AdjustAgreeDateScrollListener(
			this);

	/**
	 * Installs a day adapter from 1 to DateUtil.getDaysOfMonth(year, month), then re-applies the
	 * current index against that new range.
	 */
	void updateDayWheel(int year, int month) {
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(this,
				1, DateUtil.getDaysOfMonth(year, month), "%02d");
		dayAdapter.setLabel("日");
		dayWheel.setViewAdapter(dayAdapter);
		int currentDay = dayWheel.getCurrentItem();
		dayWheel.setCurrentItem(currentDay);
	}

	/**
	 * Only the combinations (true, false) for submit, (false, false) for query and (false, true)
	 * for delete build a request. The token is added after the branches, so one of them must
	 * apply. The flags are passed on to AdjustAgreeRequestCallback together with the activity.
	 */
	void sendAgreement(Boolean addItem, Boolean deleteItem) {
		String token = new SpUtil(AdjustAgreeActivity.this).getToken();

		RequestParams request= null;

		// 提交调整协议
		if (addItem && !deleteItem) {
			Gson gson = new Gson();
			request = new RequestParams(ApiUrls.updateContractAgreePageUrl);
			// Serializes the agreement that submitAgreement built from the project id and the
			// payment items, and sends it as a single "content" field.
			request.addBodyParameter("content", gson.toJson(agreement));
			Log.i("aa", "content=" + gson.toJson(agreement));
		}
		// 查询调整记录
		if (!addItem && !deleteItem) {
			request = new RequestParams(ApiUrls.showAgreeAdjustPageUrl);
			request.addBodyParameter("projectId", projectManage.getId());
		}

		// 删除调整记录
		if (!addItem && deleteItem) {
			request = new RequestParams(ApiUrls.deleteAgreeAdjustPageUrl);
			request.addBodyParameter("projectId", projectManage.getId());
			// Deletes by the id of selectedPayment together with the project id.
			request.addBodyParameter("id", selectedPayment.id);
		}

		request.addBodyParameter("token", token);
		// The loading dialog is shown before every request, whichever branch built it.
		loadingDialog.show();
		x.http().post(request,
				new AdjustAgreeRequestCallback(this, addItem, deleteItem));
	}
}
