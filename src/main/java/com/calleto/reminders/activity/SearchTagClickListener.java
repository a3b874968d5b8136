/*
 * Click listener for one search tag in MyProjectSearchFragment. It holds the shared tag array and
 * this tag's index, and on click passes tagViews[index] to toggleOption.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.TextView;

/**
 * 搜索标签点击监听器
 */
class SearchTagClickListener implements View.OnClickListener {
    final MyProjectSearchFragment fragment;
    final TextView[] tagViews;
    final int index;

    /**
     * 搜索标签点击监听器构造
     *
     * @param fragment  我的项目搜索Fragment
     * @param tagViews   标签View数组
     * @param index      索引
     */
    SearchTagClickListener(MyProjectSearchFragment fragment, TextView[] tagViews, int index) {
        this.fragment = fragment;
        this.tagViews = tagViews;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // The clicked view argument is not used. The tag is taken from the array by index, so the
        // same tag is toggled whichever view carries this listener.
        fragment.toggleOption(tagViews[index]);
    }
}
