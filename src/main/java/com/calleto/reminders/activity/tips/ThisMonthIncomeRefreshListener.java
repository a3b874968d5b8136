/*
 * Connects the income screen's pull-to-refresh list to its data load. Pulling down calls the
 * activity's loadData, and pulling up is accepted but ignored.
 */
package com.calleto.reminders.activity.tips;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ThisMonthIncomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ThisMonthIncomeTipActivity activity;

    ThisMonthIncomeRefreshListener(ThisMonthIncomeTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.loadData();
    }

    /**
     * Left empty, so a pull from the bottom starts no request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
