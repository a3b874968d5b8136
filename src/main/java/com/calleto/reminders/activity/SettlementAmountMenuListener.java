/*
 * Reacts to the edit swipe button of a settlement amount row. It stores the chosen record in
 * activity.selectedItem, then opens TrialActivity for rows typed "送审金额" and SettleActivity for
 * every other type.
 */
package com.calleto.reminders.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calleto.reminders.model.PaymentRecord;

class SettlementAmountMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
    final SettlementAmountActivity activity;

    SettlementAmountMenuListener(SettlementAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // The record is stored on the activity before openPage runs. Index 0 is the only
                // button SettlementAmountMenuCreator adds.
                activity.selectedItem = (PaymentRecord) activity.adapter.getItem(position);
                if (activity.selectedItem.typeName.equals("送审金额")) {
                    activity.openPage(activity, TrialActivity.class, false);
                } else {
                    activity.openPage(activity, SettleActivity.class, false);
                }
                break;
            default:
                break;
        }

        // Returning false lets the swipe menu list close the menu after the click.
        return false;
    }
}
