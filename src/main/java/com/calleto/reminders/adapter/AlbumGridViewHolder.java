/*
 * Bundles one ImageView and two TextViews, all starting null, with the AlbumGridAdapter fixed at
 * construction.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AlbumGridViewHolder {
    ImageView photoImage;
    TextView nameText;
    TextView countText;

    final AlbumGridAdapter adapter;

    AlbumGridViewHolder(AlbumGridAdapter albumGridAdapter) {
        adapter = albumGridAdapter;
    }
}
