/*
 * Lists PaymentRecord entries as rows showing the formatted next agreed pay amount with 万 and the
 * next pay date. The list widget calls getView for each visible position. The row layout is
 * inflated, and its two TextViews cached in a holder tag, only when no reusable row is given.
 */
package com.calleto.reminders.adapter.tips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class RestCollectionPlanTimeTipListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read by reference on each call; never modified here.
     */
    private List<PaymentRecord> restCollectionPlans;

    public RestCollectionPlanTimeTipListAdapter(Context context, List<PaymentRecord> restCollectionPlans) {
        this.context = context;
        this.restCollectionPlans = restCollectionPlans;
    }

    @Override
    public int getCount() {
        return restCollectionPlans.size();
    }

    @Override
    public Object getItem(int i) {
        return restCollectionPlans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * only hides the lint warning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RestCollectionViewHolder holder;
        if (convertView == null) {
            holder = new RestCollectionViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.rest_collection_plan_time_tip_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_text_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.second_text_view);
            convertView.setTag(holder);
        } else {
            holder = (RestCollectionViewHolder) convertView.getTag();
        }
        // Both views are rewritten on every bind; the record at this position must be non-null.
        PaymentRecord restCollectionPlan = restCollectionPlans.get(position);
        // Only nextAgreePayAmount and nextPayDate are read from the record; the amount passes
        // through AmountFormatter, and the date is shown as stored.
        holder.titleView.setText(AmountFormatter.format(restCollectionPlan.nextAgreePayAmount)+"万");
        holder.dateView.setText(restCollectionPlan.nextPayDate);

        return convertView;
    }
}
