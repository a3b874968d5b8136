package com.calleto.reminders.activity;

import android.graphics.Color;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.calleto.reminders.R;
import com.calleto.reminders.util.DensityUtil;

/**
 * Adds two items per row in a fixed order: "修改" first, then "删除". CollectionSwipeItemListener
 * treats index 0 as edit and 1 as delete, so reordering here swaps what each item does.
 */
class CollectionSwipeMenuCreator implements SwipeMenuCreator {

    final CollectionInputActivity activity;

    CollectionSwipeMenuCreator(CollectionInputActivity activity){
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {

        // create "edit" item
        SwipeMenuItem openItem = new SwipeMenuItem( activity.getApplicationContext());
        openItem.setBackground(R.drawable.button_border_blue_bg);
        // set item width
        openItem.setWidth(DensityUtil.dipToPx(activity, 70));

        // set item title
        openItem.setTitle("修改");
        // set item title fontsize
        openItem.setTitleSize(16);
        // set item title font color
        openItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(openItem);

        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(R.drawable.button_border_red_bg);
        // set item width
        deleteItem.setWidth(DensityUtil.dipToPx(activity, 70));
        deleteItem.setTitle("删除");
        deleteItem.setTitleSize(16);
        deleteItem.setTitleColor(Color.WHITE);

        // add to menu
        menu.addMenuItem(deleteItem);

    }
}
