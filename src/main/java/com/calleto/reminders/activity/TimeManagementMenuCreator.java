package com.calleto.reminders.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calleto.reminders.R;
import com.calleto.reminders.util.DensityUtil;

/**
 * Index 0 is edit and index 1 is delete; TimeManagementMenuListener depends on this order.
 */
class TimeManagementMenuCreator implements SwipeMenuCreator {
    final TimeManagementActivity activity;

    TimeManagementMenuCreator(TimeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "edit" item
        SwipeMenuItem editItem = new SwipeMenuItem(activity.getApplicationContext());
        editItem.c(R.drawable.selector_edit_icon);
        // Both items use 70 dp converted to pixels; 0xFFFFFFFF is opaque white in ARGB.
        editItem.d(DensityUtil.dpToPx(activity, 70.0F));
        editItem.setTitle("修改");
        editItem.a(16);
        editItem.b(0xFFFFFFFF);
        menu.a(editItem);
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.c(R.drawable.selector_delete_icon);
        deleteItem.d(DensityUtil.dpToPx(activity, 70.0F));
        deleteItem.setTitle("删除");
        deleteItem.a(16);
        deleteItem.b(0xFFFFFFFF);
        menu.a(deleteItem);
    }
}
