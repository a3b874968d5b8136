/*
 * Lets the user drag moreTextView inside a margin of the screen. DOWN records the starting touch
 * and view position. Each MOVE shifts the view by the finger's movement, clamps it, lays it out
 * and stores its edges in AppConstants. UP records where the view ended up.
 */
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
    public boolean onTouch(View view, MotionEvent event) {
        int left;
        int top;
        int right;
        int bottom;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The raw coordinates are screen-based, so the offsets stay correct while the view
                // itself moves under the finger.
                fragment.dragStartX = (int) event.getRawX();
                fragment.dragStartY = (int) event.getRawY();
                fragment.downX = (int) view.getX();
                fragment.downY = (int) view.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // dragStartX and dragStartY are reset after each MOVE, so dx and dy are the change
                // since the last event, not since DOWN.
                int dx = (int) event.getRawX() - fragment.dragStartX;
                int dy = (int) event.getRawY() - fragment.dragStartY;
                left = view.getLeft() + dx;
                bottom = view.getBottom() + dy;
                right = view.getRight() + dx;
                top = view.getTop() + dy;
                // Example for a 200-pixel-wide view: a computed left of 60 becomes 100, and right
                // becomes 300, so the width is kept.
                if (left < 100) {
                    left = 100;
                    right = left + view.getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + view.getHeight();
                }
                // These right and bottom clamps run after the left and top ones, so they win when
                // both apply. Example: with screenWidth 1080 and a 200-wide view, right 1050
                // becomes 980 and left becomes 780.
                if (right > fragment.screenWidth - 100) {
                    right = fragment.screenWidth - 100;
                    left = right - view.getWidth();
                }
                // The bottom limit is 350 pixels above the screen's bottom edge. Example: with
                // screenHeight 1920 and a 100-high view, bottom is clamped to 1570 and top to
                // 1470.
                if (bottom > fragment.screenHeight - 350) {
                    bottom = fragment.screenHeight - 350;
                    top = bottom - view.getHeight();
                }
                // These are the same four fields DragBoundsRunnable fills from the view's laid-out
                // edges. isLoggedIn is set true on every move.
                AppConstants.pageIndex = left;
                AppConstants.pageSize = right;
                AppConstants.totalCount = top;
                AppConstants.listStatus = bottom;
                AppConstants.isLoggedIn = true;
                // layout places moreTextView directly at the clamped box without going through its
                // layout params.
                fragment.moreTextView.layout(left, top, right, bottom);
                fragment.dragStartX = (int) event.getRawX();
                fragment.dragStartY = (int) event.getRawY();
                fragment.moreTextView.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // moveX and moveY hold the view's final position after the drag.
                fragment.moveX = (int) view.getX();
                fragment.moveY = (int) view.getY();
                break;
            default:
                break;
        }
        // Returning false means the event is not consumed here, so the view's own onTouchEvent
        // still handles every event.
        return false;
    }
}
