/*
 * Handles the swipe buttons of TimeManagementActivity's rows. Index 0 stores the tapped record in
 * timeInput and opens the start, finish or completion editor chosen by its typeName. Index 1
 * stores the record and calls requestTimeNumber(true, n), with n 0, 1 or 2 for the same three
 * types. Deletion is refused with a toast while AppConstants.isSelected is true.
 */
package com.calleto.reminders.activity;

import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PaymentRecord;

class TimeManagementMenuListener implements SwipeMenuListView.OnMenuItemClickListener {
    final TimeManagementActivity activity;

    TimeManagementMenuListener(TimeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                activity.timeInput = (PaymentRecord) activity.timeAdapter.getItem(position);
                // The three typeName checks are independent ifs, so a record of any other type is
                // stored but opens nothing.
                if (activity.timeInput.typeName.equals("开工时间")) {
                    activity.openActivity(activity, StartProjectActivity.class, false);
                }
                if (activity.timeInput.typeName.equals("完工时间")) {
                    activity.openActivity(activity, FinishProjectActivity.class, false);
                }
                if (activity.timeInput.typeName.equals("竣工时间")) {
                    activity.openActivity(activity, CompleteProjectActivity.class, false);
                }
                break;
            case 1:
                // When the static AppConstants.isSelected flag is true, timeInput is left
                // unchanged and no request is sent.
                if (!AppConstants.isSelected) {
                    activity.timeInput = (PaymentRecord) activity.timeAdapter.getItem(position);
                    if (activity.timeInput.typeName.equals("开工时间")) {
                        activity.requestTimeNumber(true, 0);
                    }
                    if (activity.timeInput.typeName.equals("完工时间")) {
                        activity.requestTimeNumber(true, 1);
                    }
                    if (activity.timeInput.typeName.equals("竣工时间")) {
                        activity.requestTimeNumber(true, 2);
                    }
                } else {
                    Toast.makeText(activity, "演示用户无权操作", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

        // Returning false lets the list close the swipe menu after the click is handled.
        return false;
    }
}
