/*
 * Lists the history of adjusted payment items, one row per AdjustItem showing its payment date and
 * amount. Rows reuse a HisAdjustAgreeViewHolder from the view tag, and clauses must be non-null
 * because getCount reads its size directly.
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

import java.util.List;

public class HisAdjustAgreeListAdapter extends BaseAdapter {

    private Context context;
    private List<AdjustItem> clauses;

    public HisAdjustAgreeListAdapter(Context context, List<AdjustItem> clauses) {
        this.context = context;
        this.clauses = clauses;
    }

    @Override
    public int getCount() {
        return clauses.size();
    }

    @Override
    public Object getItem(int position) {
        return clauses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HisAdjustAgreeViewHolder holder;
        if(convertView == null)
        {
            holder = new HisAdjustAgreeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_adjust_history, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.pay_date_text);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_text);
            convertView.setTag(holder);
        }else
        {
            holder = (HisAdjustAgreeViewHolder)convertView.getTag();
        }

        // The item is read after the holder is resolved and must not be null.
        AdjustItem clause = clauses.get(position);

        holder.nameText.setText(clause.payDate);
        // payAmount is shown as stored, without the AmountFormatter call and 万 suffix that other
        // lists apply; timeText carries it.
        holder.timeText.setText(clause.payAmount);

        return convertView;
    }
}
