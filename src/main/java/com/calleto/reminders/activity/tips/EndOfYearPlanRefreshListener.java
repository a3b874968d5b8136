/*
 * Reruns loadPlans when the end-of-year plan list is pulled down. The pull-up handler is empty, so
 * pulling up sends no request.
 */
package com.calleto.reminders.activity.tips;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class EndOfYearPlanRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final EndOfYearPlanTipActivity activity;

    EndOfYearPlanRefreshListener(EndOfYearPlanTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPlans();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
