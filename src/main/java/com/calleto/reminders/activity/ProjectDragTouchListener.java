package com.calleto.reminders.activity;

import android.view.MotionEvent;
import android.view.View;

import com.calleto.reminders.constant.AppConstants;

/**
 * 项目拖拽触摸监听器
 */
class ProjectDragTouchListener implements View.OnTouchListener {
    final MyProjectFragment fragment;

    /**
     * 项目拖拽触摸监听器构造
     *
     * @param fragment 我的项目Fragment
     */
    ProjectDragTouchListener(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        int left;
        int top;
        int right;
        int bottom;
        switch (arg1.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used for the deltas because view-relative ones shift
                // as the view moves.
                fragment.dragStartX = (int) arg1.getRawX();
                fragment.dragStartY = (int) arg1.getRawY();
                fragment.downX = (int) arg0.getX();
                fragment.downY = (int) arg0.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) arg1.getRawX() - fragment.dragStartX;
                int dy = (int) arg1.getRawY() - fragment.dragStartY;
                left = arg0.getLeft() + dx;
                bottom = arg0.getBottom() + dy;
                right = arg0.getRight() + dx;
                top = arg0.getTop() + dy;
                // Keeps 100 px clear on each side and 350 px at the bottom, moving the opposite
                // edge to keep the size. With width 200 and screenWidth 1080, a right edge of 1000
                // becomes 980 and left becomes 780. If the view is too large, the later clamps
                // win.
                if (left < 100) {
                    left = 100;
                    right = left + arg0.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + arg0.getHeight();
                }
                if (right > fragment.screenWidth - 100) {
                    right = fragment.screenWidth - 100;
                    left = right - arg0.getWidth();
                }
                if (bottom > fragment.screenHeight - 350) {
                    bottom = fragment.screenHeight - 350;
                    top = bottom - arg0.getHeight();
                }
                // The clamped bounds are stored in pageIndex, pageSize, totalCount and listStatus
                // as left, right, top and bottom.
                AppConstants.pageIndex = left;
                AppConstants.pageSize = right;
                AppConstants.totalCount = top;
                AppConstants.listStatus = bottom;
                AppConstants.isLoggedIn = true;
                fragment.moreTextView.layout(left, top, right, bottom);
                // The start point is reset after each move, so the next delta is incremental.
                fragment.dragStartX = (int) arg1.getRawX();
                fragment.dragStartY = (int) arg1.getRawY();
                fragment.moreTextView.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                fragment.moveX = (int) arg0.getX();
                fragment.moveY = (int) arg0.getY();
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed.
        return false;
    }
}
