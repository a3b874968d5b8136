/*
 * Pull-to-refresh listener for the project list. Pull-down starts a thread that posts a full
 * reload back to moreTextView. Pull-up loads nothing and only sends a what = 1 message to
 * fragment.handler.
 */
package com.calleto.reminders.activity;

import android.os.Message;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 项目列表刷新监听器
 */
class ProjectRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyProjectFragment fragment;

    /**
     * 项目刷新监听器构造
     *
     * @param fragment 我的项目Fragment
     */
    ProjectRefreshListener(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The new thread only posts ProjectRefreshPostRunnable, so the reload itself runs on the
        // UI thread.
        new Thread(new ProjectRefreshRunnable(this)).start();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // obtainMessage takes a message from the shared pool instead of allocating a new one.
        Message msg = fragment.handler.obtainMessage();
        msg.what = 1;
        fragment.handler.sendMessage(msg);
    }
}
