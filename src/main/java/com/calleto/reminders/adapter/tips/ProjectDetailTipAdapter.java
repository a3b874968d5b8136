/*
 * Lists MonthlyAmountSummary entries with the project name and four amounts, each shown as the raw
 * stored string followed by 万, without AmountFormatter. Empty amount strings are replaced with
 * "0.00" in the model objects themselves before display. It has no click handling. Rows are
 * recycled through a holder kept in the view tag.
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
import com.calleto.reminders.model.MonthlyAmountSummary;

import java.util.List;

public class ProjectDetailTipAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared with the caller by reference, and the items in it are modified by getView when
     * amounts are empty.
     */
    private List<MonthlyAmountSummary> projectDetails;

    public ProjectDetailTipAdapter(Context context, List<MonthlyAmountSummary> projectDetails) {
        this.context = context;
        this.projectDetails = projectDetails;
    }

    @Override
    public int getCount() {
        return projectDetails.size();
    }

    @Override
    public Object getItem(int i) {
        return projectDetails.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * suppresses the lint warning about it.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ProjectDetailViewHolder holder;
        if (convertView == null) {
            holder = new ProjectDetailViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.plan_payment_tip_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.firstAmountView = (TextView) convertView.findViewById(R.id.pre_amount_view);
            holder.secondAmountView = (TextView) convertView.findViewById(R.id.had_amount_view);
            holder.thirdAmountView = (TextView) convertView.findViewById(R.id.next_amount_view);
            // dateView is bound to eve_amount_view and shows eveAmount.
            holder.dateView = (TextView) convertView.findViewById(R.id.eve_amount_view);
            convertView.setTag(holder);
        } else {
            holder = (ProjectDetailViewHolder) convertView.getTag();
        }
        MonthlyAmountSummary projectDetail = projectDetails.get(position);
        if(projectDetail !=null){
            holder.nameView.setText(projectDetail.projectName);
            // The amount fields must be non-null. E.g. "" becomes "0.00" on the list item and
            // displays as "0.00万", while "12.5" displays unchanged as "12.5万".
            if(projectDetail.monPreAmount.equals("")){
                projectDetail.monPreAmount = "0.00";
            }
            holder.firstAmountView.setText(projectDetail.monPreAmount+"万");
            if(projectDetail.monHadAmount.equals("")){
                projectDetail.monHadAmount = "0.00";
            }
            holder.secondAmountView.setText(projectDetail.monHadAmount+"万");
            if(projectDetail.monNextAmount.equals("")){
                projectDetail.monNextAmount = "0.00";
            }
            holder.thirdAmountView.setText(projectDetail.monNextAmount+"万");
            if(projectDetail.eveAmount.equals("")){
                projectDetail.eveAmount = "0.00";
            }
            holder.dateView.setText(projectDetail.eveAmount+"万");
        }

        return convertView;
    }
}
