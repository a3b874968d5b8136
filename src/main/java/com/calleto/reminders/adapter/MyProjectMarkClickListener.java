/*
 * Reports the holder's stateImage to adapter.listener.onStateClick, then sets a fixed background
 * resource on that image; because this step runs after the callback, it overrides any background
 * the callback applied.
 */
package com.calleto.reminders.adapter;

import android.view.View;

class MyProjectMarkClickListener implements View.OnClickListener {
    final MyProjectViewHolder holder;
    final MyProjectListAdapter adapter;

    MyProjectMarkClickListener(MyProjectListAdapter myProjectListAdapter, MyProjectViewHolder holder) {
        adapter = myProjectListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onStateClick(holder.stateImage);
        // Raw resource id of the state background
        holder.stateImage.setBackgroundResource(2130903105);
    }
}
