/*
 * Shows AmountHistoryItem review records as rows of updating user, update time and review amount;
 * SettlementListAdapter uses it as the nested list of an expanded row.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.AmountHistoryItem;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class TrialShowOrHideListAdapter extends BaseAdapter {
    private Context context;
    private List<AmountHistoryItem> items;

    public TrialShowOrHideListAdapter(Context context, List<AmountHistoryItem> items) {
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
        TrialShowOrHideViewHolder viewHolder;
        // A new row is inflated and its lookups done only when no recycled view is offered.
        if(convertView == null){
            viewHolder = new TrialShowOrHideViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_trial_show_or_hide, null);
            // Holder names differ from content: nameText on flag holds the user, timeText on state
            // the update time, stateText on date the amount.
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.flag);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.state);
            viewHolder.stateText = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TrialShowOrHideViewHolder) convertView.getTag();
        }

        AmountHistoryItem item = items.get(position);
        // Null entries are skipped, keeping the recycled row's previous text.
        if(item != null){
            viewHolder.nameText.setText(item.lastUpdateUser);
            viewHolder.timeText.setText(item.lastUpdateTime);
            // The review amount goes through AmountFormatter and gets a 万 suffix, so a formatted
            // 3.2 reads 3.2万.
            viewHolder.stateText.setText(AmountFormatter.format(item.reviewAmount)+"万");
        }
        return convertView;
    }
}
