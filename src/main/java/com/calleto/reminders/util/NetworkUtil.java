/*
 * Reports whether the device has a usable network, by asking the system ConnectivityManager for
 * the active network.
 */
package com.calleto.reminders.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetworkUtil {

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            result = false;
        } else {
            // True only when an active network exists and reports itself available; a missing
            // manager or no active network gives false. It does not check that any server is
            // reachable.
            NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isAvailable()) {
                result = true;
            }
        }
        return result;
    }
}
