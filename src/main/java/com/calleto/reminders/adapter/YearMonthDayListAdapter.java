/*
 * Lists DateUnit names one per row, reusing the stage filter row layout and its stage TextView for
 * the date text.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.DateUnit;

import java.util.List;

/**
 * 年月日Adapter
 */
public class YearMonthDayListAdapter extends BaseAdapter {
    private Context context;
    private List<DateUnit> items;

    public YearMonthDayListAdapter(Context context, List<DateUnit> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not values from DateUnit.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearMonthDayViewHolder viewHolder;
        // The layout is inflated and its TextView looked up only for a fresh row; recycled rows
        // reuse the holder from their tag.
        if(convertView == null){
            viewHolder = new YearMonthDayViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_stage_in_filter_item, null);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.stage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (YearMonthDayViewHolder) convertView.getTag();
        }

        DateUnit item = items.get(position);
        // A null entry leaves the recycled row showing its previous name.
        if(item != null){
            viewHolder.dateText.setText(item.name);
        }
        return convertView;
    }
}
