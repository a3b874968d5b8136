/*
 * Turns MenuItem objects into rows of layout_left_admin_menu_item, each showing the item's
 * drawable as the icon's background and its functionName as the title. A row is inflated once, and
 * its two widgets are cached in a LeftAdminMenuViewHolder stored as the view's tag, so a recycled
 * row skips findViewById.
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

public class LeftAdminMenuListAdapter extends BaseAdapter {
    private Context context;
    private List<MenuItem> menuItems;

    /**
     * Holds the caller's list by reference, so the menu follows later changes once
     * notifyDataSetChanged is called.
     */
    public LeftAdminMenuListAdapter(Context context, List<MenuItem> MeunItems) {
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
        LeftAdminMenuViewHolder leftAdminMenuViewHolder = null;
        if (convertView == null) {
            leftAdminMenuViewHolder = new LeftAdminMenuViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_left_admin_menu_item, null);
            leftAdminMenuViewHolder.iconImage = (ImageView) convertView.findViewById(R.id.select_image);
            leftAdminMenuViewHolder.titleText = (TextView) convertView.findViewById(R.id.select_text);
            convertView.setTag(leftAdminMenuViewHolder);
        } else {
            leftAdminMenuViewHolder = (LeftAdminMenuViewHolder) convertView.getTag();
        }

        MenuItem menuItem = menuItems.get(position);

        // drawableId is passed to setBackgroundResource, so it must be a drawable resource id; a
        // null entry is not bound.
        if (menuItem!=null) {
            leftAdminMenuViewHolder.iconImage.setBackgroundResource(menuItem.drawableId);
            leftAdminMenuViewHolder.titleText.setText(menuItem.functionName);
        }
        return convertView;
    }
}
