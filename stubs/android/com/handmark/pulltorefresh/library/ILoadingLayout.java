// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library); only what this app calls.
package com.handmark.pulltorefresh.library;

/**
 * The texts a loading layout shows while pulling, after the pull is far enough to release, and
 * while refreshing.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
