/*
 * After a three-second pause, copies moreTextView's left, right, top and bottom edges into the
 * static fields AppConstants.pageIndex, pageSize, totalCount and listStatus, then logs them.
 * ProjectDragTouchListener writes the same four fields while the view is dragged.
 */
package com.calleto.reminders.activity;

import android.util.Log;

import com.calleto.reminders.constant.AppConstants;

/**
 * 拖拽边界点Runnable
 */
class DragBoundsRunnable implements Runnable {
    final MyProjectFragment fragment;

    /**
     * 拖拽边界点Runnable构造
     *
     * @param fragment 我的项目Fragment
     */
    DragBoundsRunnable(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The sleep blocks whichever thread runs this Runnable. An interrupt jumps to the
            // empty catch and skips the copy, so the four fields keep their old values.
            Thread.sleep(3000);
            AppConstants.pageIndex = fragment.moreTextView.getLeft();
            AppConstants.pageSize = fragment.moreTextView.getRight();
            AppConstants.totalCount = fragment.moreTextView.getTop();
            AppConstants.listStatus = fragment.moreTextView.getBottom();
            Log.i("aa",
                    "Constant.left=" + AppConstants.pageIndex + ",Constant.right=" + AppConstants.pageSize
                            + ",Constant.top=" + AppConstants.totalCount + ", Constant.bottom="
                            + AppConstants.listStatus);
        } catch (InterruptedException e) {
        }
    }
}
