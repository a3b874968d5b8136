// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview); only what this app calls.
package com.baoyz.swipemenulistview;

/**
 * Fills the swipe menu of each row of a SwipeMenuListView.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
