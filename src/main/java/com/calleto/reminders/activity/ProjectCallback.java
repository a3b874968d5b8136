package com.calleto.reminders.activity;

/**
 * 项目回调接口
 */
public interface ProjectCallback {
}
