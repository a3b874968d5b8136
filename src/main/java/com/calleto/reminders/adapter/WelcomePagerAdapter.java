/*
 * Pages through a fixed list of prebuilt views: each page's view is added to the container on
 * demand, returned as its own key, and removed again when destroyed.
 */
package com.calleto.reminders.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 欢迎页ViewPager的Adapter
 */
public class WelcomePagerAdapter extends PagerAdapter {
    private List<View> pages;

    public WelcomePagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the very view it added.
        return view == object;
    }
}
