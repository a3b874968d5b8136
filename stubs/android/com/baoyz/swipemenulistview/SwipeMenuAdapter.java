// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview); only what this app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the user's adapter so that each row is the user's row view plus its own swipe menu, filled
 * by createMenu. Clicks on the menu buttons go to onItemClick.
 */
public abstract class SwipeMenuAdapter implements WrapperListAdapter,
        SwipeMenuView.OnSwipeItemClickListener {

    private final ListAdapter mAdapter;
    private final Context mContext;

    public SwipeMenuAdapter(Context context, ListAdapter adapter) {
        mAdapter = adapter;
        mContext = context;
    }

    /** Fills the swipe menu of a new row. */
    public abstract void createMenu(SwipeMenu menu);

    @Override
    public abstract void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        if (convertView == null) {
            View contentView = mAdapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(mContext);
            createMenu(menu);
            // This stub builds the menu view and layout without reading parent, so any ListView
            // can host it; the library's adapter casts parent to SwipeMenuListView to take its
            // open and close interpolators.
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(contentView, menuView);
        } else {
            layout = (SwipeMenuLayout) convertView;
            layout.closeMenu();
            View contentView = mAdapter.getView(position, layout.getContentView(), parent);
            if (contentView != layout.getContentView()) {
                layout.setContentView(contentView);
            }
        }
        layout.setPosition(position);
        if (mAdapter instanceof BaseSwipListAdapter) {
            layout.setSwipEnable(((BaseSwipListAdapter) mAdapter).getSwipEnableByPosition(position));
        }
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
