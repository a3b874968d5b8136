/*
 * Lists ExpectedPaymentRecord entries with the project name and three amounts: contract price,
 * paid total and expected amount. Each amount is shown as its raw value with 万 appended, without
 * AmountFormatter. The row layout is inflated once per recycled view, and its TextViews are cached
 * in a holder stored as the view tag.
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
import com.calleto.reminders.model.ExpectedPaymentRecord;

import java.util.List;

public class ProjectTotalAmountTipAdapter extends BaseAdapter {
    private Context context;
    private List<ExpectedPaymentRecord> projectTotals;

    @Override
    public int getCount() {
        return projectTotals.size();
    }

    @Override
    public Object getItem(int i) {
        return projectTotals.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position is used as the row id.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * silences the lint warning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProjectTotalViewHolder holder;
        if (convertView == null) {
            holder = new ProjectTotalViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.project_total_amount_tip_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.firstAmountView = (TextView) convertView.findViewById(R.id.first_amount_view);
            holder.secondAmountView = (TextView) convertView.findViewById(R.id.second_amount_view);
            holder.thirdAmountView = (TextView) convertView.findViewById(R.id.third_amount_view);
            convertView.setTag(holder);
        } else {
            holder = (ProjectTotalViewHolder) convertView.getTag();
        }
        ExpectedPaymentRecord projectTotal = projectTotals.get(position);
        // The fields are concatenated as they are, so e.g. a contractPrice of "300" is shown as
        // "300万".
        if(projectTotal !=null){
            holder.nameView.setText(projectTotal.projectName);
            holder.firstAmountView.setText(projectTotal.contractPrice+"万");
            holder.secondAmountView.setText(projectTotal.payTotalAmount+"万");
            holder.thirdAmountView.setText(projectTotal.expectedAmount+"万");
        }

        return convertView;
    }
}
