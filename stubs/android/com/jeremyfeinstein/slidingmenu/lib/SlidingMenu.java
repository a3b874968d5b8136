// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib); only what this app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A left menu behind the activity's content. attachToActivity puts this view in place of the
 * content and the content inside it; toggle() slides the content to the right to show the menu,
 * and back. A drag to the right opens the menu (from the left margin only with TOUCHMODE_MARGIN),
 * and a tap or a drag to the left on the content beside the open menu closes it.
 */
public class SlidingMenu extends FrameLayout {

    /** The menu is on the left of the content. */
    public static final int LEFT = 0;

    /** The menu opens by a drag that starts in the left margin of the content. */
    public static final int TOUCHMODE_MARGIN = 0;
    /** The menu opens by a drag that starts anywhere on the content. */
    public static final int TOUCHMODE_FULLSCREEN = 1;

    /** Only the content view (below the title bar) slides. */
    public static final int SLIDING_CONTENT = 1;

    /** Width of the left margin where a drag may open the menu with TOUCHMODE_MARGIN, in dp. */
    private static final int MARGIN_WIDTH_DP = 48;

    private final FrameLayout mViewBehind;
    private final FrameLayout mViewAbove;
    private View mMenu;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mShadowWidth;
    private Drawable mShadowDrawable;
    private int mBehindOffset;
    private float mFadeDegree;
    private final Paint mFadePaint = new Paint();
    private boolean mMenuShowing;

    private final int mTouchSlop;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private boolean mIsBeingDragged;

    public SlidingMenu(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mViewBehind = new FrameLayout(context);
        mViewAbove = new FrameLayout(context);
        addView(mViewBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mViewAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mViewBehind.setVisibility(View.INVISIBLE);
        setWillNotDraw(false);
    }

    public void setMode(int mode) {
        if (mode != LEFT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT");
        }
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_MARGIN && touchMode != TOUCHMODE_FULLSCREEN) {
            throw new IllegalStateException(
                    "TouchMode must be set to either TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN");
        }
        mTouchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        mShadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        mShadowDrawable = getResources().getDrawable(resId, getContext().getTheme());
        invalidate();
    }

    /** The part of the content that stays visible when the menu is open. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        LayoutParams params = (LayoutParams) mViewBehind.getLayoutParams();
        params.rightMargin = mBehindOffset;
        mViewBehind.setLayoutParams(params);
        if (mMenuShowing) {
            setAboveOffset(getMenuWidth());
        }
    }

    /** How much the menu is darkened while the content still covers part of it (0 to 1). */
    public void setFadeDegree(float fadeDegree) {
        if (fadeDegree > 1.0f || fadeDegree < 0.0f) {
            throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        }
        mFadeDegree = fadeDegree;
    }

    /** Puts this view in place of the activity's content view and the content view inside it. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be SLIDING_CONTENT");
        }
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        if (content != null) {
            contentParent.removeView(content);
            setContent(content);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void setContent(View content) {
        mViewAbove.removeAllViews();
        mViewAbove.addView(content);
    }

    /** Inflates the menu from a layout resource and puts it behind the content. */
    public void setMenu(int res) {
        View menu = LayoutInflater.from(getContext()).inflate(res, mViewBehind, false);
        mViewBehind.removeAllViews();
        mViewBehind.addView(menu);
        mMenu = menu;
    }

    public View getMenu() {
        return mMenu;
    }

    /** Shows the menu when the content is showing, and the content when the menu is showing. */
    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    void showMenu() {
        mMenuShowing = true;
        mViewBehind.setVisibility(View.VISIBLE);
        setAboveOffset(getMenuWidth());
    }

    void showContent() {
        mMenuShowing = false;
        mViewBehind.setVisibility(View.INVISIBLE);
        setAboveOffset(0);
    }

    private int getMenuWidth() {
        int width = getWidth();
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        return Math.max(width - mBehindOffset, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mMenuShowing) {
            mViewAbove.setTranslationX(getMenuWidth());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                // With the menu open, a touch on the content beside it belongs to this view.
                return mMenuShowing && mInitialMotionX >= mViewAbove.getTranslationX();
            case MotionEvent.ACTION_MOVE:
                startDragIfMoved(event);
                return mIsBeingDragged;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                return mMenuShowing ? mInitialMotionX >= mViewAbove.getTranslationX()
                        : isInTouchModeArea(mInitialMotionX);
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfMoved(event);
                }
                if (mIsBeingDragged) {
                    setAboveOffset(dragOffset(event));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    // A drag past half of the menu width opens it, a shorter one closes it.
                    if (dragOffset(event) > getMenuWidth() / 2) {
                        showMenu();
                    } else {
                        showContent();
                    }
                } else if (mMenuShowing) {
                    // A tap on the content beside the open menu closes it.
                    showContent();
                }
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    if (mMenuShowing) {
                        showMenu();
                    } else {
                        showContent();
                    }
                }
                mIsBeingDragged = false;
                return true;
            default:
                return true;
        }
    }

    /** Starts a drag once the finger moved mostly sideways past the slop in a direction allowed. */
    private void startDragIfMoved(MotionEvent event) {
        float diffX = event.getX() - mInitialMotionX;
        float diffY = event.getY() - mInitialMotionY;
        if (Math.abs(diffX) <= mTouchSlop || Math.abs(diffX) <= Math.abs(diffY)) {
            return;
        }
        if (mMenuShowing) {
            mIsBeingDragged = diffX < 0 && mInitialMotionX >= mViewAbove.getTranslationX();
        } else {
            mIsBeingDragged = diffX > 0 && isInTouchModeArea(mInitialMotionX);
        }
        if (mIsBeingDragged) {
            mViewBehind.setVisibility(View.VISIBLE);
        }
    }

    /** Whether a drag that starts at x on the closed content may open the menu. */
    private boolean isInTouchModeArea(float x) {
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        return x <= MARGIN_WIDTH_DP * getResources().getDisplayMetrics().density;
    }

    /** Where the content's left edge is while the finger drags it. */
    private int dragOffset(MotionEvent event) {
        float start = mMenuShowing ? getMenuWidth() : 0;
        float offset = start + event.getX() - mInitialMotionX;
        return (int) Math.max(0, Math.min(offset, getMenuWidth()));
    }

    private void setAboveOffset(int offset) {
        mViewAbove.setTranslationX(offset);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mViewBehind.getVisibility() != View.VISIBLE) {
            return;
        }
        int left = (int) mViewAbove.getTranslationX();
        int menuWidth = getMenuWidth();
        // The menu is darkened by mFadeDegree times the share of it the content still covers.
        if (mFadeDegree > 0 && menuWidth > 0 && left < menuWidth) {
            int alpha = (int) (mFadeDegree * 255 * (1.0f - (float) left / menuWidth));
            mFadePaint.setColor(Color.argb(alpha, 0, 0, 0));
            canvas.drawRect(0, 0, left, getHeight(), mFadePaint);
        }
        if (mShadowDrawable != null && mShadowWidth > 0) {
            mShadowDrawable.setBounds(left - mShadowWidth, 0, left, getHeight());
            mShadowDrawable.draw(canvas);
        }
    }
}
