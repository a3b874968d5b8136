/*
 * Handler for MyProjectFragment messages. A message with what = 1 ends the pull-to-refresh state
 * of lv_myProject and makes moreTextView visible again. Other codes only reach the base Handler.
 */
package com.calleto.reminders.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 刷新处理器
 */
class RefreshHandler extends Handler {
    final MyProjectFragment fragment;

    /**
     * 刷新处理器构造
     *
     * @param fragment 我的项目Fragment
     */
    RefreshHandler(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.lv_myProject.onRefreshComplete();
            fragment.moreTextView.setVisibility(View.VISIBLE);
        }
        // Reached for every message, including what = 1.
        super.handleMessage(msg);
    }
}
