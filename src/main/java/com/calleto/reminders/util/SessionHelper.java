package com.calleto.reminders.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.constant.AppConstants;

/**
 * 登录失效处理
 */
public class SessionHelper {

    /**
     * Called when a reply says the session has expired (code "0" with an empty token). The stored
     * token is dropped, ACTION_TOKEN closes every BaseActivity/BaseFragmentActivity screen, and
     * LoginActivity, which stays under the main screen, is brought back to the top.
     */
    public static void handleSessionExpired(Activity activity) {
        new SpUtil(activity).clearToken();
        broadcastAction(activity, AppConstants.ACTION_TOKEN);
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clearing the top also closes the plain Activity screens above the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Sends a broadcast that carries only the action, with no extras.
     */
    public static void broadcastAction(Context context, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }
}
