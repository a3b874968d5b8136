/*
 * Holds one row's views, including a HorizontalListView, all null until assigned;
 * MyProjectCheckListener toggles checkImage and MyProjectMarkClickListener reports and restyles
 * stateImage, both reaching their callback through the same adapter.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calleto.reminders.widget.HorizontalListView;

class MyProjectViewHolder {
    RelativeLayout rootLayout;
    RelativeLayout contentLayout;
    ImageView avatarImage;
    ImageView checkImage;
    TextView titleText;
    TextView addressText;
    TextView priceText;
    TextView countText;
    TextView dateText;
    ImageView stateImage;

    TextView statusText;
    TextView timeText;
    HorizontalListView horizontalList;

    final MyProjectListAdapter adapter;
    MyProjectViewHolder(MyProjectListAdapter myProjectListAdapter) {
        adapter = myProjectListAdapter;
    }

}
