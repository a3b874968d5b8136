/*
 * Wraps two SharedPreferences files: "SHARE" for the login token and "ERROR" for error messages
 * stored by key. Token methods come in a static form that takes an Activity and an instance form
 * that uses the constructor's activity. Both read "" when no token is stored. Every write uses
 * commit, so it finishes before the method returns.
 */
package com.calleto.reminders.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharePreferences工具类
 */
public class SpUtil {
    public Activity activity;

    public SpUtil(Activity context) {
        activity = context;
    }


    public String getToken() {
        return activity.getSharedPreferences("SHARE",
                Context.MODE_PRIVATE).getString("token", "");
    }

    public static String getToken(Activity activity) {
        return activity.getSharedPreferences("SHARE",
                Context.MODE_PRIVATE).getString("token", "");
    }

    public static void saveToken(String token, Activity activity) {
        SharedPreferences.Editor sp = activity.getSharedPreferences("SHARE",
                Context.MODE_PRIVATE).edit();
        // Clearing first wipes every key in "SHARE", not just the old token, so afterwards the
        // file holds only the new token.
        sp.clear();
        sp.putString("token", token);
        sp.commit();
    }

    /**
     * Has the same effect as the static form but uses two commits: clearToken empties the file,
     * then the token is written.
     */
    public void saveToken(String token) {
        clearToken();
        SharedPreferences.Editor sp = activity.getSharedPreferences("SHARE",
                Context.MODE_PRIVATE).edit();
        sp.putString("token", token);
        sp.commit();
    }

    /**
     * Removes every key in "SHARE", not only the token.
     */
    public void clearToken() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("SHARE",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        edit.commit();

    }

    /**
     * 存储错误信息
     */
    public static void saveErrorInfo(String key, String errorMessage, Context context) {
        // Errors live in a separate "ERROR" file, so clearing the token never erases them. Saving
        // under an existing key overwrites it.
        SharedPreferences sp = context.getSharedPreferences("ERROR",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, errorMessage);
        editor.commit();
    }

    /**
     * 读取错误信息
     */
    public static String getErrorInfo(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences("ERROR", Context.MODE_PRIVATE);
        // Returns "" when nothing is stored under the key.
        return sp.getString(key, "");
    }

    /**
     * 移除错误信息
     */
    public static void removeErrorInfo(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ERROR", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Removes only this key; a missing key leaves the file unchanged.
        edit.remove(key);
        edit.commit();

    }
}
