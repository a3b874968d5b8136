/*
 * Groups six TextViews and one ImageView for a single row, each null until code in this package
 * assigns it, plus the CollectionInputListAdapter set once in the constructor.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CollectionInputViewHolder {
    TextView nameText;
    TextView typeText;
    TextView amountText;
    TextView dateText;
    TextView remarkText;
    ImageView photoImage;
    TextView stateText;

    final CollectionInputListAdapter adapter;

    CollectionInputViewHolder(CollectionInputListAdapter collectionInputListAdapter) {
        adapter = collectionInputListAdapter;
    }

}
