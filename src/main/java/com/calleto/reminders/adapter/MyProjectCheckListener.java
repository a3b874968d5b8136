/*
 * Flips the selected flag of the holder's checkImage and then passes that image to
 * adapter.listener.onCheckClick, so the callback can read the new state through isSelected().
 */
package com.calleto.reminders.adapter;

import android.view.View;

class MyProjectCheckListener implements View.OnClickListener {
    final MyProjectViewHolder holder;
    final MyProjectListAdapter adapter;

    MyProjectCheckListener(MyProjectListAdapter myProjectListAdapter, MyProjectViewHolder holder) {
        adapter = myProjectListAdapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkImage.isSelected()) {
            holder.checkImage.setSelected(false);
        } else {
            holder.checkImage.setSelected(true);
        }
        adapter.listener.onCheckClick(holder.checkImage);
    }
}
