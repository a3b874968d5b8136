/*
 * Connects the overdue-total screen's pull-to-refresh list to its load. Pulling down calls the
 * activity's loadData, and pulling up is accepted but starts nothing.
 */
package com.calleto.reminders.activity.tips;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TimeoutTotalAmountRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final TimeoutTotalAmountTipActivity activity;

    TimeoutTotalAmountRefreshListener(TimeoutTotalAmountTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadData();
    }

    /**
     * Empty body, so a pull from the bottom makes no request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
