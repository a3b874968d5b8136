package com.calleto.reminders.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表高度工具类
 */
public class ListItemBinder {

    /**
     * Sizes a picker list in a bottom dialog to its rows, but to no more than half of the screen
     * height, so a long list scrolls inside the dialog. Call it after setAdapter.
     */
    public static void bind(ListView listView, Activity activity) {
        int maxHeight = activity.getResources().getDisplayMetrics().heightPixels / 2;
        int height = measureHeight(listView);
        if (height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = Math.min(height, maxHeight);
        listView.setLayoutParams(params);
    }

    /**
     * Makes a list that sits inside another scrolling view as tall as all of its rows. Call it
     * after setAdapter.
     */
    public static void setListViewHeight(ListView listView) {
        int height = measureHeight(listView);
        if (height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height;
        listView.setLayoutParams(params);
    }

    /** Total height of the rows and dividers, or -1 without an adapter. */
    private static int measureHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return -1;
        }
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        return total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }
}
