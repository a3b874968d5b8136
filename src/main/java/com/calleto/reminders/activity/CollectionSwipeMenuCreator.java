package com.calleto.reminders.activity;

import android.graphics.Color;

import com.baoyz.swipemenulistview.a_2;
import com.baoyz.swipemenulistview.c;
import com.baoyz.swipemenulistview.d;
import com.calleto.reminders.R;
import com.calleto.reminders.util.DensityUtil;

/**
 * Adds two items per row in a fixed order: "修改" first, then "删除". CollectionSwipeItemListener
 * treats index 0 as edit and 1 as delete, so reordering here swaps what each item does.
 */
class CollectionSwipeMenuCreator implements c {

    final CollectionInputActivity activity;

    CollectionSwipeMenuCreator(CollectionInputActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(a_2 menu) {

        // create "edit" item
        d openItem = new d( activity.getApplicationContext());
        openItem.c(R.drawable.button_border_blue_bg);
        // set item width
        openItem.d(DensityUtil.dipToPx(activity, 70));

        // set item title
        openItem.a("修改");
        // set item title fontsize
        openItem.a(16);
        // set item title font color
        openItem.b(Color.WHITE);
        // add to menu
        menu.a(openItem);

        // create "delete" item
        d deleteItem = new d(
                activity.getApplicationContext());
        // set item background
        deleteItem.c(R.drawable.button_border_red_bg);
        // set item width
        deleteItem.d(DensityUtil.dipToPx(activity, 70));
        deleteItem.a("删除");
        deleteItem.a(16);
        deleteItem.b(Color.WHITE);

        // add to menu
        menu.a(deleteItem);

    }
}
