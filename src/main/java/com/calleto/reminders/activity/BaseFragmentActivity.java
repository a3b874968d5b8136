/*
 * Base class for fragment activities with the same start-up work as BaseActivity: it records the
 * screen size once, registers the ACTION_TOKEN receiver, tracks itself on a static list and checks
 * the network. It keeps its own list, separate from BaseActivity's. It also supplies the managed
 * dialogs: a loading dialog for some ids and a one-button message dialog for others.
 */
package com.calleto.reminders.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.util.NetworkUtil;
import com.calleto.reminders.widget.NetworkRequestDialog;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * 日志输出处理
	 */
	public String tag = getClass().getSimpleName();

	public Context context;

	/**
	 * 上个activity 和 activity栈
	 */
	public static List<FragmentActivity> activityList = new ArrayList<FragmentActivity>();

	public int sendType = 2;
	public static boolean isLanguageChanged = true;

	/**
	 * 注册广播
	 */
	public void registerBroadcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppConstants.ACTION_TOKEN);
		registerReceiver(broadcastReceiver,filter);
	}
	private BroadcastReceiver broadcastReceiver = new BaseFragmentActivityLogoutReceiver(this);
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			Rect frame = new Rect();
			getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			StatusCodes.statusThird = frame.height();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored width and height are read elsewhere, for example by the crash report in
		// AdminMainActivity.
		if(0 >= StatusCodes.statusFirst || 0 >= StatusCodes.statusSecond){
			// 获取屏幕宽高像素
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			StatusCodes.statusFirst = metrics.widthPixels;
			StatusCodes.statusSecond = metrics.heightPixels;

		}

		// 注册广播
		registerBroadcastReceiver();
		if (null == activityList) {
			activityList = new ArrayList<FragmentActivity>();
		}
		// 当前activity入栈
		activityList.add(this);
		this.context = BaseFragmentActivity.this;
		//检查网络
		checkNetWorkShowLog(sendType);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (activityList != null && activityList.size() > 0
					&& activityList.contains(this)) {
				activityList.remove(this);

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		unregisterReceiver(broadcastReceiver);
	}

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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Calling super lets FragmentActivity deliver the result to a fragment that started the
		// request; the network is then checked again.
		super.onActivityResult(requestCode, resultCode, data);
		checkNetWorkShowLog(sendType);
	}
	public Dialog onCreateDialog(int id) {
		Dialog dialog =null;
		// The first switch only chooses a message for ids 4 to 7 and returns null for any id it
		// does not handle. The second switch builds the dialog.
		int msgContentId=0,buttonContextId=R.string.iknow;
		switch (id) {
			case 4:
				msgContentId=2131099711;
				break;
			case 5:
				msgContentId=2131099713;
				break;
			case 6:
				msgContentId=2131099714;
				break;
			case 7:
				msgContentId=2131099712;
				break;
			case 1:
			case 2:
			case 3:
			case 8:
				break;
			default:
				return null;
		}
		switch (id) {
			// 加载中对话框
			case 1:
			case 2:
			case 3:
			case 8:
				// Ids 1, 2, 3 and 8 all get the same loading dialog and use no message.
				dialog = NetworkRequestDialog.createDialog(this);
				break;
			default:
				// Ids 4 to 7 get an alert with the message chosen above and a single dismiss
				// button.
				dialog = new AlertDialog.Builder(this).setMessage(msgContentId).setPositiveButton(
						buttonContextId, new BaseFragmentDismissListener(this)).create();
				break;
		}

		return dialog;
	}

}
