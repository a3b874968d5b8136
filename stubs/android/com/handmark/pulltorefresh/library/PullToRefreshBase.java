// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library); only what this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical layout holding a header loading layout, the refreshable view and a footer loading
 * layout. Dragging the refreshable view down at its top (or up at its end) pulls out the header (or
 * footer); releasing it once it is fully out starts a refresh and calls the listener, and
 * {@link #onRefreshComplete()} hides it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The finger travels this many times the distance the loading layout is pulled out. */
    static final float FRICTION = 2.0f;

    /** Height of a fully pulled loading layout, in dp. */
    static final int LOADING_LAYOUT_HEIGHT_DP = 60;

    public enum Mode {
        /** No pulling at all. */
        DISABLED,
        /** Pull down from the start of the refreshable view. */
        PULL_FROM_START,
        /** Pull up from the end of the refreshable view. */
        PULL_FROM_END,
        /** Both directions. */
        BOTH;

        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Called when a pull from the start or from the end is released far enough to refresh. */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T mRefreshableView;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private Mode mMode = Mode.PULL_FROM_START;
    /** The direction of the current pull or refresh: PULL_FROM_START or PULL_FROM_END. */
    private Mode mCurrentMode;
    private boolean mIsBeingDragged;
    private boolean mIsRefreshing;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private final int mTouchSlop;
    private final int mLoadingLayoutHeight;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingLayoutHeight = (int) (LOADING_LAYOUT_HEIGHT_DP
                * context.getResources().getDisplayMetrics().density + 0.5f);

        mHeaderLayout = new LoadingLayout(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooterLayout = new LoadingLayout(context);
        addView(mHeaderLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(mRefreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
    }

    /** Creates the view that is wrapped; attrs are those given to this view in the layout. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its start, so that a pull down may begin. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the refreshable view shows its end, so that a pull up may begin. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode != mMode) {
            mMode = mode;
            resetLoadingLayouts();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    /** The labels of the header (includeStart) and/or of the footer (includeEnd). */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(mHeaderLayout);
        }
        if (includeEnd) {
            proxy.addLayout(mFooterLayout);
        }
        return proxy;
    }

    /** Ends the refresh started by a pull and hides the loading layout. */
    public final void onRefreshComplete() {
        if (mIsRefreshing) {
            mIsRefreshing = false;
            resetLoadingLayouts();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfPulled(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mIsRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch; keep it so a pull can follow.
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    startDragIfPulled(event);
                }
                if (mIsBeingDragged) {
                    pullEvent(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (pullEvent(event) >= mLoadingLayoutHeight) {
                        startRefreshing();
                    } else {
                        resetLoadingLayouts();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    resetLoadingLayouts();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a drag when the finger moved mostly vertically past the slop in a direction allowed. */
    private void startDragIfPulled(MotionEvent event) {
        float diffY = event.getY() - mInitialMotionY;
        float diffX = event.getX() - mInitialMotionX;
        if (Math.abs(diffY) <= mTouchSlop || Math.abs(diffY) <= Math.abs(diffX)) {
            return;
        }
        if (diffY > 0 && mMode.showHeaderLoadingLayout() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mIsBeingDragged = true;
        } else if (diffY < 0 && mMode.showFooterLoadingLayout() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mIsBeingDragged = true;
        }
    }

    /** Pulls the loading layout of the current direction out as far as the finger went; returns how far. */
    private int pullEvent(MotionEvent event) {
        float diffY = event.getY() - mInitialMotionY;
        int distance;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            distance = Math.round(Math.max(diffY, 0) / FRICTION);
        } else {
            distance = Math.round(Math.max(-diffY, 0) / FRICTION);
        }
        LoadingLayout layout = currentLoadingLayout();
        layout.setVisibility(View.VISIBLE);
        setLoadingLayoutHeight(layout, Math.min(distance, mLoadingLayoutHeight * 2));
        if (distance >= mLoadingLayoutHeight) {
            layout.releaseToRefresh();
        } else {
            layout.pullToRefresh();
        }
        return distance;
    }

    private void startRefreshing() {
        mIsRefreshing = true;
        LoadingLayout layout = currentLoadingLayout();
        setLoadingLayoutHeight(layout, mLoadingLayoutHeight);
        layout.refreshing();
        if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private LoadingLayout currentLoadingLayout() {
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void resetLoadingLayouts() {
        mHeaderLayout.reset();
        mFooterLayout.reset();
        setLoadingLayoutHeight(mHeaderLayout, 0);
        setLoadingLayoutHeight(mFooterLayout, 0);
        mHeaderLayout.setVisibility(View.GONE);
        mFooterLayout.setVisibility(View.GONE);
    }

    private static void setLoadingLayoutHeight(View layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    /** The header or footer: one line of text that follows the state of the pull. */
    static class LoadingLayout extends TextView implements ILoadingLayout {
        private CharSequence mPullLabel = "Pull to refresh...";
        private CharSequence mRefreshingLabel = "Loading...";
        private CharSequence mReleaseLabel = "Release to refresh...";

        LoadingLayout(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText(mPullLabel);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            mPullLabel = pullLabel;
            setText(mPullLabel);
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            mRefreshingLabel = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            mReleaseLabel = releaseLabel;
        }

        void pullToRefresh() {
            setText(mPullLabel);
        }

        void releaseToRefresh() {
            setText(mReleaseLabel);
        }

        void refreshing() {
            setText(mRefreshingLabel);
        }

        void reset() {
            setText(mPullLabel);
        }
    }

    /** Passes each label to all the loading layouts it holds. */
    static class LoadingLayoutProxy implements ILoadingLayout {
        private final List<LoadingLayout> mLoadingLayouts = new ArrayList<LoadingLayout>();

        void addLayout(LoadingLayout layout) {
            mLoadingLayouts.add(layout);
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setPullLabel(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setRefreshingLabel(refreshingLabel);
            }
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            for (LoadingLayout layout : mLoadingLayouts) {
                layout.setReleaseLabel(releaseLabel);
            }
        }
    }
}
