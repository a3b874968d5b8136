/*
 * Base class for plain activities. In onCreate it records the screen's pixel size once, registers
 * a receiver for AppConstants.ACTION_TOKEN and pushes the activity onto a static list. onDestroy
 * reverses the list entry and the registration, and exit finishes every activity still on the
 * list. On each focus gain it also stores the height of the visible window frame.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * 日志输出处理
	 */
	public String tag = getClass().getSimpleName();

	public Context context;
	
	/**
	 * 上个activity 和 activity栈
	 */
	public static List<Activity> activityList = new ArrayList<Activity>();

	public int sendType = 2;
	public static boolean isChangeLangage = true;

	/**
	 * 注册广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_TOKEN);
		registerReceiver(broadcastReceiver,filter);
	}
	/**
	 * Created with the instance, so it already exists when onCreate registers it; onDestroy
	 * unregisters the same object.
	 */
	private BroadcastReceiver broadcastReceiver = new BaseActivityLogoutReceiver(this);
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// Visible frame height in pixels, which leaves out areas outside the visible frame
			// such as the status bar.
			StatusCodes.statusThird = frame.height();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Measured only while either size is still zero or less, so the first activity created
		// sets the values for all later ones.
		if(0 >= StatusCodes.statusFirst || 0 >= StatusCodes.statusSecond){
			// 获取屏幕宽高像素
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			StatusCodes.statusFirst = metrics.widthPixels;
			StatusCodes.statusSecond = metrics.heightPixels;

		}

		// 注册广播
		registerBoradcastReceiver();
		if (null == activityList) {
			activityList = new ArrayList<Activity>();
		}
		// 当前activity入栈
		activityList.add(this);
		this.context = BaseActivity.this;
		//检查网络
		checkNetWorkShowLog(sendType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// The null check covers exit having cleared the list before this activity finishes.
			if (activityList != null && activityList.size() > 0
					&& activityList.contains(this)) {
				activityList.remove(this);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		unregisterReceiver(broadcastReceiver);
	}

	/**
	 * 全局退出方法
	 */
	public static void exit() {
		isChangeLangage = true;
		// Finishes every non-null entry and then drops the whole list.
		for (int i = 0; i < activityList.size(); i++) {
			if (activityList.get(i) != null) {
				activityList.get(i).finish();
			}
        }
		activityList=null;
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * The type argument is not used. Returns false and shows a short toast when no network is
	 * available, otherwise returns true.
	 */
	public boolean checkNetWorkShowLog(int type){
		boolean bool=false;
		if (!NetworkUtil.isNetworkAvailable(context)) {// 没有网络连接
			Toast.makeText(context,R.string.no_net, Toast.LENGTH_SHORT).show();
			bool=false;
		}else{
			bool=true;
		}
		return bool;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rechecks the network whenever any started activity returns a result.
		checkNetWorkShowLog(sendType);
	}
}
