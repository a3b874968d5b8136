/*
 * Holds a LinearLayout, a TextView and an ImageView per row, each null until assigned, with the
 * MyProjectShowOrHideListAdapter fixed at construction.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MyProjectShowOrHideViewHolder {
    LinearLayout rootLayout;
    TextView titleText;
    ImageView arrowImage;

    final MyProjectShowOrHideListAdapter adapter;

    MyProjectShowOrHideViewHolder(MyProjectShowOrHideListAdapter myProjectShowOrHideListAdapter) {
        adapter = myProjectShowOrHideListAdapter;
    }
}
