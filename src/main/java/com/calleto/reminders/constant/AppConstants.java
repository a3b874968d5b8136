/*
 * Process-wide mutable state shared through public static fields. It holds the server base
 * address, action strings, user-facing message texts, status codes kept as strings, the current
 * user and token, paging counters and the user's current selections. Nothing synchronizes access
 * or resets values, so the last writer wins and values last for the life of the process.
 */
package com.calleto.reminders.constant;

import com.calleto.reminders.model.Member;
import com.calleto.reminders.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局变量类，用来存放系统常用的全局变量
 */

public class AppConstants {
    /**
     * Null until assigned. ApiUrls reads it once, when that class loads, to build chatUrl, so it
     * needs a value before ApiUrls is first used for that address to be meaningful.
     */
    public static String baseUrl;
    public static String ACTION_PHOTO = "action_photo";
    public static String ACTION_TOKEN = "action_token";
    public static String ACTION_MYPROJECT_REFRESH = "action_myproject_refresh";
    public static String ACTION_PROJECTINFO_REFRESH = "action_projectinfo_refresh";
    public static String contractNotExistMessage = "合同不存在,该功能无法操作";
    public static String amountTooLongMessage = "输入金额超过13位，请重新输入";
    public static String invalidAmountMessage = "金额输入不合法";
    public static String noDataMessage = "无数据";
    public static String noPermissionMessage = "没有相关权限，请联系管理员";
    public static String connectionErrorMessage = "连接异常，请重试";
    public static String STATUS_ZERO = "0";
    public static String STATUS_ONE = "1";
    public static String STATUS_TWO = "2";
    /**
     * Selection fields start as "" or "0" rather than null, so an unset selection reads as an
     * empty value.
     */
    public static String selectedProjectId = "";
    public static String selectedContractId = "";
    public static String selectedPayId = "";
    public static String selectedCollectionId = "";
    public static String lastSelectedIndex = "0";
    public static String searchKeyword = "";
    public static String selectedDate = "";
    public static String selectedCompany = "";
    public static String selectedType = "0";
    public static String selectedName = "";
    public static String selectedCode = "";
    public static Boolean isFirstLaunch = true;
    public static String userName;
    public static String userPhone;
    public static String userCompany;//公司名称
    public static List<Member> contractItems;
    public static String token;

    public static List<MenuItem> invoiceList;

    public static List<MenuItem> collectionList;

    /**
     * The primitive paging and count fields default to 0, and isLoggedIn defaults to false, until
     * some code assigns them.
     */
    public static int pageIndex;

    public static int pageSize;

    public static boolean isLoggedIn;

    public static int listStatus;

    public static int totalCount;

    public static Boolean isSelected = false;
    /**
     * Both image path lists are created once and shared, so entries added from one screen stay
     * visible everywhere until removed.
     */
    public static List<String> selectedImagePaths = new ArrayList<String>();

    public static Boolean isUploading = false;

    public static String[] selectedIds;

    public static ArrayList<String> selectedImageList = new ArrayList<String>();
}
