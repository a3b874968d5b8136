// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview); only what this app calls.
package com.baoyz.swipemenulistview;

import android.widget.BaseAdapter;

/**
 * A user adapter for a SwipeMenuListView that can tell per row whether it may be swiped.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

    /** Whether the row at position may open its swipe menu; every row may unless overridden. */
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
