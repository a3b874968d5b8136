/*
 * Shows one row per MonthlyAmountSummary with the project name, four formatted amounts with 万 and
 * a chat icon picked by projectChat. Any empty amount field is replaced in the model object itself
 * by "0.00" before display. Every bind gives the icon the row position as its tag and a new
 * NextMonthMessageClickListener made from this adapter and the holder. Row views are recycled
 * through a holder saved as the view tag.
 */
package com.calleto.reminders.adapter.tips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.MonthlyAmountSummary;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class NextMonthPlanTipAdapter extends BaseAdapter {
    private Context context;
    private List<MonthlyAmountSummary> plans;
    /**
     * Package-private; set from the constructor and never checked for null here.
     */
    NextMonthMessageListener clickCallback;

    public NextMonthPlanTipAdapter(Context context, List<MonthlyAmountSummary> plans, NextMonthMessageListener clickCallback) {
        this.context = context;
        this.plans = plans;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int i) {
        return plans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id equals the position.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * only hides the lint warning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NextMonthViewHolder holder;
        if (convertView == null) {
            holder = new NextMonthViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.next_month_plan_tip_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.firstAmountView = (TextView) convertView.findViewById(R.id.pre_amount_view);
            holder.secondAmountView = (TextView) convertView.findViewById(R.id.had_amount_view);
            holder.thirdAmountView = (TextView) convertView.findViewById(R.id.next_amount_view);
            // dateView is bound to eve_amount_view and displays eveAmount.
            holder.dateView = (TextView) convertView.findViewById(R.id.eve_amount_view);
            holder.chatIcon = (ImageView)convertView.findViewById(R.id.chat_icon);
            convertView.setTag(holder);
        } else {
            holder = (NextMonthViewHolder) convertView.getTag();
        }
        // Rewritten on each bind so a recycled icon carries the current row's position.
        holder.chatIcon.setTag(position);
        MonthlyAmountSummary plan = plans.get(position);
        if(plan !=null){
            holder.nameView.setText(plan.projectName);
            // The amount fields must be non-null for equals. E.g. a monPreAmount of "" is stored
            // back as "0.00" on the list item and then formatted, so the change persists in the
            // caller's list.
            if(plan.monPreAmount.equals("")){
                plan.monPreAmount = "0.00";
            }
            holder.firstAmountView.setText(AmountFormatter.format(plan.monPreAmount)+"万");
            if(plan.monHadAmount.equals("")){
                plan.monHadAmount = "0.00";
            }
            holder.secondAmountView.setText(AmountFormatter.format(plan.monHadAmount)+"万");
            if(plan.monNextAmount.equals("")){
                plan.monNextAmount = "0.00";
            }
            holder.thirdAmountView.setText(AmountFormatter.format(plan.monNextAmount)+"万");
            if(plan.eveAmount.equals("")){
                plan.eveAmount = "0.00";
            }
            holder.dateView.setText(AmountFormatter.format(plan.eveAmount)+"万");
            // Only "0" maps to chat_unselected; any other string maps to chat_selected.
            if(plan.projectChat.equals("0")){
                holder.chatIcon.setBackgroundResource(R.drawable.chat_unselected);
            }else {
                holder.chatIcon.setBackgroundResource(R.drawable.chat_selected);
            }
        }
        // The listener is rebuilt on each bind from this adapter and the current holder.
        holder.chatIcon.setOnClickListener(new NextMonthMessageClickListener(this,holder));

        return convertView;
    }

}
