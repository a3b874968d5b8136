/*
 * Lists OverAmountRecord entries as an amount title above a planned date, hiding the divider under
 * the last row only.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.OverAmountRecord;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class TimeoutReceiveListAdapter extends BaseAdapter {
    private Context context;
    private List<OverAmountRecord> items;

    public TimeoutReceiveListAdapter(Context context, List<OverAmountRecord> items) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeoutReceiveViewHolder viewHolder;
        // Inflation and the three lookups happen once per new row; the holder is then reused from
        // the tag.
        if(convertView == null){
            viewHolder = new TimeoutReceiveViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_timeout_receive_item, null);
            viewHolder.titleText = (TextView) convertView.findViewById(R.id.title);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
            // The divider is held as a plain View because only its visibility is changed.
            viewHolder.divider = convertView.findViewById(R.id.dividing_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimeoutReceiveViewHolder) convertView.getTag();
        }
        // for the bottom divider
        if(position == items.size() - 1){
            // Only the last row, e.g. position 2 of 3 items, loses its divider; the else branch
            // restores it on recycled rows, and both run before the null check below.
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        OverAmountRecord item = items.get(position);
        if(item != null){
            // The title shows the formatted over amount with a 万 suffix.
            viewHolder.titleText.setText(AmountFormatter.format(item.overAmount) + "万");
            viewHolder.contentText.setText(item.planDate);
        }
        return convertView;
    }
}
