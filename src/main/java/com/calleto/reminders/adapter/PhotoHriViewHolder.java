/*
 * Holds a single ImageView, null until assigned, and the PhotoHriListAdapter set at construction.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;

class PhotoHriViewHolder {
    ImageView photoImage;

    final PhotoHriListAdapter adapter;

    PhotoHriViewHolder(PhotoHriListAdapter photoHriListAdapter) {
        adapter = photoHriListAdapter;
    }
}
