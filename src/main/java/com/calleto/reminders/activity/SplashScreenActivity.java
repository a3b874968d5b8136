/*
 * Shows the splash layout, then after 800 ms runs a SplashRunnable built with this activity;
 * onDestroy removes that callback so it cannot fire after the activity is gone. checkFirstRun
 * routes the first launch to WelcomeActivity and later launches to LoginActivity.
 */
package com.calleto.reminders.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.calleto.reminders.R;

/**
 * Splash screen, waits 800ms before opening the next screen.
 */
public class SplashScreenActivity extends Activity {
	private Handler handler;
	private Runnable splashRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		handler = new Handler();
		splashRunnable = new SplashRunnable(this);
		handler.postDelayed(splashRunnable, 800);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(splashRunnable);
		super.onDestroy();
	}

	final void checkFirstRun(){
		SharedPreferences sp = getSharedPreferences("ISFIRST", MODE_PRIVATE);
		// A missing key defaults to true; the flag is committed as false before launching, so
		// later runs go to LoginActivity.
		Boolean first = sp.getBoolean("isFirst",true);
		Log.i("aa","isFirst="+first);
		if(first){
			//进入欢迎界面
			//修改标示为false
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("isFirst", false);
			edit.commit();
			launchActivity(WelcomeActivity.class);
		}else{
			//进入登录界面
			launchActivity(LoginActivity.class);
		}
	}

	private void launchActivity(Class<?> cls) {
		Intent intent = new Intent(this,cls);
		startActivity(intent);
		// Finishing removes the splash from the back stack.
		finish();
	}
}
