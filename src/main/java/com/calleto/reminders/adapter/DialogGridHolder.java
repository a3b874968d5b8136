/*
 * Holds the name text, image and layout views of one dialog grid cell, together with the adapter
 * that created the holder.
 */
package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DialogGridHolder
{
    final MyProjectDialogGridAdapter adapter;
    TextView nameText;
    ImageView imageView;
    LinearLayout layout;

    DialogGridHolder(MyProjectDialogGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
