/*
 * Shows a left sliding menu and one content area that swaps among a home fragment, a project-list
 * fragment and a project-search fragment. onCreate registers this activity's handler with the
 * application and builds the two menu lists as static AppConstants data. It then attaches the
 * sliding menu, binds views and adapters, creates the fragments, uploads any stored error log, and
 * shows the first fragment. Every content change goes through switchFragment, which records
 * currentFragment. Click handling, Back handling, touch forwarding and the title and menu refresh
 * all branch on that field, and the first left-menu item is rewritten in place to offer the other
 * main screen.
 */
package com.calleto.reminders.activity;

import org.xutils.http.RequestParams;
import org.xutils.x;


import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.reports.ReportActivity;
import com.calleto.reminders.adapter.LeftMenuListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.DeviceReport;
import com.calleto.reminders.model.MenuItem;
import com.calleto.reminders.util.DeviceUtil;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.util.UiUtil;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		ProjectCallback, StringListCallback {
	private ListView leftMenuList;
	private ListView settingsList;
	public ImageView warningImage;
	private RelativeLayout contentContainer;
	private SlidingMenu slidingMenu;
	private ImageView menuButton;
	private TextView titleText;
	private FragmentManager fragmentManager = getSupportFragmentManager();
	private MyProjectFragment myProjectFragment;
	private HomePageFragment homePageFragment;
	private MyProjectSearchFragment searchFragment;
	/**
	 * Set by switchFragment before each replace, and compared by reference with the three fragment
	 * fields to decide the title, the menu, the search bar and touch forwarding.
	 */
	private Fragment currentFragment;
	private LinearLayout searchLayout;
	/**
	 * Receives every touch event while the project list is current. Entries are only ever added,
	 * through addTouchListener, and only while that list is showing.
	 */
	private ArrayList<TouchInterceptor> touchListeners = new ArrayList<>();

	private MyAPP app = null;
	/**
	 * Handed to the application in onCreate so other components can post messages to this activity
	 * through it.
	 */
	Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		app = (MyAPP) this.getApplication();
		app.setHandler(handler);
		// Menu data must exist before initMenuLists builds adapters over it. setupSlidingMenu must
		// also run first, because the list views are looked up inside the menu layout.
		initMenuData();
		setupSlidingMenu();
		findViews();
		initMenuLists();
		// Fragments and titleText must both exist before switchFragment below, which replaces the
		// content and sets the title.
		createFragments();

		reportError();
		// Picks the initial screen: home when the token is "0", otherwise the project list.
		// switchFragment also writes currentFragment, so the assignment before each call is
		// repeated with the same value.
		if (AppConstants.token.equals("0")) {
			currentFragment = homePageFragment;
			switchFragment(homePageFragment, null);
		} else {
			currentFragment = myProjectFragment;
			switchFragment(myProjectFragment, null);

		}
	}

	/**
	 * 上报崩溃和错误日志
	 */
	private void reportError() {
		String error = SpUtil.getErrorInfo("error", MainActivity.this);
		// Only a non-empty stored error triggers an upload. The report pairs the error with its
		// stored date, the device model, the screen size in inches, the user token and name, and a
		// fixed "android" OS string.
		if (!TextUtils.isEmpty(error)) {
			String dateTime = SpUtil.getErrorInfo("date", MainActivity.this);
			String deviceModel = DeviceUtil.getDeviceModel(MainActivity.this);
			String screenSize = "" + DeviceUtil.getScreenInches(this);
			// Resolution is the two StatusCodes values joined by "*"; for example, 720 and 1280
			// give "720*1280".
			String resolution = StatusCodes.statusFirst + "*"
					+ StatusCodes.statusSecond;
			String userId = AppConstants.token;
			String userName = AppConstants.userName;
			String os = "android";
			DeviceReport deviceReport = new DeviceReport(error, dateTime,
					userName, userId, deviceModel, resolution, screenSize, os);
			sendErrorReport(deviceReport);
		}
	}

	private void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		// Margin touch mode opens the menu only by swiping from the screen edge, which leaves
		// swipes inside the content to the fragments.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		// SLIDING_CONTENT moves only the content view rather than the whole window. The menu
		// layout is set after attaching.
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.menu_frame);
	}

	/**
	 * 根据控件ID设置控件
	 */
	private void findViews() {
		menuButton = (ImageView) findViewById(R.id.main_menuIV);
		contentContainer = (RelativeLayout) findViewById(R.id.main_contentLayout);
		titleText = (TextView) findViewById(R.id.main_titleText);
		menuButton.setOnClickListener(this);
		warningImage = (ImageView) findViewById(R.id.main_warningIV);
		searchLayout = (LinearLayout) findViewById(R.id.main_searchLayout);
		searchLayout.setOnClickListener(this);
		warningImage.setOnClickListener(this);
	}

	/**
	 * 初始化菜单数据
	 */
	private void initMenuData() {
		// Both lists are rebuilt on every onCreate, which discards earlier edits to item 0. Their
		// order fixes the positions that onItemClick switches on: 0 to 3 on the left list and 0 to
		// 2 in settings.
		AppConstants.collectionList = new ArrayList<>();
		AppConstants.collectionList.add(new MenuItem(R.mipmap.home,
				"首页　　"));
		AppConstants.collectionList.add(new MenuItem(R.mipmap.add, "增加项目"));
		AppConstants.collectionList.add(new MenuItem(R.mipmap.menu,
				"清款项目"));
		AppConstants.collectionList.add(new MenuItem(R.mipmap.more,
				"报表中心"));

		AppConstants.invoiceList = new ArrayList<>();
		AppConstants.invoiceList.add(new MenuItem(R.mipmap.opinion, "我的建议"));
		AppConstants.invoiceList.add(new MenuItem(R.mipmap.review, "修改密码"));
		AppConstants.invoiceList.add(new MenuItem(R.mipmap.exit, "退出登录"));

	}

	/**
	 * 初始化菜单界面
	 */
	private void initMenuLists() {
		leftMenuList = (ListView) slidingMenu.getMenu().findViewById(
				R.id.menu_frame_leftLV);
		settingsList = (ListView) slidingMenu.getMenu().findViewById(
				R.id.menu_frame_clickLV);
		setupLeftMenuAdapter();
		setupSettingsAdapter();
		leftMenuList.setOnItemClickListener(this);
		settingsList.setOnItemClickListener(this);
	}

	// 设置左侧菜单项
	private void setupLeftMenuAdapter() {
		LeftMenuListAdapter leftMenuListAdapter = new LeftMenuListAdapter(
				this, AppConstants.collectionList);
		leftMenuList.setAdapter(leftMenuListAdapter);
	}

	// 设置设置类别菜单
	private void setupSettingsAdapter() {
		LeftMenuListAdapter settingsAdapter = new LeftMenuListAdapter(this,
				AppConstants.invoiceList);
		settingsList.setAdapter(settingsAdapter);
	}

	private void createFragments() {
		myProjectFragment = new MyProjectFragment();
		homePageFragment = new HomePageFragment();
		searchFragment = new MyProjectSearchFragment();
	}

	/**
	 * 切换fragment
	 * 
	 * @param fragment
	 *            要显示的fragment
	 * @param stringList
	 *            传给fragment的参数列表
	 */
	private void switchFragment(Fragment fragment,
			ArrayList<String> stringList) {
		Bundle bundle = new Bundle();
		// The key is always written, even with a null list, so each switch replaces the fragment's
		// previous arguments.
		bundle.putStringArrayList("stringList", stringList);
		fragment.setArguments(bundle);
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// currentFragment is updated before refreshMenuState runs, because that method reads it.
		currentFragment = fragment;
		fragmentTransaction.replace(R.id.main_contentLayout, fragment).commit();
		// With token "0", the title and item 0 follow the shown fragment. Otherwise the title is
		// fixed to the project label and item 0 gets the work icon whichever fragment is shown,
		// and the left adapter is not rebuilt here.
		if (AppConstants.token.equals("0")) {
			refreshMenuState();
		} else {
			MenuItem menuItem = AppConstants.collectionList.get(0);
			titleText.setText("我的项目");
			menuItem.functionName = "我的项目";
			menuItem.drawableId = R.mipmap.work;
		}
	}

	// 根据当前fragment刷新标题和菜单项
	private void refreshMenuState() {
		// 切换左侧菜单项
		MenuItem menuItem = AppConstants.collectionList.get(0);
		// searchFragment matches neither branch, so the title and item 0 stay as they were, but
		// the adapter is still rebuilt.
		if (currentFragment == homePageFragment) {
			titleText.setText("首页");

			menuItem.drawableId = R.mipmap.work;
			menuItem.functionName = "我的项目";
			warningImage.setVisibility(View.VISIBLE);
			// 切换标题栏按钮
			searchLayout.setVisibility(View.INVISIBLE);
		} else if (currentFragment == myProjectFragment) {
			titleText.setText("我的项目");

			menuItem.functionName = "首页　　";
			menuItem.drawableId = R.mipmap.home;
			warningImage.setVisibility(View.INVISIBLE);

			searchLayout.setVisibility(View.VISIBLE);
		}
		// The adapter is recreated so the list redraws the changed first item.
		AppConstants.collectionList.set(0, menuItem);
		setupLeftMenuAdapter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_menuIV:
			slidingMenu.toggle();
			break;
		case R.id.main_searchLayout:
			// The search bar toggles. From the project list it opens search; from any other
			// fragment it returns to the project list with the shared selection, first seeding
			// eleven default entries when that list is empty.
			if (currentFragment == myProjectFragment) {
				switchFragment(searchFragment, null);
			} else {
				if (AppConstants.selectedImageList.size() == 0) {
					AppConstants.selectedImageList.add("0");
					AppConstants.selectedImageList.add("1");
					AppConstants.selectedImageList.add("2");
					AppConstants.selectedImageList.add("");
					AppConstants.selectedImageList.add("");
					AppConstants.selectedImageList.add("");
					AppConstants.selectedImageList.add("");
					AppConstants.selectedImageList.add("0");
					AppConstants.selectedImageList.add("");
					AppConstants.selectedImageList.add("");
					AppConstants.selectedImageList.add("2");
				}
				switchFragment(myProjectFragment,
						AppConstants.selectedImageList);
			}
			break;
		case R.id.main_warningIV:
			openActivity(MainActivity.this, HomePageWarningActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == leftMenuList) {
			switch (position) {
			case 0:
				slidingMenu.toggle();
				// Item 0 closes the menu and, only when the token is "0", swaps between home and
				// the project list; with any other token it just closes the menu.
				if (AppConstants.token.equals("0")) {
					if (currentFragment == homePageFragment) {
						switchFragment(myProjectFragment, null);

					} else {
						switchFragment(homePageFragment, null);

					}
				}

				break;
			case 1:
				openActivity(MainActivity.this, AddProjectActivity.class);
				break;
			case 2:
				openActivity(MainActivity.this, HisProjectActivity.class);
				break;
			case 3:
				// The report screen opens only when userCompany is "1"; any other value shows the
				// no-permission toast instead.
				if (AppConstants.userCompany.equals("1")) {
					openActivity(MainActivity.this, ReportActivity.class);
				} else {
					UiUtil.showToastOnUiThread(MainActivity.this,
							AppConstants.noPermissionMessage);
				}
				break;

			default:
				break;
			}
		}
		// This is a separate if rather than an else. parent can equal only one of the two lists,
		// so at most one switch runs.
		if (parent == settingsList) {
			switch (position) {
			case 0:
				openActivity(MainActivity.this, MyOpinionActivity.class);
				break;
			case 1:
				openActivity(MainActivity.this,
						ChangePasswordActivity.class);
				break;
			case 2:
				showLogoutDialog();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While AppConstants.isUploading is set, Back returns to the project list, passing the
			// shared selection when it is non-empty. Otherwise Back offers logout.
			if (AppConstants.isUploading) {
				if (AppConstants.selectedImageList.size() != 0) {
					switchFragment(myProjectFragment,
							AppConstants.selectedImageList);
				} else {
					switchFragment(myProjectFragment, null);
				}
			} else {
				showLogoutDialog();
			}
			// Back is reported as handled, so the default Back action of finishing the activity
			// never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出登录,弹出提示框
	 */
	private void showLogoutDialog() {
		new AlertDialog.Builder(MainActivity.this)
				.setTitle("提示")
				.setMessage("是否退出登录？")
				.setPositiveButton("确定",
						new LogoutConfirmListener(
								MainActivity.this))
				.setNegativeButton("取消",
						new LogoutCancelListener(
								MainActivity.this)).create().show();
	}

	// 激活Activity
	private void openActivity(Context context,
			@SuppressWarnings("rawtypes") Class activityname) {
		// Starts the target with a plain explicit intent that carries no extras.
		Intent intent = new Intent(context, activityname);
		startActivity(intent);
	}

	// 保存当前选择状态并切换到我的项目
	@Override
	public void onSelected(ArrayList<String> stringList) {
		// Stores the selection as the shared list that Back and the search-bar toggle later pass
		// back to the project list.
		AppConstants.selectedImageList = stringList;
		switchFragment(myProjectFragment, stringList);
	}

	// 给执行该方法的fragment添加监听
	public void addTouchListener(TouchInterceptor listener) {
		// 仅在我的项目界面添加监听
		if (currentFragment == myProjectFragment) {
			touchListeners.add(listener);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 在我的项目页面进行Touch事件操作
		if (currentFragment == myProjectFragment) {
			for (TouchInterceptor l : touchListeners) {
				l.onTouchEvent(event);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 上传错误日志
	 */
    private void sendErrorReport(DeviceReport entity) {
        RequestParams request = new RequestParams(ApiUrls.saveLogInfoUrl);
        Gson gson = new Gson();
        // The report is sent as one JSON string in the "content" form field. The post is
        // asynchronous, and ErrorReportCallback receives the outcome.
        request.addBodyParameter("content", gson.toJson(entity));
        x.http().post(request, new ErrorReportCallback(MainActivity.this));
    }
}
