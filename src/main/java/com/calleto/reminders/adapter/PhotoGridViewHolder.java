/*
 * Holds a photo ImageView and a check ImageView whose visibility PhotoSelectClickListener switches
 * on each selection change.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;

class PhotoGridViewHolder {
    ImageView photoImage;
    ImageView checkImage;

    final PhotoGridAdapter adapter;

    PhotoGridViewHolder(PhotoGridAdapter photoGridAdapter) {
        adapter = photoGridAdapter;
    }

}
