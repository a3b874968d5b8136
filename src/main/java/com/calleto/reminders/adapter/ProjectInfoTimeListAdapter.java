/*
 * Renders AdjustItem payment entries as four-field rows, with the showAmount flag given at
 * construction deciding whether the first field shows the pay amount. Holder fields are bound by
 * view id, and their names do not match their content: dateText shows the amount, timeText the pay
 * name, stateText the expected date and remarkText the agreed terms.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class ProjectInfoTimeListAdapter extends BaseAdapter {
    private List<AdjustItem> items;
    private Context context;
    /**
     * Compared with == true when binding, which unboxes it, so it must not be null.
     */
    private Boolean showAmount;

    public ProjectInfoTimeListAdapter(Context context, List<AdjustItem> items, Boolean showAmount) {
        this.context = context;
        this.items = items;
        this.showAmount = showAmount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectInfoTimeViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ProjectInfoTimeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_info_time_item, null);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.date);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.state);
            viewHolder.remarkText = (TextView) convertView.findViewById(R.id.remarks);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProjectInfoTimeViewHolder) convertView.getTag();
        }

        AdjustItem item = items.get(position);
        if(item != null) {
            // With showAmount true, if AmountFormatter.format returns 12.5 the field reads 12.5万;
            // otherwise the field is set to an empty string rather than left alone, so a recycled
            // row never keeps an amount from an earlier bind.
            if(showAmount == true) {
                viewHolder.dateText.setText(AmountFormatter.format(item.payAmount)+"万");
                viewHolder.timeText.setText(item.payName);
                viewHolder.stateText.setText(item.expectedDate);
                viewHolder.remarkText.setText(item.agreeTerms);
            }
            else {
                viewHolder.dateText.setText("");
                viewHolder.timeText.setText(item.payName);
                viewHolder.stateText.setText(item.expectedDate);
                viewHolder.remarkText.setText(item.agreeTerms);
            }
        }
        return convertView;
    }
}
