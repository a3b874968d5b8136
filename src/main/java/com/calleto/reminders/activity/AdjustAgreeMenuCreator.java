/*
 * Builds the swipe menu for each row of the adjust-agreement list. The menu holds one delete item,
 * 60 dp wide converted to pixels, titled at size 16 in the colour 0xFFFFFFFF.
 */
package com.calleto.reminders.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calleto.reminders.util.DensityUtil;

class AdjustAgreeMenuCreator implements SwipeMenuCreator {
    final AdjustAgreeActivity activity;

    AdjustAgreeMenuCreator(AdjustAgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu create) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        deleteItem.setBackground(2131427411);
        deleteItem.setWidth(DensityUtil.dipToPx(activity, 60.0F));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(0xFFFFFFFF);
        // As the only item added, it sits at index 0, which is the index
        // AdjustAgreeMenuItemListener acts on.
        create.addMenuItem(deleteItem);
    }
}
