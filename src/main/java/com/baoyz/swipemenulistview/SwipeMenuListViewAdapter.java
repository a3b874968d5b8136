/*
 * Connects SwipeMenuListView to its adapter base class: menus are filled by the list view's menu
 * creator, and menu item clicks go to its click listener, which receives the menu view's position,
 * the menu and the item index.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListViewAdapter extends SwipeMenuAdapter
        {
        /**
         * Its fields are read on each call, so a creator, listener or touch view set on the list
         * view after construction still takes effect.
         */
        final SwipeMenuListView listView;

    SwipeMenuListViewAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter)
        {
        super(context, adapter);
        this.listView = listView;
        }

    @Override
    public void createMenu(SwipeMenu menu)
        {
        // Nothing happens when listView.mMenuCreator is null.
        if (listView.mMenuCreator != null)
            listView.mMenuCreator.create(menu);
        }

    @Override
    public void onItemClick(SwipeMenuView menuView, SwipeMenu menu, int index)
        {
        boolean handled = false;
        if (listView.mOnMenuItemClickListener != null)
            handled = listView.mOnMenuItemClickListener.onMenuItemClick(menuView.getPosition(), menu, index);
        // listView.mTouchView.closeMenu() runs only when listView.mOnMenuItemClickListener is absent or returned false.
        if (listView.mTouchView != null && !handled)
            listView.mTouchView.closeMenu();
        }
        }
