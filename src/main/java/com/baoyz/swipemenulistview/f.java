package com.baoyz.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

/**
 * Adapter that passes swipe-menu events on to listeners held by the owning SwipeMenuListView.
 */
class f extends b
        {
        final SwipeMenuListView a;

    f(SwipeMenuListView swipemenulistview, Context context, ListAdapter listadapter)
        {
        super(context, listadapter);
        a = swipemenulistview;
        }

    @Override
    public void a(a_2 menu)
        {
        // Nothing happens when a.j is null.
        if (a.j != null)
            a.j.a(menu);
        }

    @Override
    public void a(SwipeMenuView swipemenuview, a_2 menu, int i)
        {
        boolean flag = false;
        if (a.k != null)
            flag = a.k.a(swipemenuview.getPosition(), menu, i);
        // a.h.b() runs only when a.k is absent or a.k returned false.
        if (a.h != null && !flag)
            a.h.b();
        }
        }
