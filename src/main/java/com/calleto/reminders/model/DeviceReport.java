/*
 * Bundles an exception message with the date, user and device details that came with it, as
 * private String fields reached only through get/set pairs. The full constructor fills all eight
 * fields, and the empty one leaves each null so the setters can fill them.
 */
package com.calleto.reminders.model;

import java.io.Serializable;

public class DeviceReport implements Serializable {

    /**
     * Free text with no length limit or format imposed here, so a multi-line trace and a one-line
     * message are stored the same way.
     */
    private String exceptionInfo;//异常信息

    private String date;//日期

    private String currentUserId;//当前用户id


    /**
     * A yes/no answer held as text, not as a boolean, and never checked here.
     */
    private String isLeader;//是否负责人


    private String phoneType;//设备类型


    private String phonePixel;//设备像素

	private String phoneSize;//设备尺寸
    private String systemType;//系统类型






    /**
     * Parameter order follows the field order, with phoneSize and systemType last. All eight
     * parameters are String, so swapped arguments compile without warning.
     */
    public DeviceReport(String exceptionInfo, String date, String currentUserId, String isLeader, String phoneType, String phonePixel,String phoneSize,String systemType) {
        this.exceptionInfo = exceptionInfo;
        this.date = date;
        this.currentUserId = currentUserId;
        this.isLeader = isLeader;
        this.phoneType = phoneType;
        this.phonePixel = phonePixel;
        this.phoneSize=phoneSize;
        this.systemType=systemType;


    }

    public DeviceReport() {
    }

    public String getExceptionInfo() {
        return exceptionInfo;
    }

    public void setExceptionInfo(String exceptionInfo) {
        this.exceptionInfo = exceptionInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getPhonePixel() {
        return phonePixel;
    }

    public void setPhonePixel(String phonePixel) {
        this.phonePixel = phonePixel;
    }

    public String getPhoneSize() {
        return phoneSize;
    }

    public void setPhoneSize(String phoneSize) {
        this.phoneSize = phoneSize;
    }

    public String getSystemType() {
        return systemType;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }
}
