/*
 * Binds MenuItem objects to rows of layout_left_menu_item, the same way the admin menu adapter
 * does with its own layout. Each new row gets a LeftMenuViewHolder in its tag holding the icon and
 * title views, and every bind sets the item's drawable as the icon background and its functionName
 * as the title.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.MenuItem;

import java.util.List;

public class LeftMenuListAdapter extends BaseAdapter {
    private Context context;
    private List<MenuItem> menuItems;

    /**
     * Holds the caller's list by reference rather than copying it.
     */
    public LeftMenuListAdapter(Context context, List<MenuItem> MeunItems) {
        this.context = context;
        this.menuItems = MeunItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        return menuItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftMenuViewHolder leftMenuViewHolder = null;
        if (convertView == null) {
            leftMenuViewHolder = new LeftMenuViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_left_menu_item, null);
            leftMenuViewHolder.iconImage = (ImageView) convertView.findViewById(R.id.select_image);
            leftMenuViewHolder.titleText = (TextView) convertView.findViewById(R.id.select_text);
            convertView.setTag(leftMenuViewHolder);
        } else {
            leftMenuViewHolder = (LeftMenuViewHolder) convertView.getTag();
        }

        MenuItem menuItem = menuItems.get(position);

        // drawableId must be a drawable resource id, because it goes to setBackgroundResource; a
        // null entry is skipped without binding.
        if (menuItem!=null) {
            leftMenuViewHolder.iconImage.setBackgroundResource(menuItem.drawableId);
            leftMenuViewHolder.titleText.setText(menuItem.functionName);
        }
        return convertView;
    }
}
