/*
 * Holds one row's views, two RelativeLayouts, three ImageViews and six TextViews, each null until
 * assigned; HisProjectCollectClickListener toggles checkImage and HisProjectMessageClickListener
 * reports messageImage.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HisProjectViewHolder {
    RelativeLayout rootLayout;
    RelativeLayout selectLayout;
    ImageView avatarImage;
    ImageView checkImage;
    TextView nameText;
    TextView addressText;
    TextView timeText;
    TextView stateText;
    TextView amountText;
    TextView remarkText;
    ImageView messageImage;

    final HisProjectListAdapter adapter;

    HisProjectViewHolder(HisProjectListAdapter adapter) {
        this.adapter = adapter;
    }
}
