/*
 * Shows and edits a two-month collection plan for one project, where the project arrives as an
 * intent extra. onCreate reads the project, binds the views, builds the year and month wheels and
 * posts a plan query for the current year-month. uploadPlans either posts that query or posts a
 * save of both months, shows the loading dialog and hands the reply to a CollectionPanObserver.
 * fillPlans writes two PaymentForecast entries into the screen, and edits to the previous-plan
 * field recompute the difference. A wheel dialog changes the period and reloads, and a header
 * popup opens detail screens for the project id.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ActualAndAdvanceTipActivity;
import com.calleto.reminders.activity.tips.ChangeContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.ContactPersonTipActivity;
import com.calleto.reminders.activity.tips.ContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.ContractInfoTipActivity;
import com.calleto.reminders.activity.tips.DepositTipActivity;
import com.calleto.reminders.activity.tips.InvoiceTipActivity;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.PaymentForecast;
import com.calleto.reminders.model.PlanItem;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.model.ProjectScheduleGroup;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.DensityUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.RightTipPopupwindow;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One listener serves every clickable view here, and the watcher is attached only to the
 * previous-plan field.
 */
public class CollectionPanActivity extends BaseActivity implements TextWatcher,View.OnClickListener {

	/**
	 * Used only by onTouchEvent to close the soft keyboard.
	 */
	private InputMethodManager manager;
	private RelativeLayout anchorLayout;
	private ImageView tipIcon;
	private ImageView backIcon;
	private Button submitButton;
	private EditText previousPlanEdit;
	private EditText secondAmountEdit;
	private RightTipPopupwindow tipPopup;

	private Dialog pickerDialog;
	private RelativeLayout datePickerLayout;
	private TextView periodText;
	WheelView yearWheel;
	WheelView monthWheel;
	private TextView cancelButton;
	TextView pickerDateText;
	private TextView confirmButton;
	/**
	 * Holds the period shown in periodText as year, dash and two-digit month; uploadPlans turns it
	 * into the query's period parameter through DateUtil.parsePeriod.
	 */
	private String period = "";
	/**
	 * Zero means unset; the confirm handler replaces zero with the current year or month.
	 */
	int selectedYear;
	int selectedMonth;
	/**
	 * Captured once in initViews; currentMonth is 1-based (1 to 12), unlike Calendar.MONTH.
	 */
	private int currentYear;
	private int currentMonth;

	private TextView firstMonthText;

	private TextView firstAmountText;
	private TextView differenceText;
	private TextView secondMonthText;
	/**
	 * Built at field initialisation with this activity; createWheelView adds it to both wheels
	 * each time it runs.
	 */
	OnWheelScrollListener wheelScrollListener = new PanDateScrollListener(this);
	private PopupWindow amountPopup;
	private ProjectOverview project;
	private ImageView firstTipIcon;
	private ImageView secondTipIcon;
	/**
	 * Null until fillPlans assigns element 0; the first amount popup is skipped while null, and
	 * the save branch of uploadPlans reads its nextPeriod.
	 */
	private com.calleto.reminders.model.PaymentForecast firstPlan;
	/**
	 * Null until fillPlans assigns element 1; it gates the difference recompute and the second
	 * amount popup, and supplies nextnextPeriod to the save.
	 */
	private com.calleto.reminders.model.PaymentForecast secondPlan;

	TextView headerText;
	TextView footerText;
	/**
	 * Shown before every request made by uploadPlans.
	 */
	Dialog loadingDialog;

	private TextView projectNameText;

