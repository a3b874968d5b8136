/*
 * Connects the plan screen's pull-to-refresh list to its load. Pulling down calls the activity's
 * loadData again, and pulling up is handled but does nothing.
 */
package com.calleto.reminders.activity.tips;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ThisMonthPlanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ThisMonthPlanTipActivity activity;

    ThisMonthPlanRefreshListener(ThisMonthPlanTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadData();
    }

    /**
     * Intentionally empty, so pulling from the bottom requests no data.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
