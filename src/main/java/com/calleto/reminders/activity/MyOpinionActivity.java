/*
 * Shows suggestions in one pull-to-refresh list under three tabs (the user's own, hot, and all),
 * with a text box and submit button for posting a new one. Each tab click highlights its button,
 * resets paging to page 1 with size 30, clears both record lists, sends that tab's list request
 * and installs that tab's refresh listener. httpRequest serves both loading the user's own list
 * and submitting, depending on whether content is empty. httpRequestHotOption loads the hot or all
 * lists, and httpRequestIsSurport sends a like toggle. setALLOpinionListAdapter displays
 * MyOptionLsit and restores the scroll position from the static lastPotion.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.adapter.AllOpinionListAdapter;
import com.calleto.reminders.adapter.AllOpinionListAdapter.Callback;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.AdviseRecord;
import com.calleto.reminders.widget.NetworkRequestDialog;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOpinionActivity extends BaseActivity implements View.OnClickListener,
		Callback {

	PullToRefreshListView myOpinionLV;
	private Button myOpinionBtn, hotOpinionBtn, allOpinionBtn, commitBtn;
	private LinearLayout myOpinionLayout, ly_MyOpinionLayout;
	private AllOpinionListAdapter allOpinionListAdapter;
	private ImageView backIV;
	private InputMethodManager manager;
	EditText myOpinionET;
	private static final int size = 30;
	/**
	 * Page number sent with list requests. The initial load, every tab switch and every submit
	 * reset it to 1.
	 */
	int page = 1;
	/**
	 * Static, so it outlives a single instance. setALLOpinionListAdapter scrolls to lastPotion -
	 * 1, and each tab switch resets it to 0.
	 */
	static int lastPotion = 0;
	/**
	 * Tab code set by selectBtn: 0 for own, 1 for hot, 2 for all. It is static like lastPotion.
	 */
	static int type = 0;
	/**
	 * Both lists are cleared on every tab switch and submit. MyOptionLsit is the list handed to
	 * the adapter.
	 */
	List<AdviseRecord> OneMyOptionLsit = new ArrayList<AdviseRecord>();
	List<AdviseRecord> MyOptionLsit = new ArrayList<AdviseRecord>();
	private static final int MYREFRESHCOMPELET = 0x001;
	private static final int ALLREFRESHCOMPELET = 0x002;
	int totalPageSize = 0;
	int totalCount = 0;
	Dialog netDialog;
	boolean flag = true;
	/**
	 * Parameters for the latest request. A fresh map replaces it before each request and is passed
	 * to the request methods as their map argument.
	 */
	Map<String, String> map;
	Handler handler = new OpinionHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		initViews();
	}

	private void initPulltoRefresh() {
		ILoadingLayout startLabels = myOpinionLV
				.getLoadingLayoutProxy(true, false);
		startLabels.setPullLabel("下拉刷新...");// 下拉刷新
		startLabels.setRefreshingLabel("正在载入...");// 正在载入
		startLabels.setReleaseLabel("放开刷新...");// 放开刷新

		ILoadingLayout endLabels = myOpinionLV
				.getLoadingLayoutProxy(false, true);
		endLabels.setPullLabel("上拉刷新...");// 上拉刷新
		endLabels.setRefreshingLabel("正在载入...");// 正在载入
		endLabels.setReleaseLabel("放开刷新...");// 放开刷新
	}

	private void initViews() {
		manager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		netDialog = NetworkRequestDialog.createDialog(MyOpinionActivity.this);
		commitBtn = (Button) findViewById(R.id.title_sumbit);
		commitBtn.setVisibility(Button.VISIBLE);
		backIV = (ImageView) findViewById(R.id.title_back);
		myOpinionET = (EditText) findViewById(R.id.my_opinion_et);
		myOpinionBtn = (Button) findViewById(R.id.my_opinion_bt1);
		allOpinionBtn = (Button) findViewById(R.id.my_opinion_bt3);
		hotOpinionBtn = (Button) findViewById(R.id.my_opinion_bt2);
		myOpinionLayout = (LinearLayout) findViewById(R.id.my_opinion_layout);
		myOpinionLV = (PullToRefreshListView) findViewById(R.id.my_opinion_lv);
		myOpinionLV.setMode(PullToRefreshBase.Mode.BOTH);
		initPulltoRefresh();
		map = new HashMap<String, String>();
		page = 1;
		// Initial load of the user's own list: the empty content makes httpRequest take the
		// listing branch.
		map.put("Page", page + "");
		map.put("size", "30");
		httpRequest(map, "");

		// Default refresh listener, used until a tab click replaces it with that tab's own
		// listener.
		myOpinionLV.setOnRefreshListener(new OpinionRefreshListener(this));
		backIV.setOnClickListener(this);
		commitBtn.setOnClickListener(this);
		Button[] buttons = new Button[] { myOpinionBtn, hotOpinionBtn,
				allOpinionBtn };
		for (int i = 0; i < buttons.length; i++) {
			// Each listener gets the whole button array plus its own index.
			buttons[i].setOnClickListener(new OpinionTabClickListener(
					MyOpinionActivity.this, buttons, i));
		}
		// When AppConstants.isSelected is set, the submit button is greyed and made unclickable.
		// Later visibility changes in selectBtn leave clickability as it is.
		if (AppConstants.isSelected) {
			commitBtn.setBackgroundResource(R.drawable.btn_background_2);
			commitBtn.setClickable(false);
		}
	}

	/**
	 * description：改变Button状态和颜色
	 */
	final void selectBtn(Button button) {
		Button[] buttons = new Button[] { myOpinionBtn, hotOpinionBtn,
				allOpinionBtn };
		for (int i = 0; i < buttons.length; i++) {
			// Buttons are matched by view id for colouring here, then by reference below for
			// behaviour, so one of the three blocks runs for each of the three buttons.
			if (button.getId() == buttons[i].getId()) {
				buttons[i].setBackgroundColor(getResources().getColor(
						R.color.window_backgroung));
				buttons[i].setTextColor(getResources().getColor(
						R.color.pop_title));
			} else {
				buttons[i].setBackgroundColor(getResources().getColor(
						R.color.transparent));
				buttons[i].setTextColor(getResources().getColor(
						R.color.operation_small_icon));

			}
		}

		if (button == myOpinionBtn) {
			type = 0;
			lastPotion = 0;
			myOpinionLayout.setVisibility(View.VISIBLE);
			commitBtn.setVisibility(View.VISIBLE);
			map = new HashMap<String, String>();
			page = 1;
			map.put("Page", page + "");
			map.put("size", "30");
			OneMyOptionLsit.clear();
			MyOptionLsit.clear();
			// A null content takes the same listing branch in httpRequest as an empty string.
			httpRequest(map, null);
			myOpinionLV.setOnRefreshListener(new MyOpinionRefreshListener(this));
		}

		if (button == hotOpinionBtn) {
			lastPotion = 0;
			type = 1;
			myOpinionLayout.setVisibility(View.GONE);
			commitBtn.setVisibility(View.GONE);
			map = new HashMap<String, String>();
			page = 1;
			map.put("Page", page + "");
			map.put("size", "30");
			OneMyOptionLsit.clear();
			MyOptionLsit.clear();

			// The request code differs from type here: hot sends 0 while type is 1, and all sends
			// 1 while type is 2.
			httpRequestHotOption(0, map);
			myOpinionLV
					.setOnRefreshListener(new HotOpinionRefreshListener(this));
		}

		if (button == allOpinionBtn) {
			lastPotion = 0;
			type = 2;
			myOpinionLayout.setVisibility(View.GONE);
			commitBtn.setVisibility(View.GONE);
			page = 1;
			map = new HashMap<String, String>();
			map.put("Page", page + "");
			map.put("size", "30");
			OneMyOptionLsit.clear();
			MyOptionLsit.clear();

			httpRequestHotOption(1, map);
			myOpinionLV
					.setOnRefreshListener(new AllOpinionRefreshListener(
							this));
		}
	}

	/**
	 * description：刷新AllOpinionListAdapter
	 */
	final void setALLOpinionListAdapter(Boolean b) {
		// The first call creates the adapter over MyOptionLsit and attaches it; later calls pass
		// the current list through setOpinions. The scroll target is lastPotion - 1 when that is
		// positive, otherwise the top. For example, lastPotion 5 selects row 4, while 0 or 1
		// selects row 0.
		if (b) {
			if (allOpinionListAdapter == null) {
				Thread.currentThread();
				allOpinionListAdapter = new AllOpinionListAdapter(
						MyOpinionActivity.this, MyOptionLsit,
						MyOpinionActivity.this);
				myOpinionLV.setAdapter(allOpinionListAdapter);
				if ((MyOpinionActivity.lastPotion - 1) > 0) {
					myOpinionLV.getRefreshableView().setSelection(
							MyOpinionActivity.lastPotion - 1);
					allOpinionListAdapter.notifyDataSetChanged();
				} else {
					myOpinionLV.getRefreshableView().setSelection(0);
					allOpinionListAdapter.notifyDataSetChanged();
				}
			} else {
				allOpinionListAdapter.setOpinions(MyOptionLsit);
				allOpinionListAdapter.notifyDataSetChanged();
				if ((MyOpinionActivity.lastPotion - 1) > 0) {
					myOpinionLV.getRefreshableView().setSelection(
							MyOpinionActivity.lastPotion - 1);
					allOpinionListAdapter.notifyDataSetChanged();
				} else {
					myOpinionLV.getRefreshableView().setSelection(0);
					allOpinionListAdapter.notifyDataSetChanged();
				}
			}
		} else {
			if (allOpinionListAdapter == null) {
				allOpinionListAdapter = new AllOpinionListAdapter(
						MyOpinionActivity.this, MyOptionLsit,
						MyOpinionActivity.this);
				myOpinionLV.setAdapter(allOpinionListAdapter);
				if ((MyOpinionActivity.lastPotion - 1) > 0) {
					myOpinionLV.getRefreshableView().setSelection(
							MyOpinionActivity.lastPotion - 1);
					allOpinionListAdapter.notifyDataSetChanged();
				} else {
					myOpinionLV.getRefreshableView().setSelection(0);
					allOpinionListAdapter.notifyDataSetChanged();
				}
			} else {
				allOpinionListAdapter.setOpinions(MyOptionLsit);
				allOpinionListAdapter.notifyDataSetChanged();
				if ((MyOpinionActivity.lastPotion - 1) > 0) {
					myOpinionLV.getRefreshableView().setSelection(
							MyOpinionActivity.lastPotion - 1);
					allOpinionListAdapter.notifyDataSetChanged();
				} else {
					myOpinionLV.getRefreshableView().setSelection(0);
					allOpinionListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_sumbit:
			getMyOpinionETText();
			break;
		default:
			break;
		}
	}

	/**
	 * 点赞
	 */
	@Override
	public void praiseClick(View view, AdviseRecord adviseRecord) {
		Log.i("aa", "view.isSelected()=" + view.isSelected());
		// The view's selected state picks the support value: a selected view sends "0" and an
		// unselected one sends "1". userId carries AppConstants.userName.
		if (view.isSelected()) {
			map = new HashMap<String, String>();
			map.put("userId", AppConstants.userName);
			map.put("requestId", adviseRecord.getId());
			map.put("support", "0");
			httpRequestIsSurport(map, view);
		} else {
			map = new HashMap<String, String>();
			map.put("userId", AppConstants.userName);
			map.put("requestId", adviseRecord.getId());
			map.put("support", "1");
			httpRequestIsSurport(map, view);
		}
	}

	/**
	 * description：获取提交的内容
	 */
	private void getMyOpinionETText() {
		String content = myOpinionET.getText().toString();
		// Empty text only shows a toast and sends nothing.
		if (content.equals("") || content == null) {
			Toast.makeText(this, "请先输入意见再提交", Toast.LENGTH_SHORT).show();
		} else {
			// Both lists are cleared and paging is reset to page 1 before posting, so nothing from
			// earlier pages stays in them.
			OneMyOptionLsit.clear();
			MyOptionLsit.clear();

			map = new HashMap<String, String>();
			page = 1;
			map.put("Page", page + "");
			map.put("size", "30");
			httpRequest(map, content);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches not consumed by a child view reach the activity. On ACTION_DOWN, the
		// keyboard is hidden when a focused view with a window token exists.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			manager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 网络请求
	 */
	final void httpRequest(Map map, String content) {
		RequestParams request = null;
		// Empty or null content loads a page of the user's own suggestions. Any other content is
		// submitted with a yyyy-MM-dd HH:mm:ss timestamp, using userName as adviserID and
		// userPhone as adviserName.
		if (content == null || content.equals("")) {
			Log.i("aa", map.get("Page") + "--->"
					+ map.get("size"));
			request = new RequestParams(ApiUrls.ownRfpUrl);
			request.addBodyParameter("currentUserId", AppConstants.userName);
			request.addBodyParameter("page", "" + map.get("Page"));
			request.addBodyParameter("size", "" + map.get("size"));
		} else {
			Log.i("aa", "提交");
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String createTime = format.format(date);
			request = new RequestParams(ApiUrls.synchRfpRequestUrl);
			request.addBodyParameter("adviserContent", content);
			request.addBodyParameter("adviserDate", createTime);
			request.addBodyParameter("adviserID", AppConstants.userName);
			request.addBodyParameter("adviserName", AppConstants.userPhone);
		}
		// The progress dialog is shown before either kind of post, and the callback also receives
		// the content.
		netDialog.show();
		x.http().post(request, new MyOpinionRequestCallback(this,
				content));
	}

	final void httpRequestHotOption(int type, Map map) {
		RequestParams request = null;
		// Type 0 posts to the hot URL and type 1 to the all URL, both with the same user, page and
		// size fields.
		if (type == 0) {
			request = new RequestParams(ApiUrls.hotRfpUrl);
			request.addBodyParameter("currentUserId", AppConstants.userName);
			request.addBodyParameter("page", map.get("Page") + "");
			request.addBodyParameter("size", map.get("size") + "");
		} else if (type == 1) {
			request = new RequestParams(ApiUrls.allRfpUrl);
			request.addBodyParameter("currentUserId", AppConstants.userName);
			request.addBodyParameter("page", map.get("Page") + "");
			request.addBodyParameter("size", map.get("size") + "");
		}
		netDialog.show();
		x.http().post(request, new HotOpinionRequestCallback(this, type));
	}

	/**
	 * 是否点赞 httpRequestIsSurport
	 */
	private void httpRequestIsSurport(Map map, final View view) {
		// Values are stringified with "" +, so a missing key would be sent as the text "null".
		String userId = "" + map.get("userId");
		String requestId = "" + map.get("requestId");
		String support = "" + map.get("support");
		RequestParams request = new RequestParams(ApiUrls.supportUrl);
		request.addBodyParameter("userId", userId);
		request.addBodyParameter("requestId", requestId);
		request.addBodyParameter("support", support);
		Log.i("aa", "ccc->" + type);
		// The callback receives the support value that was sent and the clicked view.
		x.http().post(request, new OpinionActionCallback(
				MyOpinionActivity.this, support, view));
	}
}
