// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview); only what this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows open a menu of buttons by a horizontal swipe. The menu of each row is made
 * by the menu creator; a click on one of its buttons calls the menu item click listener with the
 * row position, the menu and the button index, and closes the menu unless the listener returns
 * true. Only one row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {

        /**
         * Single abstract method, so this can be implemented with a lambda.
         */
        public abstract boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    SwipeMenuCreator mMenuCreator;
    OnMenuItemClickListener mOnMenuItemClickListener;
    /** The row the last touch went down on. */
    SwipeMenuLayout mTouchView;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private int mTouchState = TOUCH_STATE_NONE;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuListViewAdapter(this, getContext(), adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState == TOUCH_STATE_NONE && startSwipeIfMoved(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Without a child holding the touch, moves come here without onInterceptTouchEvent.
                if (mTouchState == TOUCH_STATE_NONE) {
                    startSwipeIfMoved(ev);
                }
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchView.swipe(ev.getX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchState = TOUCH_STATE_NONE;
                    mTouchView.endSwipe();
                    return true;
                }
                mTouchState = TOUCH_STATE_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Notes the row the touch went down on, and closes another row that is open. */
    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_STATE_NONE;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        View view = position == INVALID_POSITION ? null
                : getChildAt(position - getFirstVisiblePosition());
        SwipeMenuLayout touched = view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
        if (mTouchView != null && mTouchView != touched && mTouchView.isOpen()) {
            mTouchView.closeMenu();
        }
        mTouchView = touched;
    }

    /**
     * Starts a swipe of the touched row when the finger moved mostly sideways past the slop; a
     * mostly vertical move leaves the gesture to the list. Returns whether a swipe started.
     */
    private boolean startSwipeIfMoved(MotionEvent ev) {
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
            if (mTouchView == null || !mTouchView.getSwipEnable()) {
                mTouchState = TOUCH_STATE_Y;
                return false;
            }
            mTouchState = TOUCH_STATE_X;
            mTouchView.startSwipe();
            // The list must not take this gesture as a press or click on the row.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        if (Math.abs(dy) > mTouchSlop) {
            mTouchState = TOUCH_STATE_Y;
        }
        return false;
    }
}