	// 首月金额，上月计划金额，差异额，次月计划金额
	private String firstAmount;
	/**
	 * These four fields, with period, are filled by submit just before the save request reads
	 * them.
	 */
	private String previousAmount;
	private String difference;
	private String secondAmount;
	List<PaymentForecast> planModels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initViews reads the project name, so loadProject runs first.
		// initViews sets currentYear and period before createWheelView and the query use them. The
		// wheel view returned here is not attached, but the call still assigns yearWheel and
		// monthWheel.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_pan);
		loadProject();
		try {
			initViews();
			createWheelView();
			uploadPlans(false,false);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	private void loadProject() {
		// The launching intent must carry a ProjectOverview under "projectManage"; its id goes
		// into every request and every tip screen.
		project = (ProjectOverview) getIntent().getExtras().get("projectManage");
	}

	private void initViews() throws ParseException {

		// One dialog instance is reused for every request on this screen.
		loadingDialog = NetworkRequestDialog.createDialog(this);

		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		anchorLayout = (RelativeLayout) findViewById(R.id.layout);
		tipIcon = (ImageView) findViewById(R.id.header_tip);
		backIcon = (ImageView) findViewById(R.id.icon_back);
		submitButton = (Button) findViewById(R.id.submit);
		headerText = (TextView) findViewById(R.id.header_text);
		projectNameText = (TextView) findViewById(R.id.project_name);
		datePickerLayout = (RelativeLayout) findViewById(R.id.date_picker);
		periodText = (TextView) findViewById(R.id.period);
		firstMonthText = (TextView) findViewById(R.id.forecast_first_text);
		secondMonthText = (TextView) findViewById(R.id.forecast_second_text);
		firstAmountText = (TextView) findViewById(R.id.recommend_first_amount_text);
		previousPlanEdit = (EditText) findViewById(R.id.recommend_second_edit);
		differenceText = (TextView) findViewById(R.id.forecast_third_amount_text);
		secondAmountEdit = (EditText) findViewById(R.id.forecast_fourth_edit);
		firstTipIcon = (ImageView) findViewById(R.id.recommend_first_tip);
		secondTipIcon = (ImageView) findViewById(R.id.forecast_third_tip);
		footerText = (TextView) findViewById(R.id.footer_text);

		tipIcon.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Tapping the period row opens the wheel dialog.
		datePickerLayout.setOnClickListener(this);
		firstTipIcon.setOnClickListener(this);
		secondTipIcon.setOnClickListener(this);

		projectNameText.setText(project.getProjectName());

		// Calendar.MONTH is zero-based, so March gives 2, plus one is 3, and padTwoDigits turns it
		// into "03".
		Calendar c = Calendar.getInstance();
		currentYear = c.get(Calendar.YEAR);
		currentMonth = c.get(Calendar.MONTH) + 1;
		periodText.setText(currentYear + "-" + padTwoDigits(currentMonth));

		previousPlanEdit.addTextChangedListener(this);

		// This runs after setOnClickListener, which would otherwise make the button clickable
		// again, so the button stays inert and shows its selected background whenever
		// AppConstants.isSelected is set.
		if(AppConstants.isSelected){
			submitButton.setBackgroundResource(R.drawable.mainbtn_bg_selected);
			submitButton.setClickable(false);
		}
		// Seeds period so the first query in onCreate asks for the current month.
		period = periodText.getText().toString().trim();
	}

	/**
	 * Reads all five fields, so the screen text, not the plan objects, decides what gets saved.
	 */
	private void submit() throws ParseException {
		period = periodText.getText().toString();
		firstAmount = firstAmountText.getText().toString();
		previousAmount = previousPlanEdit.getText().toString();
		difference = differenceText.getText().toString();
		secondAmount = secondAmountEdit.getText().toString();

		// Any empty field shows a toast and sends nothing.
		if ((period.equals("")) || period == null
				|| (firstAmount.equals("")) || firstAmount == null
				|| (previousAmount.equals("")) || previousAmount == null
				|| (secondAmount.equals("")) || secondAmount == null
				|| (difference.equals("")) || difference == null) {
			Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();

		} else {

			// The limit counts every character, including the point, so "12345678901.23" (14
			// characters) is rejected.
			if (previousAmount.length() > 13 || secondAmount.length() > 13) {
				Toast.makeText(this, AppConstants.amountTooLongMessage, Toast.LENGTH_SHORT).show();

			} else {
				// A lone "." is not a number, so it is stopped here before the save request
				// formats it.
				if (previousAmount.equals(".") || secondAmount.equals(".")) {
					Toast.makeText(this, AppConstants.invalidAmountMessage, Toast.LENGTH_SHORT).show();
				} else {
					// isSubmit true selects the save branch of uploadPlans.
					uploadPlans(true,false);
				}

			}
		}
	}

	/**
	 * position 1 uses the first layout and opens just below the anchor's top; any other value uses
	 * the second layout and opens above the anchor.
	 */
	private void showAmountPopup(View anchor, int position) {
		View view = null;
		LayoutInflater inflater = LayoutInflater.from(this);

		if (position == 1) {
			view = inflater.inflate(R.layout.adapter_pan_recommend_one, null);
		} else {
			view = inflater.inflate(R.layout.adapter_pan_recommend_two, null);
		}
		amountPopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		TextView totalReceievable = (TextView) view.findViewById(R.id.pan_total_receivable_amount);
		TextView planAmount = (TextView) view.findViewById(R.id.pan_last_month_plan_amount);
		TextView paidAmount = (TextView) view.findViewById(R.id.pan_total_paid_amount);
		TextView adjustmentTotal = (TextView) view.findViewById(R.id.pan_last_month_adjustment_total);
		TextView adjustmentMonth = (TextView) view.findViewById(R.id.pan_current_month_adjustment_total);
		View line = view.findViewById(R.id.pan_line);

		// The text follows the anchor, not position; both callers pass the matching pair
		// (firstTipIcon with 1, secondTipIcon with 2).
		if (anchor == firstTipIcon) {
			totalReceievable.setText("至本月最后一天所有的应收款为" + firstPlan.nextReceivables + "万元");
			planAmount.setText("已收合计金额为" + firstPlan.payTotalAmount + "万元");
			paidAmount.setText("下个月份开始的所有调整累计金额合计值为" + firstPlan.nextnextGrandTotal + "万元");
			adjustmentTotal.setText("本月调整累计值为" + firstPlan.nextGrand + "万元");
			adjustmentMonth.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			totalReceievable.setText("至本月最后一天所有的应收款为" + secondPlan.nextnextReceivables + "万元");
			// An empty previous-plan field is shown as 0.00 instead of a blank amount.
			if (previousPlanEdit.getText().toString().equals("")) {
				planAmount.setText("上个月的计划金额为" + "0.00" + "万元");
			} else {
				planAmount.setText("上个月的计划金额为" + previousPlanEdit.getText().toString() + "万元");
			}
			paidAmount.setText("已收合计金额为" + secondPlan.payTotalAmount + "万元");
			adjustmentTotal.setText("下个月开始的所有调整累计金额合计值" + secondPlan.nextnextnextGrandTotal + "万元");
			adjustmentMonth.setText("本月调整累计值为" + secondPlan.nextnextGrand + "万元");
			adjustmentMonth.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
		}
		// A background drawable is set so the popup can close on an outside touch on platform
		// versions that require one.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		amountPopup.setBackgroundDrawable(dw);
		// Dims the whole activity window to 40% opacity while the popup is open.
		final WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		amountPopup.setOutsideTouchable(true);
		amountPopup.setFocusable(true);
		amountPopup.update();

		if (position == 1) {
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// For example, an anchor whose top is at 800px, on a screen where 20dp is 40px, gives
			// a y of 840.
			amountPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0,
					location[1] + DensityUtil.dipToPx(this, 20));
		} else {
			// measure(0, 0) uses unspecified specs, giving the natural height before the popup is
			// laid out. With a 300px height, the top is 800 − 300 − 40 = 460 for the same anchor.
			view.measure(0, 0);
			int height = view.getMeasuredHeight();
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			amountPopup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0,
					location[1] - height - DensityUtil.dipToPx(this, 20));
		}
		amountPopup.setOnDismissListener(new PanPopupDismissListener(this));
	}

	private void showTipPopup() {
		// The popup and its row listeners are built once; later calls only show the cached
		// instance again.
		if (tipPopup == null) {
			tipPopup = new RightTipPopupwindow(CollectionPanActivity.this,
					StatusCodes.statusFirst,
					DensityUtil.dipToPx(context, 164), 0);
			View detailView = tipPopup.getContentView();
			RelativeLayout baseInfo = (RelativeLayout) detailView.findViewById(R.id.pan_popup_item_base_info);
			RelativeLayout buildingAndContract = (RelativeLayout) detailView.findViewById(R.id.pan_popup_item_building_and_contract);
			RelativeLayout changeContract = (RelativeLayout) detailView.findViewById(R.id.pan_popup_item_change_contract);
			RelativeLayout collectCommission = (RelativeLayout) detailView.findViewById(R.id.pan_popup_item_collect_commission);
			RelativeLayout invoice = (RelativeLayout) detailView.findViewById(R.id.pan_popup_item_invoice);
			RelativeLayout contacts = (RelativeLayout) detailView.findViewById(R.id.pan_popup_item_contacts);
			RelativeLayout actualArrival = (RelativeLayout) detailView.findViewById(R.id.pan_popup_item_actual_arrival);
			ImageView tip_up = (ImageView) detailView.findViewById(R.id.pan_tip_up);
			baseInfo.setOnClickListener(this);
			buildingAndContract.setOnClickListener(this);
			changeContract.setOnClickListener(this);
			collectCommission.setOnClickListener(this);
			invoice.setOnClickListener(this);
			contacts.setOnClickListener(this);
			actualArrival.setOnClickListener(this);
			tip_up.setOnClickListener(this);
		}

		tipPopup.setOutsideTouchable(true);

		// Pinned to the top right of the root layout, with a vertical offset made from the
		// StatusCodes values plus 50dp.
		tipPopup.showAtLocation(anchorLayout, Gravity.TOP | Gravity.RIGHT, 0,
				StatusCodes.statusSecond
						- StatusCodes.statusThird
						+ DensityUtil.dipToPx(context, 50));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no child view consumed arrive here. On ACTION_DOWN the keyboard closes
		// when the focused view still has a window token.
		if (null != this.getCurrentFocus()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (getCurrentFocus() != null) {
					if (getCurrentFocus().getWindowToken() != null) {
						manager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		// The ids cover the main screen, the date dialog's cancel and confirm buttons, and the
		// rows of the header tip popup.
		switch (v.getId()) {
			case R.id.icon_back:
				finish();
				break;

			case R.id.header_tip:
				showTipPopup();
				break;

			// The amount popups read firstPlan or secondPlan, so taps before the first reply
			// arrives do nothing.
			case R.id.recommend_first_tip:
				if (firstPlan != null) {
					showAmountPopup(firstTipIcon, 1);
				}
				break;

			case R.id.forecast_third_tip:
				if (secondPlan != null) {
					showAmountPopup(secondTipIcon, 2);
				}
				break;

			case R.id.sure:
				if (selectedYear == 0) {
					selectedYear = currentYear;
				}

				if (selectedMonth == 0) {
					selectedMonth = currentMonth;
				}

				// Wheel item indexes start at 1950 and at month 1: year item 70 and month item 2
				// give "2020-03".
				periodText.setText(yearWheel.getCurrentItem() + 1950 + "-" + padTwoDigits(monthWheel.getCurrentItem() + 1));
				pickerDialog.dismiss();

				period = periodText.getText().toString().trim();
				try {
					// Reloads the plans for the newly chosen period; a successful reply refills
					// both months.
					uploadPlans(false,true);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;

			case R.id.date_picker:
				showDatePicker();
				break;

			case R.id.cancel:
				pickerDialog.dismiss();
				break;

			case R.id.submit:
				try {
					submit();
				} catch (ParseException e) {
					e.printStackTrace();
				}
				break;

			// Each row opens a separate tip screen through startTipActivity, with the current
			// project's id.
			case R.id.pan_popup_item_base_info:
				startTipActivity(this, ContractInfoTipActivity.class);
				break;

			case R.id.pan_popup_item_building_and_contract:
				startTipActivity(this, ContractAgreeTipActivity.class);
				break;

			case R.id.pan_popup_item_change_contract:
				startTipActivity(this, ChangeContractAgreeTipActivity.class);
				break;

			case R.id.pan_popup_item_collect_commission:
				startTipActivity(this, DepositTipActivity.class);
				break;

			case R.id.pan_popup_item_invoice:
				startTipActivity(this, InvoiceTipActivity.class);
				break;

			case R.id.pan_popup_item_contacts:
				startTipActivity(this, ContactPersonTipActivity.class);
				break;

			case R.id.pan_popup_item_actual_arrival:
				startTipActivity(this, ActualAndAdvanceTipActivity.class);
				break;

			case R.id.pan_tip_up:
				tipPopup.dismiss();
				break;
		}

	}

	/**
	 * The receiving screens get the project id under the key "projectId".
	 */
	private void startTipActivity(Context context, Class cls) {
		Intent targetIntent = new Intent(context, cls);
		targetIntent.putExtra("projectId", project.getId());
		startActivity(targetIntent);
	}

	/**
	 * A new dialog and new wheels are built on every open, so yearWheel and monthWheel then point
	 * at this dialog's wheels.
	 */
	private void showDatePicker() {
		View view = getLayoutInflater().inflate(R.layout.woyo_date_picker, null);
		LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.woyo_date_dialog_view);
		cancelButton = (TextView) view.findViewById(R.id.cancel);
		pickerDateText = (TextView) view.findViewById(R.id.woyo_title_date);
		confirmButton = (TextView) view.findViewById(R.id.sure);
		pickerDateText.setText(currentYear + "-" + padTwoDigits(currentMonth));

		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		linearLayout.addView(createWheelView());
		// Presets the wheels from the shown period, so "2020-03" selects year item 70 and month
		// item 2; the else branch falls back to the current month.
		if (!"".equals(periodText.getText().toString())) {
			String[] year_month = periodText.getText().toString().split("-");

			yearWheel.setCurrentItem(Integer.parseInt(year_month[0]) -1950);
			monthWheel.setCurrentItem(Integer.parseInt(year_month[1]) - 1);
		} else {
			yearWheel.setCurrentItem(currentYear - 1950);
			monthWheel.setCurrentItem(currentMonth - 1);
		}
		// Unlike periodText, the month here is not zero-padded, so March shows as "2020-3".
		pickerDateText.setText(yearWheel.getCurrentItem() + 1950 + "-" + (monthWheel.getCurrentItem() + 1));
		pickerDialog = new Dialog(this, R.style.calender_dialog);
		pickerDialog.setContentView(view, new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		Window dialogWindow = pickerDialog.getWindow();
		dialogWindow.setWindowAnimations(2131296565);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Sets a zero x, a y offset of the full display height, full width and content height,
		// then applies them with onWindowAttributesChanged.
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		pickerDialog.onWindowAttributesChanged(lp);
		pickerDialog.setCanceledOnTouchOutside(true);
		pickerDialog.show();
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * The year adapter spans 1950 to currentYear + 1000, so a year's item index is year − 1950.
	 * The month adapter shows 1 to 12 as two digits, so the index is month − 1. Both wheels are
	 * cyclic with seven visible rows.
	 */
	private View createWheelView() {
		View wheelView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.woyo_time_layout, null);

		yearWheel = (WheelView) wheelView.findViewById(R.id.year);

		NumericWheelAdapter yearAdapter = new NumericWheelAdapter(
				CollectionPanActivity.this, 1950, currentYear + 1000);
		yearAdapter.setLabel("年");
		yearWheel.setViewAdapter(yearAdapter);
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(wheelScrollListener);

		monthWheel = (WheelView) wheelView.findViewById(R.id.month);
		NumericWheelAdapter monthAdapter = new NumericWheelAdapter(
				CollectionPanActivity.this, 1, 12, "%02d");
		monthAdapter.setLabel("月");
		monthWheel.setViewAdapter(monthAdapter);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(wheelScrollListener);

		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		yearWheel.setCurrentItem(currentYear - 1950);
		monthWheel.setCurrentItem(currentMonth - 1);
		return wheelView;
	}

	/**
	 * Pads a single digit with a zero, so 3 becomes "03" while 12 stays "12".
	 */
	String padTwoDigits(int i) {
		return i < 10 ? "0" + i : i + "";
	}

	/**
	 * Maps "01" to "12" onto a Chinese month name, so "11" gives "十一月". Any other input leaves the
	 * value null, and concatenation then yields "null月".
	 */
	private String toChineseMonth(String s) {
		String chineseMonth = null;

		chineseMonth = s.equals("01") ? "一" : chineseMonth;
		chineseMonth = s.equals("02") ? "二" : chineseMonth;
		chineseMonth = s.equals("03") ? "三" : chineseMonth;
		chineseMonth = s.equals("04") ? "四" : chineseMonth;
		chineseMonth = s.equals("05") ? "五" : chineseMonth;
		chineseMonth = s.equals("06") ? "六" : chineseMonth;
		chineseMonth = s.equals("07") ? "七" : chineseMonth;
		chineseMonth = s.equals("08") ? "八" : chineseMonth;
		chineseMonth = s.equals("09") ? "九" : chineseMonth;
		chineseMonth = s.equals("10") ? "十" : chineseMonth;
		chineseMonth = s.equals("11") ? "十一" : chineseMonth;
		chineseMonth = s.equals("12") ? "十二" : chineseMonth;
		chineseMonth += "月";
		return chineseMonth;
	}

	/**
	 * Only afterTextChanged does work; these two are empty to satisfy TextWatcher.
	 */
	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

	/**
	 * Recomputes the difference whenever the previous-month plan changes. The difference is
	 * secondPlan.nextnextReceivables minus the typed amount, minus payTotalAmount, minus
	 * nextnextnextGrandTotal. For example, 100 - 30 - 40 - 10 = 20. Nothing is computed while
	 * secondPlan is unset. If the formatted text is empty or a lone "." (which submit rejects), the old difference stays
	 * on screen.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// The raw text passes through AmountFormatter.format first, and only the formatted string
		// is tested and parsed.
		String editString = AmountFormatter.format(previousPlanEdit.getText().toString());

		if (secondPlan != null && !editString.equals("") && !editString.equals(".")) {
			// Despite its name, differenceAmount holds the typed previous-month plan amount.
			BigDecimal differenceAmount = new BigDecimal(editString);
			BigDecimal firstFinalAmount = secondPlan.nextnextReceivables.subtract(differenceAmount)
					.subtract(secondPlan.payTotalAmount)
					.subtract(secondPlan.nextnextnextGrandTotal);
			differenceText.setText(firstFinalAmount + "");
		}
	}

	/**
	 * isSubmit picks the save request over the query, and the same flag goes to the response
	 * handler. The token stored by SpUtil is added to both kinds of request.
	 */
	private void uploadPlans(Boolean isSubmit ,Boolean isRefresh) throws ParseException {
		final SpUtil sp = new SpUtil(this);
		final String token = sp.getToken();
		final RequestParams request;
		if (isSubmit==true) {
			request = new RequestParams(ApiUrls.saveSchedPayPlanInfoUrl);
			Gson gson = new Gson();
			List<PlanItem> itemList = new ArrayList<PlanItem>();
			// First item: firstPlan's month, the formatted previous-plan amount and the
			// first-month amount as shown. The other constructor arguments are empty strings.
			itemList.add(new PlanItem("",
					firstPlan.nextPeriod,
					AmountFormatter.format(previousAmount),
					firstAmount,
					"",
					""));
			// Second item: secondPlan's month, the formatted second-month amount and the formatted
			// difference.
			itemList.add(new PlanItem("",
					secondPlan.nextnextPeriod,
					AmountFormatter.format(secondAmount),
					com.calleto.reminders.util.AmountFormatter.format(difference),
					"",
					""));
			com.calleto.reminders.model.ProjectScheduleGroup group = new ProjectScheduleGroup(project.getId(), itemList);
			// The whole group is sent as one JSON string in the "content" body parameter.
			request.addBodyParameter("content", gson.toJson(group));
			Log.i("aa",gson.toJson(group));
		} else {
			request = new RequestParams(ApiUrls.schedPayPlanPageUrl);
			request.addBodyParameter("projectId", project.getId());
			Log.i("aa","projectId="+project.getId());
			Log.i("aa","period.date="+com.calleto.reminders.util.DateUtil.parsePeriod(period));
			// The query sends only projectId, the converted period and, below, the token.
			request.addBodyParameter("period", com.calleto.reminders.util.DateUtil.parsePeriod(period));
		}
		request.addBodyParameter("token", token);

		// The dialog is shown before the asynchronous post.
		loadingDialog.show();
		x.http().post(request, new CollectionPanObserver(this, isSubmit));
	}

	/**
	 * Expects at least two forecasts: element 0 fills the first month and element 1 the second.
	 * differenceText is cleared first so no value from the previous period is left showing.
	 */
	void fillPlans(List<com.calleto.reminders.model.PaymentForecast> planModels) {
		differenceText.setText("");

		// 格式化时间
		firstPlan = planModels.get(0);
		// First-month amount = nextReceivables − payTotalAmount − nextnextGrandTotal, so 100 − 30
		// − 20 gives 50.
		BigDecimal firstAmount = firstPlan.nextReceivables.subtract(firstPlan.payTotalAmount)
				.subtract(firstPlan.nextnextGrandTotal);
		// The month label comes from the last two characters of nextPeriod, so a period ending in
		// "07" shows 七月.
		String firstMonth = firstPlan.nextPeriod.substring(firstPlan.nextPeriod.length() - 2,
				firstPlan.nextPeriod.length());
		firstAmountText.setText(firstAmount + "");
		firstMonthText.setText(toChineseMonth(firstMonth));
		Log.i("aa","planModel1.nextExpectedAmount="+firstPlan.nextExpectedAmount);
		//格式化时间
		secondPlan = planModels.get(1);
		// secondAmountEdit has no watcher, so this assignment triggers no recompute.
		secondAmountEdit.setText(secondPlan.nextnextExpectedAmount + "");
		String twoMonth = secondPlan.nextnextPeriod.substring(secondPlan.nextnextPeriod.length() - 2,
				secondPlan.nextnextPeriod.length());
		Log.i("aa", "twoMonth=" + twoMonth);
		secondMonthText.setText(toChineseMonth(twoMonth));
		// Setting this text fires afterTextChanged. secondPlan was assigned above, so the
		// difference just cleared is recomputed from the loaded amount.
		previousPlanEdit.setText(firstPlan.nextExpectedAmount + "");

	}

}
