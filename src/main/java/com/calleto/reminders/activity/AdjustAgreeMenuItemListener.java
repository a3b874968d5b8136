/*
 * Handles taps on the swipe menu of the adjust-agreement list. For item 0, it stores the tapped
 * row as selectedPayment and asks the activity to send the agreement request, unless
 * AppConstants.isSelected is set, in which case a toast refuses the action.
 */
package com.calleto.reminders.activity;

import android.widget.Toast;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.AdjustItem;

class AdjustAgreeMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final AdjustAgreeActivity activity;

    AdjustAgreeMenuItemListener(AdjustAgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {

            case 0:
                if (AppConstants.isSelected) {
                    Toast.makeText(activity, "演示用户无权操作", Toast.LENGTH_SHORT).show();
                } else {
                    activity.selectedPayment = (AdjustItem) activity.adapter.getItem(position);
                    // The pair false, true, read as isAdd and isDelete, is the delete case in
                    // AdjustAgreeRequestCallback.
                    activity.sendAgreement(false, true);
                }
                break;
        }
        return false;
    }
}
