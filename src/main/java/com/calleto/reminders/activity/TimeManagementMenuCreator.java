/*
 * Builds the two-button swipe menu for each time record row: "修改" at index 0 and "删除" at index 1,
 * both 70 dp wide with white titles of size 16. The order of the addMenuItem calls sets those
 * indexes, and TimeManagementMenuListener switches on them, so reordering the calls swaps edit and
 * delete.
 */
package com.calleto.reminders.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calleto.reminders.R;
import com.calleto.reminders.util.DensityUtil;

class TimeManagementMenuCreator implements SwipeMenuCreator {
    final TimeManagementActivity activity;

    TimeManagementMenuCreator(TimeManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // create "edit" item
        SwipeMenuItem editItem = new SwipeMenuItem(activity.getApplicationContext());
        editItem.setBackground(R.drawable.selector_edit_icon);
        editItem.setWidth(DensityUtil.dipToPx(activity, 70.0F));
        editItem.setTitle("修改");
        editItem.setTitleSize(16);
        editItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(editItem);
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // Only the background drawable and the title differ from the edit button.
        deleteItem.setBackground(R.drawable.selector_delete_icon);
        deleteItem.setWidth(DensityUtil.dipToPx(activity, 70.0F));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(deleteItem);
    }
}
