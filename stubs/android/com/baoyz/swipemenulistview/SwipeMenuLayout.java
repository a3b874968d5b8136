// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview); only what this app calls.
package com.baoyz.swipemenulistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One row of a SwipeMenuListView: the user's row view, with the swipe menu laid out just past its
 * right edge. Swiping moves both to the left; released past half the menu width the menu stays
 * open, otherwise it closes.
 */
public class SwipeMenuLayout extends FrameLayout {
    private View mContentView;
    private final SwipeMenuView mMenuView;
    private boolean mOpen;
    private boolean mSwipEnable = true;
    private int mOffset;
    private int mBaseOffset;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        mMenuView = menuView;
        mMenuView.setLayout(this);
        mMenuView.setVisibility(View.INVISIBLE);
        addView(mMenuView);
        setContentView(contentView);
    }

    void setContentView(View contentView) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        addView(contentView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                params == null ? ViewGroup.LayoutParams.WRAP_CONTENT : params.height));
        contentView.setTranslationX(mOffset);
    }

    public View getContentView() {
        return mContentView;
    }

    public void setPosition(int position) {
        mMenuView.setPosition(position);
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setSwipEnable(boolean swipEnable) {
        mSwipEnable = swipEnable;
    }

    public boolean getSwipEnable() {
        return mSwipEnable;
    }

    /** Starts following a horizontal swipe from where the row is now (open or closed). */
    void startSwipe() {
        mBaseOffset = mOpen ? -mMenuView.getMenuWidth() : 0;
        mMenuView.setVisibility(View.VISIBLE);
    }

    /** Moves the row by dx from where the swipe started, within closed and fully open. */
    void swipe(float dx) {
        int offset = Math.round(mBaseOffset + dx);
        setOffset(Math.max(-mMenuView.getMenuWidth(), Math.min(offset, 0)));
    }

    /** Opens the menu when it is more than half out, and closes it otherwise. */
    void endSwipe() {
        if (-mOffset * 2 > mMenuView.getMenuWidth()) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    public void openMenu() {
        mOpen = true;
        mMenuView.setVisibility(View.VISIBLE);
        setOffset(-mMenuView.getMenuWidth());
    }

    public void closeMenu() {
        mOpen = false;
        setOffset(0);
        mMenuView.setVisibility(View.INVISIBLE);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        mContentView.setTranslationX(offset);
        mMenuView.setTranslationX(offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuView.getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, mContentView.getMeasuredWidth(), height);
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), height);
    }
}
