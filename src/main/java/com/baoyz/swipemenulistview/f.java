package com.baoyz.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * Adapter that passes swipe-menu events on to listeners held by the owning SwipeMenuListView.
 */
class f extends SwipeMenuAdapter
        {
        final SwipeMenuListView a;

    f(SwipeMenuListView swipemenulistview, Context context, ListAdapter listadapter)
        {
        super(context, listadapter);
        a = swipemenulistview;
        }

    @Override
    public void createMenu(SwipeMenu menu)
        {
        // Nothing happens when a.mMenuCreator is null.
        if (a.mMenuCreator != null)
            a.mMenuCreator.create(menu);
        }

    @Override
    public void onItemClick(SwipeMenuView swipemenuview, SwipeMenu menu, int i)
        {
        boolean flag = false;
        if (a.mOnMenuItemClickListener != null)
            flag = a.mOnMenuItemClickListener.onMenuItemClick(swipemenuview.getPosition(), menu, i);
        // a.mTouchView.closeMenu() runs only when a.mOnMenuItemClickListener is absent or returned false.
        if (a.mTouchView != null && !flag)
            a.mTouchView.closeMenu();
        }
        }
