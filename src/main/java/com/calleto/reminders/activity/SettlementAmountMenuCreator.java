/*
 * Builds the swipe menu for each settlement amount row with a single "修改" button 70 dp wide,
 * converted to pixels for the device. That button is index 0, which is the only index
 * SettlementAmountMenuListener acts on.
 */
package com.calleto.reminders.activity;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calleto.reminders.R;
import com.calleto.reminders.util.DensityUtil;

class SettlementAmountMenuCreator implements SwipeMenuCreator {
    final SettlementAmountActivity activity;

    SettlementAmountMenuCreator(SettlementAmountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem editItem = new SwipeMenuItem(activity.getApplicationContext());
        editItem.setBackground(R.drawable.selector_edit_icon);
        editItem.setWidth(DensityUtil.dipToPx(activity, 70.0F));
        editItem.setTitle("修改");
        editItem.setTitleSize(16);
        // 0xFFFFFFFF is opaque white in ARGB.
        editItem.setTitleColor(0xFFFFFFFF);
        menu.addMenuItem(editItem);
    }
}
