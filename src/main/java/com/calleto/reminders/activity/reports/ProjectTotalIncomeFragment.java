/*
 * Lets the user pick start and end dates on year, month and day wheels and post that range to the
 * server. The returned per-project income rows go into an expandable list, and three totals go
 * into a summary popup. Clicking the start or end text sets dateType to 1 or 2, which decides
 * which text the shared dialog seeds from and writes back to. A query checks both dates, shows the
 * loading dialog and posts the token and range. The reply goes to a top-level IncomeLoadCallback
 * built with this fragment. parseProjectList refreshes the stored token, turns the data array into
 * items and records the totals that showSummaryPopup shows.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.http.RequestParams;
import org.xutils.x;

import org.xutils.common.Callback;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.util.DateUtil;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.calleto.reminders.widget.wheelview.OnWheelScrollListener;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.calleto.reminders.widget.wheelview.adapter.NumericWheelAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ProjectTotalIncomeFragment extends Fragment implements View.OnClickListener {
	ReportActivity activity;
	private View rootView;
	ExpandableListView listView;

	ProjectIncomeAdapter adapter;

	private TextView startDateText;
	private TextView endDateText;

	PopupWindow summaryPopup;
	private View popupView;
	private TextView projectPriceText;
	private TextView payTotalText;
	private TextView invoiceText;

	/**
	 * Null until a reply with a data array arrives; each is then the server's total as a string,
	 * or "0" when the key is missing or null.
	 */
	String projectPriceTotal;
	String invoiceAmountTotal;
	String payTotalAmountTotal;

	// 时间组件
	private TextView cancelButton;
	TextView selectedDateText;// 所选日期

	private TextView confirmButton;
	private Dialog dateDialog;// 选择日期弹出框
	WheelView dayWheel;
	WheelView yearWheel;
	WheelView monthWheel;    // 年月日滚动条
	private int currentYear;    // 当前日期的年,date; 用于初始化各滚动条的当前值
	private int currentMonth;    // 当前日期的月
	private int currentDay;    // 当前日期的几号
	/**
	 * Set to 1 for the start date or 2 for the end date before every showDateDialog; any other
	 * value makes confirm write nothing.
	 */
	public int dateType;

	/**
	 * These stay 0 until a wheel finishes scrolling; the confirm step substitutes today's part for
	 * any that are still 0.
	 */
	int selectedYear;    // 选择的日期
	int selectedMonth;    // 选择的日期
	int selectedDay;    // 日期

	/**
	 * Rebuilds the day range whenever the year or month wheel stops, using both wheels' current
	 * positions. Month indexes start at 0, so index 1 means February.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (wheel == yearWheel) {
				selectedYear = yearWheel.getCurrentItem() + 1950;
				updateDayWheel(selectedYear, monthWheel.getCurrentItem() + 1);
			} else if (wheel == monthWheel) {
				selectedMonth = monthWheel.getCurrentItem() + 1;    // 这里月初始值是0，真实月要加1
				updateDayWheel(yearWheel.getCurrentItem() + 1950, monthWheel.getCurrentItem() + 1);
			} else if (wheel == dayWheel) {
				selectedDay = dayWheel.getCurrentItem() + 1;
			}
		}
	};
	Dialog loadingDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = 1 + calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);

		// Created once per fragment; a query shows it and the reply handling hides it.
		loadingDialog = NetworkRequestDialog.createDialog(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The root view is cached, so the list, date texts and click wiring are set up only on the
		// first call.
		if (rootView == null) {
			rootView = inflater.inflate(2130968682, container, false);
			listView = (ExpandableListView) rootView.findViewById(R.id.project_income_list_view);
			startDateText = (TextView) rootView.findViewById(R.id.txt_start_date);
			endDateText = (TextView) rootView.findViewById(R.id.txt_end_date);

			startDateText.setOnClickListener(this);
			endDateText.setOnClickListener(this);
			rootView.findViewById(R.id.btn_summary).setOnClickListener(this);
			rootView.findViewById(R.id.btn_query).setOnClickListener(this);

			activity = (ReportActivity) getActivity();

			// Passing null removes the list's default expand and collapse indicator.
			listView.setGroupIndicator(null);
		}
		return rootView;
	}

	/**
	 * A null list yields an immutable empty list; otherwise the names follow the item order, so
	 * name i belongs to item i.
	 */
	List<String> getProjectNames(List<ProjectIncomeItem> projects) {
		List<String> projectNames;
		if (projects == null) {
			projectNames = Collections.emptyList();
		} else {
			projectNames = new ArrayList<String>();

			for (ProjectIncomeItem detailItem : projects) {
				projectNames.add(detailItem.getProjectName());
			}
		}

		return projectNames;
	}

	/**
	 * The popup's view is inflated once, but its three totals are refreshed and a new PopupWindow
	 * is built on every click. The popup is drawn relative to the clicked button's screen
	 * position.
	 */
	private void showSummaryPopup(View v) {

		if (popupView == null) {
			popupView = activity.getLayoutInflater().inflate(2130968665, null);
			projectPriceText = (TextView) popupView.findViewById(R.id.txt_project_price);
			payTotalText = (TextView) popupView.findViewById(R.id.txt_pay_total);
			invoiceText = (TextView) popupView.findViewById(R.id.txt_invoice_total);
		}

		// A null or empty total is shown as "0万", so the popup can open before any query has run.
		projectPriceText.setText((projectPriceTotal != null && !projectPriceTotal.equals("") ? projectPriceTotal : "0") + "万");
		payTotalText.setText((payTotalAmountTotal != null && !payTotalAmountTotal.equals("") ? payTotalAmountTotal : "0") + "万");
		invoiceText.setText((invoiceAmountTotal != null && !invoiceAmountTotal.equals("") ? invoiceAmountTotal : "0") + "万");

		Button summaryButton = (Button) popupView.findViewById(R.id.btn_summary);
		summaryButton.setOnClickListener(new DismissClickListener());

		summaryPopup = new PopupWindow(popupView);
		summaryPopup.setWidth(rootView.getWidth());
		summaryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		summaryPopup.setFocusable(true);
		summaryPopup.setOutsideTouchable(true);
		summaryPopup.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		summaryPopup.showAtLocation(v, 0, location[0], location[1] - summaryPopup.getHeight());

	}

	private class DismissClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			summaryPopup.dismiss();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Builds a fresh dialog and wheel set each time. It seeds the wheels from the existing start
	 * or end text matching dateType, or from today if that text is empty. The text is split on "-"
	 * into year, month and day. For example, "2023-2-28" gives year index 73, month index 1, a
	 * February 2023 day range, and day index 27.
	 */
	private void showDateDialog() {    // 选择日期

		LayoutInflater inflater = activity.getLayoutInflater();
		View contentView = inflater.inflate(2130968660, null);

		LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.wheel_date_picker);    // 滚动条嵌入区域，该布局中包含年月日控件

		cancelButton = (TextView) contentView.findViewById(R.id.txt_cancel_year);
		selectedDateText = (TextView) contentView.findViewById(R.id.txt_selected_year);    // 所选日期
		confirmButton = (TextView) contentView.findViewById(R.id.txt_confirm_year);

		// 绑定点击事件监听
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		contentLayout.addView(createDateWheels());

		if (!"".equals(startDateText.getText().toString()) && dateType == 1) {    // 随着开始时间的设置变化
			String startDate = startDateText.getText().toString();
			String[] split = startDate.split("-");
			yearWheel.setCurrentItem(Integer.parseInt(split[0]) - 1950);
			monthWheel.setCurrentItem(Integer.parseInt(split[1]) - 1);
			// The day range is rebuilt for the parsed month before the day index is set, so the
			// index is chosen against that month's length.
			updateDayWheel(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
			dayWheel.setCurrentItem(Integer.parseInt(split[2]) - 1);
		} else if (!"".equals(endDateText.getText().toString()) && dateType == 2) {    // 随着结束时间的变化
			String endDate = endDateText.getText().toString();
			String[] split = endDate.split("-");
			yearWheel.setCurrentItem(Integer.parseInt(split[0]) - 1950);
			monthWheel.setCurrentItem(Integer.parseInt(split[1]) - 1);
			updateDayWheel(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
			dayWheel.setCurrentItem(Integer.parseInt(split[2]) - 1);
		} else {    // 第一次使用
			yearWheel.setCurrentItem(currentYear - 1950);
			monthWheel.setCurrentItem(currentMonth - 1);
			dayWheel.setCurrentItem(currentDay - 1);
		}

		// Parts are not zero-padded here, so 5 February 2023 shows as 2023-2-5.
		selectedDateText.setText((yearWheel.getCurrentItem() + 1950) + "-" + (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1));

		dateDialog = new Dialog(activity, 2131296566);
		dateDialog.setContentView(contentView, new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

		// 设置dialog显示位置
		Window window = dateDialog.getWindow();
		window.setWindowAnimations(2131296565);

		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = activity.getWindowManager().getDefaultDisplay().getHeight();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dateDialog.onWindowAttributesChanged(params);

		dateDialog.setCanceledOnTouchOutside(true);
		dateDialog.show();
	}

	/**
	 * Assigns all three wheel fields, which later code reads directly. Years run from 1950 to
	 * currentYear + 1000, months from 1 to 12 padded to two digits, and days cover the current
	 * month. All three wrap and start at today's date.
	 */
	private View createDateWheels() {    // 创建年月日滚动条

		NumericWheelAdapter numericWheelAdapter;    // 数字类型的配适器

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dateView = inflater.inflate(2130968771, null);

		// year
		yearWheel = (WheelView) dateView.findViewById(R.id.wheel_picker_year);
		numericWheelAdapter = new NumericWheelAdapter(activity, 1950, currentYear + 1000);    // 设置最大最小值
		numericWheelAdapter.setLabel("年");

		yearWheel.setViewAdapter(numericWheelAdapter);
		yearWheel.setCyclic(true);
		yearWheel.addScrollingListener(new DateWheelScrollListener(this));

		// month
		monthWheel = (WheelView) dateView.findViewById(R.id.wheel_picker_month);
		numericWheelAdapter = new NumericWheelAdapter(activity, 1, 12, "%02d");
		numericWheelAdapter.setLabel("月");
		monthWheel.setViewAdapter(numericWheelAdapter);
		monthWheel.setCyclic(true);
		monthWheel.addScrollingListener(new DateWheelScrollListener(this));

		// day
		dayWheel = (WheelView) dateView.findViewById(R.id.wheel_picker_day);
		updateDayWheel(currentYear, currentMonth);    // 这里会根据当前时间重新更新day, 这样保证不能选择2月29，4月31之类的日期
		dayWheel.setCyclic(true);
		dayWheel.addScrollingListener(new DateWheelScrollListener(this));

		// set current time
		yearWheel.setVisibleItems(7);
		monthWheel.setVisibleItems(7);
		dayWheel.setVisibleItems(7);

		yearWheel.setCurrentItem(currentYear - 1950);
		monthWheel.setCurrentItem(currentMonth - 1);
		dayWheel.setCurrentItem(currentDay - 1);

		return dateView;
	}

	/**
	 * Replaces the day wheel's adapter with one running from day 1 to the month's length. It then
	 * sets the wheel back to the index it held before, so the position survives the swap.
	 */
	final void updateDayWheel(int year, int month) {        // 更新日期控件
		// The day range ends at DateUtil.getDaysOfMonth for the given year and month.
		NumericWheelAdapter dayAdapter = new NumericWheelAdapter(activity, 1, DateUtil.getDaysOfMonth(year, month), "%02d");
		dayAdapter.setLabel("日");
		dayWheel.setViewAdapter(dayAdapter);

		int temp = dayWheel.getCurrentItem();
		dayWheel.setCurrentItem(temp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.txt_start_date:
				dateType = 1;
				showDateDialog();
				break;

			case R.id.btn_summary:
				showSummaryPopup(v);
				break;

			case R.id.txt_end_date:
				dateType = 2;
				showDateDialog();
				break;

			case R.id.btn_query:
				// indexOf returns -1 for empty text and 0 for text starting with "-", so both
				// count as no date chosen.
				if (startDateText.getText().toString().indexOf("-") <= 0) {
					Toast.makeText(activity, "请选择开始时间", Toast.LENGTH_SHORT).show();
					break;
				}

				if (endDateText.getText().toString().indexOf("-") <= 0) {
					Toast.makeText(activity, "请选择结束时间", Toast.LENGTH_SHORT).show();
					break;
				}

				// Date.valueOf throws IllegalArgumentException on text that is not a
				// year-month-day date.
				final Date startDate = Date.valueOf(startDateText.getText().toString());
				final Date endDate = Date.valueOf(endDateText.getText().toString());

				// Equal start and end dates pass this check; only a start later than the end is
				// refused.
				if (startDate.after(endDate)) {
					Toast.makeText(activity, "起始时间必须小于等于结束时间", Toast.LENGTH_SHORT).show();
					break;
				}

				final RequestParams request = new RequestParams(ApiUrls.projectCollectionTotalDataUrl);
				request.addBodyParameter("token", SpUtil.getToken(activity));
				// The range is sent as the two texts joined by a comma, for example
				// "2023-1-5,2023-3-31".
				request.addBodyParameter("seDate", startDateText.getText().toString() + "," + endDateText.getText().toString());

				// Shown before the asynchronous post returns, so the reply handling is responsible
				// for hiding it.
				loadingDialog.show();

				x.http().post(request, new com.calleto.reminders.activity.reports.IncomeLoadCallback(this));
				break;

			case R.id.txt_cancel_year:
				dateDialog.dismiss();
				break;

			case R.id.txt_confirm_year:
				Log.i("aa", "c-->" + selectedYear + "--" + selectedMonth + "--" + selectedDay);
				Log.i("aa", "s-->" + currentYear + "--" + currentMonth + "--" + currentDay);
				// Any part not picked by scrolling falls back to today's part; for example,
				// scrolling only the year to 2020 on 9 May yields 2020-5-9.
				if (selectedYear == 0) {
					selectedYear = currentYear;
				}

				if (selectedMonth == 0) {
					selectedMonth = currentMonth;
				}

				if (selectedDay == 0) {
					selectedDay = currentDay;
				}

				String dateText = selectedYear + "-" + selectedMonth + "-" + selectedDay;

				// The written date comes straight from the wheel positions, in the same unpadded
				// form showDateDialog later splits on "-".
				if (dateType == 1) {
					startDateText.setText((yearWheel.getCurrentItem() + 1950) + "-" + (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1));
				} else if (dateType == 2) {
					endDateText.setText((yearWheel.getCurrentItem() + 1950) + "-" + (monthWheel.getCurrentItem() + 1) + "-" + (dayWheel.getCurrentItem() + 1));
				}
				dateDialog.dismiss();
				break;

			default:
				break;
		}
	}

	/**
	 * Each reply replaces the list adapter. An error leaves the list as it was, and the loading
	 * dialog is hidden either way. The query sends the top-level IncomeLoadCallback instead.
	 */
	private class IncomeLoadCallback implements Callback.CommonCallback<String> {
		@Override
		public void onSuccess(String response) {
			List<ProjectIncomeItem> projectDetailItems;

			// A null response parses to an empty list, so the list is replaced with an empty
			// adapter rather than left as it was.
			projectDetailItems = parseProjectList(response);
			adapter = new ProjectIncomeAdapter(ProjectTotalIncomeFragment.this, getProjectNames(projectDetailItems), projectDetailItems);
			listView.setAdapter(adapter);

			loadingDialog.hide();
		}

		@Override
		public void onError(Throwable e, boolean isOnCallback) {
			loadingDialog.hide();
		}

		@Override
		public void onCancelled(Callback.CancelledException cancelled) {
		}

		@Override
		public void onFinished() {
		}
	}

	/**
	 * Returns null for a missing key or a JSON null; otherwise it returns the element as a string,
	 * so a number 12.5 becomes "12.5".
	 */
	private String totalOf(JsonObject json, String key) {
		JsonElement element = json.get(key);
		return element == null || element.isJsonNull() ? null : element.getAsString();
	}

	/**
	 * Reads the token before checking the message, so every non-null reply updates the stored
	 * token. The message "无数据" or a null message yields an empty list, and a missing data key does
	 * the same. Totals are replaced only when a data array is present, so they survive replies
	 * without data.
	 */
	List<ProjectIncomeItem> parseProjectList(String responseText) {
		List<ProjectIncomeItem> projectDetailItems;
		if (responseText == null) {
			projectDetailItems = Collections.emptyList();
		} else {
			JsonObject jsonObject = JsonUtil.parseJson(responseText);
			// toString on a JSON string keeps its quotes, so the quotes are stripped: a token
			// value "abc" is stored as abc.
			String newToken = jsonObject.get("token").toString().replace("\"", "");
			SpUtil.saveToken(newToken, activity);

			String msg = jsonObject.get("message").getAsString();

			if (msg == null || msg.equals("无数据")) {
				projectDetailItems = Collections.emptyList();
			} else {
				if (jsonObject.get("data") == null) {
					projectDetailItems = Collections.emptyList();
				} else {
					// The array is turned back into text and deserialized by Gson with the list
					// type from ProjectItemListToken.
					String unitString = jsonObject.get("data").getAsJsonArray().toString();
					projectDetailItems = JsonUtil.getGson().fromJson(unitString, new ProjectItemListToken(this).getType());

					projectPriceTotal = totalOf(jsonObject, "projectPriceTotal");
					projectPriceTotal = projectPriceTotal == null ? "0" : projectPriceTotal;
					invoiceAmountTotal = totalOf(jsonObject, "invoiceAmountTotal");
					invoiceAmountTotal = invoiceAmountTotal == null ? "0" : invoiceAmountTotal;
					payTotalAmountTotal = totalOf(jsonObject, "payTotalAmountTotal");
					payTotalAmountTotal = payTotalAmountTotal == null ? "0" : payTotalAmountTotal;

					// A data array that Gson reads as null still yields an empty list, so callers
					// never receive null from this method.
					if (projectDetailItems == null) {
						projectDetailItems = Collections.emptyList();
					}
				}
			}

		}
		return projectDetailItems;
	}
}
