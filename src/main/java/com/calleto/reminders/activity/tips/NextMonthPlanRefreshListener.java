/*
 * Connects a pull-to-refresh list to NextMonthPlanTipActivity: pulling down re-runs its loadData
 * request, while a pull-up gesture triggers nothing.
 */
package com.calleto.reminders.activity.tips;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听器
 */
class NextMonthPlanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final NextMonthPlanTipActivity activity;

    NextMonthPlanRefreshListener(NextMonthPlanTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Repeats the first load in full, so the loading dialog is shown again before the new
        // post.
        this.activity.loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
