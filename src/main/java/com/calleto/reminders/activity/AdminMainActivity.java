/*
 * Runs the administrator's main screen: a left sliding menu plus one content area that swaps
 * between a home page, a project list and a project search fragment. onCreate builds the shared
 * menu entries, attaches the sliding menu, binds the header views and then shows a first fragment
 * chosen by AppConstants.token. showFragment is the single path for swapping content; with token
 * "0" it also calls refreshMenuState, which rewrites menu entry 0 and the header icons to match
 * the fragment now showing. At startup a stored crash report is posted to the server if one
 * exists.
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
import com.calleto.reminders.adapter.LeftAdminMenuListAdapter;
import com.calleto.reminders.constant.ApiUrls;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.MyAPP;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.DeviceReport;
import com.calleto.reminders.model.MenuItem;
import com.calleto.reminders.util.DeviceUtil;
import com.calleto.reminders.util.SpUtil;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

public class AdminMainActivity extends BaseFragmentActivity implements View.OnClickListener,
	AdapterView.OnItemClickListener, ProjectCallback, StringListCallback {

	public ImageView warningButton;
	private SlidingMenu slidingMenu;
	private ImageView menuButton;
	private RelativeLayout contentContainer;
	private TextView titleView;
	private ListView menuList;
	private MyProjectFragment myProjectFragment;
	private HomePageFragment homePageFragment;
	private MyProjectSearchFragment myProjectSearchFragment;
	private Fragment currentFragment;
	private LinearLayout searchButton;
	/**
	 * Support fragment manager that showFragment uses to replace the content of
	 * R.id.fragment_container.
	 */
	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Filled through addTouchListener, and read by dispatchTouchEvent only while the project list
	 * fragment is current.
	 */
	private ArrayList<TouchEventListener> touchListeners = new ArrayList<TouchEventListener>();

	private MyAPP app = null;
	/**
	 * Registered with MyAPP in onCreate, so code that takes the handler from the application posts
	 * its messages to this screen.
	 */
	Handler handler = new AdminMainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_main);

		app = (MyAPP) getApplication();
		app.setHandler(handler);
		// Order matters: the menu entries must exist before setupMenuList builds its adapter, the
		// sliding menu must exist before its list is looked up, and the views must be bound before
		// showFragment writes to the title and the icons.
		initMenuItems();
		setupSlidingMenu();
		bindViews();
		setupMenuList();
		createFragments();
		currentFragment = homePageFragment;
		searchButton.setClickable(true);
		// Token "0" opens on the home page with the menu toggle active; any other token opens
		// straight on the project list.
		if (AppConstants.token.equals("0")){
			currentFragment = homePageFragment;
			showFragment(homePageFragment, null);
		}else {
			currentFragment = myProjectFragment;
			showFragment(myProjectFragment, null);
		}
		sendErrorReport();

	}

	/**
	 * Posts only when a non-empty error was saved under "error". The resolution is width*height
	 * from the pixel sizes BaseFragmentActivity stored in onCreate, for example "1080*1920".
	 */
	private void sendErrorReport() {
		String error = SpUtil.getErrorInfo("error",context);
		if (!TextUtils.isEmpty(error)) {
			String errorInfo = SpUtil.getErrorInfo("date",context);
			String deviceModel = DeviceUtil.getDeviceModel(context);
			String sreenInches = DeviceUtil.getScreenInches(this) + "";
			String sreenResolution = StatusCodes.statusFirst + "*" + StatusCodes.statusSecond;
			String token = AppConstants.token;
			String cellPhone = AppConstants.userName;
			String versionName = "android";
			DeviceReport report = new DeviceReport(error, errorInfo, cellPhone, token, deviceModel,
					sreenResolution, sreenInches, versionName);
			postErrorReport(report);
		}
	}

	private void setupSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.left_menu);
	}

	private void  bindViews() {

		menuButton = (ImageView)findViewById(R.id.button_menu);
		contentContainer = (RelativeLayout)findViewById(R.id.fragment_container);
		titleView = (TextView)findViewById(R.id.title);
		menuButton.setOnClickListener(this);
		warningButton = (ImageView)findViewById(R.id.admin_main_alarm);
		searchButton = (LinearLayout)findViewById(R.id.admin_main_search);
		searchButton.setOnClickListener(this);
		warningButton.setOnClickListener(this);

	}
	
	/**
	 * Rebuilds the shared menu list on every creation. Its five positions must match cases 0 to 4
	 * in onItemClick, and entry 0 is later rewritten in place to name the other fragment.
	 */
	private void initMenuItems() {
		AppConstants.collectionList = new ArrayList<MenuItem>();
		AppConstants.collectionList.add(new MenuItem(R.drawable.ic_launcher, "首页　　"));
		AppConstants.collectionList.add(new MenuItem(R.drawable.all_projects, "清款项目"));
		AppConstants.collectionList.add(new MenuItem(R.drawable.my_opinion, "我的建议"));
		AppConstants.collectionList.add(new MenuItem(R.drawable.forget, "修改密码"));
		AppConstants.collectionList.add(new MenuItem(R.drawable.exit, "退出登录"));
		// Starts the shared invoice list empty each time this screen is created.
		AppConstants.invoiceList = new ArrayList<>();


	}
	
	private void setupMenuList() {
		
		menuList = (ListView)slidingMenu.getMenu().findViewById(R.id.menu_list);
		setMenuAdapter();
		menuList.setOnItemClickListener(this);
		
	}
	
	private void setMenuAdapter() {
		
		LeftAdminMenuListAdapter adapter = new LeftAdminMenuListAdapter(this, AppConstants.collectionList);
		menuList.setAdapter(adapter);
		
	}
	
	private void createFragments() {
		
		myProjectFragment = new MyProjectFragment();
		homePageFragment = new HomePageFragment();
		myProjectSearchFragment = new MyProjectSearchFragment();
	}
	
	/**
	 * The list may be null and is stored under "stringList" for the fragment to read.
	 * currentFragment is set before refreshMenuState runs, because that method compares against it
	 * to pick the header state.
	 */
	private void showFragment(Fragment fragment, ArrayList<String> list) {

		Bundle data = new Bundle();
		data.putStringArrayList("stringList", list);
		fragment.setArguments(data);
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		currentFragment = fragment;
		transaction.replace(R.id.fragment_container, fragment).commit();
		if (AppConstants.token.equals("0")) {
			refreshMenuState();
		} else {
			// For tokens other than "0", entry 0 only gets a new label and the adapter is not
			// rebuilt here.
			MenuItem item = AppConstants.collectionList.get(0);
			titleView.setText("我的项目");
			item.functionName = "我的项目";
		}
	}
	
	/**
	 * Makes entry 0 offer the fragment that is not showing. On the home page the warning icon is
	 * visible and search is hidden; on the project list it is the other way round. The adapter is
	 * rebuilt so the changed entry is redrawn.
	 */
	private void refreshMenuState() {
		
		MenuItem item = AppConstants.collectionList.get(0);
		if (currentFragment == homePageFragment) {
			titleView.setText("首页");
			item.drawableId = R.drawable.ic_launcher;
			item.functionName = "我的项目";
			warningButton.setVisibility(View.VISIBLE);
			searchButton.setVisibility(View.INVISIBLE);

		} else if (currentFragment == myProjectFragment) {
			titleView.setText("我的项目");
			item.functionName = "首页　　";
            item.drawableId = R.drawable.home_page;
			warningButton.setVisibility(View.INVISIBLE);
			searchButton.setVisibility(View.VISIBLE);

		}
		AppConstants.collectionList.set(0, item);
		setMenuAdapter();
	}
	

	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_menu:
			slidingMenu.toggle();
			break;
		case R.id.admin_main_alarm:
			openActivity(AdminMainActivity.this,HomePageWarningActivity.class);
			break;
		// From the project list, search opens the search fragment. From elsewhere it returns to
		// the project list and passes the shared selection list.
		case R.id.admin_main_search:
			if (currentFragment == myProjectFragment) {
				showFragment(myProjectSearchFragment, null);
			} else {
				// 列表为空时先填入默认值
				if (AppConstants.selectedImageList.size()==0){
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
				showFragment(myProjectFragment, AppConstants.selectedImageList);
			}
			break;
		default:
			break;
		}
		
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if (parent == menuList) {
		
			switch (position) {
			
				// Entry 0 switches between the home page and the project list only when the token
				// is "0"; for other tokens it just closes the menu.
				case 0:
					slidingMenu.toggle();
					if (AppConstants.token.equals("0")) {
						if (currentFragment == homePageFragment) {
							showFragment(myProjectFragment, null);
						} else {
							showFragment(homePageFragment, null);
						}
					}
					break;

				case 1:
					openActivity(AdminMainActivity.this,HisProjectActivity.class);
					break;

				case 2:
					openActivity(AdminMainActivity.this,MyOpinionActivity.class);
					break;

				case 3:
					openActivity(AdminMainActivity.this,ChangePasswordActivity.class);
					break;

				case 4:
					showLogoutDialog();
					break;

				default:
				     break;
			}			
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back never leaves the activity directly: while uploading it returns to the project list,
		// otherwise it asks whether to log out. Back is reported as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppConstants.isUploading) {
				if (AppConstants.selectedImageList.size() != 0) {
					showFragment(myProjectFragment, AppConstants.selectedImageList);
				} else {
					showFragment(myProjectFragment, null);
				}
			} else {
				showLogoutDialog();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	private void showLogoutDialog() {
		
		new AlertDialog.Builder(this)
	    .setTitle("提示")
	    .setMessage("是否退出登录？")
	    .setPositiveButton("确定", new AdminMainExitListener(this))
	    .setNegativeButton("取消", new AdminMainDismissListener(this)).create().show();

	}
	
	/**
	 * The second parameter is the class to start; the context is used only to build the intent.
	 */
	private void openActivity(Context context,Class LoginActivity) {
		
		Intent  intent = new Intent(context,LoginActivity);
		startActivity(intent);

	}

	@Override
	public void onSelected(ArrayList<String> imageList) {

		showFragment(myProjectFragment, imageList);
		searchButton.setClickable(true);

	}

	/**
	 * Listeners offered while any other fragment is showing are ignored.
	 */
	public void addTouchListener(TouchEventListener listener) {

		if(currentFragment == myProjectFragment) {
			touchListeners.add(listener);
		}
	}

	/**
	 * Each registered listener sees every touch event first, and their results are ignored. The
	 * event then follows normal dispatch, so views still receive it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (currentFragment == myProjectFragment) {
			for (TouchEventListener listener : touchListeners) {
				listener.handleTouchEvent(event);
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * The whole report goes to the server as Gson JSON in the single body field "content". The
	 * server's reply is handled by AdminMainClearCacheCallback.
	 */
	private void postErrorReport(DeviceReport report) {
		RequestParams request = new RequestParams(ApiUrls.saveLogInfoUrl);
		Gson gson = new Gson();
		String info = gson.toJson(report);
		request.addBodyParameter("content",info);
		x.http().post(request,new AdminMainClearCacheCallback(this));
	}

}
