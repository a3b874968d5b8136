/*
 * Reads device facts: a "brand/model" label from android.os.Build, and the screen diagonal in
 * inches from an activity's display metrics.
 */
package com.calleto.reminders.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.math.BigDecimal;

public class DeviceUtil {
    public static String getDeviceModel(Context context) {
        TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceBrand = Build.BRAND;
        String mtyb = Build.MODEL;
        Log.i("aa", "手机型号：" + mtyb + "手机品牌：" + deviceBrand);
        // For brand "X" and model "Y" the result is "X/Y".
        return deviceBrand + "/" + mtyb;
    }

    public static double getScreenInches(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels, 2);
        double y = Math.pow(dm.heightPixels, 2);
        // density times 160 gives the nominal pixels per inch, so the size follows the density
        // bucket rather than measured dpi. Example: 1080x1920 at density 3 gives
        // sqrt(1166400+3686400) ≈ 2202.9, divided by 480 ≈ 4.59, which rounds half up to 4.6.
        double dx = dm.density * 160;
        double screenInches = Math.sqrt(x + y) / dx;
        BigDecimal bd = new BigDecimal(screenInches);
        BigDecimal bd1 = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bd1.doubleValue();
    }
}
