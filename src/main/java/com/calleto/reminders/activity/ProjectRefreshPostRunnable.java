/*
 * Runs on the UI thread through moreTextView.post. It reloads the project list with the fragment's
 * current stage, state and attention filters, hides moreTextView, then sends a what = 1 message to
 * fragment.handler.
 */
package com.calleto.reminders.activity;

import android.os.Message;
import android.view.View;

/**
 * 项目刷新主线程任务
 */
class ProjectRefreshPostRunnable implements Runnable {
    final ProjectRefreshRunnable parent;

    /**
     * 项目刷新主线程任务构造
     *
     * @param parent 项目刷新Runnable
     */
    ProjectRefreshPostRunnable(ProjectRefreshRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The name and last argument are passed as "" and 0, so the reload drops any search name.
        // ProjectStateReceiver, by contrast, keeps ProjectName and quireStyle.
        parent.parent.fragment.loadProjectList(parent.parent.fragment.projectStage0, parent.parent.fragment.projectStage1,
                parent.parent.fragment.projectStage2, parent.parent.fragment.projectStage3,
                parent.parent.fragment.projectStage4, parent.parent.fragment.projectStage5,
                parent.parent.fragment.projectStage6, parent.parent.fragment.projectState0,
                parent.parent.fragment.projectState1, parent.parent.fragment.projectState2,
                parent.parent.fragment.projectAttention, "", 0);
        // A RefreshHandler receiving the what = 1 message below makes moreTextView visible again
        // and ends the refresh.
        parent.parent.fragment.moreTextView.setVisibility(View.INVISIBLE);
        Message msg = parent.parent.fragment.handler.obtainMessage();
        msg.what = 1;
        parent.parent.fragment.handler.sendMessage(msg);
    }
}
