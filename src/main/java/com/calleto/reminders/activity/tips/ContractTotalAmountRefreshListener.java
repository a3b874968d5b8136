/*
 * Lets a pull-down gesture on the contract total-amount list rerun loadTotalAmounts, whose reply
 * handler ends the refresh state. Pulling up does nothing.
 */
package com.calleto.reminders.activity.tips;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ContractTotalAmountRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final ContractTotalAmountTipActivity activity;

    ContractTotalAmountRefreshListener(ContractTotalAmountTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadTotalAmounts();
    }

    /**
     * Left empty, so a pull-up gesture sends no request.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
