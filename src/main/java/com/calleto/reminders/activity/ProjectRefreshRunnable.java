/*
 * Runs on the thread started by ProjectRefreshListener and does nothing there except post
 * ProjectRefreshPostRunnable to moreTextView, whose handler runs it on the UI thread.
 */
package com.calleto.reminders.activity;

/**
 * 项目刷新Runnable（下拉刷新线程）
 */
class ProjectRefreshRunnable implements Runnable {
    final ProjectRefreshListener parent;

    /**
     * 项目刷新Runnable构造
     *
     * @param parent 项目刷新监听器
     */
    ProjectRefreshRunnable(ProjectRefreshListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.moreTextView.post(new ProjectRefreshPostRunnable(this));
    }
}
