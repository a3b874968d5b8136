/*
 * Handles taps on the two swipe-menu buttons of the collection list. Index 0 opens an edit screen
 * chosen by the record's type. Index 1 starts a delete through activity.loadCollections, unless
 * AppConstants.isSelected blocks it. Both store the tapped record in activity.selectedInput first.
 */
package com.calleto.reminders.activity;

import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PaymentRecord;

class CollectionSwipeItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final CollectionInputActivity activity;

    CollectionSwipeItemListener(CollectionInputActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            // Edit: a typeName equal to 发票 opens CollectionInvoiceActivity; any other type opens
            // CollectionReceivableActivity.
            case 0:
                activity.selectedInput = (PaymentRecord) activity.listAdapter.getItem(position);
                if(activity.selectedInput.typeName.equals("发票")){
                    activity.navigateTo(activity, CollectionInvoiceActivity.class, false);
                }else{
                    activity.navigateTo(activity, CollectionReceivableActivity.class, false);
                }

                break;
            case 1:
                // When AppConstants.isSelected is true, the delete is refused with a toast and no
                // request is made.
                if(AppConstants.isSelected){
                    Toast.makeText(activity, "演示用户无权操作", Toast.LENGTH_SHORT).show();
                    break;
                }else{
                    activity.selectedInput = (PaymentRecord) activity.listAdapter.getItem(position);
                    if(activity.selectedInput.typeName.equals("发票")){
                        // The first flag true marks a delete. The second flag is true only for a
                        // 发票 record.
                        activity.loadCollections(true, true);
                    }else{
                        activity.loadCollections(true, false);
                    }
                }

                break;
        }

        // Returning false lets the swipe-menu library close the menu after the click.
        return false;
    }
}
