/*
 * Lets a pull-down gesture on the total-amount list rerun loadTotalAmounts, whose reply handler
 * ends the refresh state. Pulling up does nothing.
 */
package com.calleto.reminders.activity.tips;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectionTotalAmountRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CollectionTotalAmountTipActivity activity;

    CollectionTotalAmountRefreshListener(CollectionTotalAmountTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTotalAmounts();
    }

    /**
     * Left empty, so pulling up sends no request and the list has no paging.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
