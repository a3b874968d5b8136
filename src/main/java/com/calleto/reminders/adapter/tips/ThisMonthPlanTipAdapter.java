/*
 * Binds MonthlyAmountSummary items to plan rows inflated from their own layout. Each row shows the
 * project name, four amounts passed through AmountFormatter with 万 appended, and a chat icon whose
 * background depends on projectChat. A PlanViewHolder kept in the row view's tag avoids repeated
 * view lookups. Each icon is tagged with its position and given a PlanMessageClickListener that
 * reports taps to messageListener.
 */
package com.calleto.reminders.adapter.tips;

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

public class ThisMonthPlanTipAdapter extends BaseAdapter
{
    private Context context;
    private List<MonthlyAmountSummary> items;
    /**
     * This has package access so PlanMessageClickListener can call it on each tap.
     */
    PlanMessageListener messageListener;

    public ThisMonthPlanTipAdapter(Context context, List<MonthlyAmountSummary> items, PlanMessageListener listener)
    {
        this.context = context;
        // The list is stored as given, and empty amounts in its items are overwritten with "0.00"
        // during binding.
        this.items = items;
        this.messageListener = listener;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so the id is tied to the row's place and not to the
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final PlanViewHolder holder;

        if (convertView == null)
        {
            holder = new PlanViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(2130968725, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.preAmountView = (TextView) convertView.findViewById(R.id.tv_last_month);
            holder.hadAmountView = (TextView) convertView.findViewById(R.id.tv_actual);
            holder.nextAmountView = (TextView) convertView.findViewById(R.id.tv_next_month);
            holder.eveAmountView = (TextView) convertView.findViewById(2131493530);
            holder.chatIcon = (ImageView) convertView.findViewById(R.id.iv_chat_icon);

            // The tag is how the else branch finds this holder again when the view comes back for
            // reuse.
            convertView.setTag(holder);
        }
        else
        {
            holder = (PlanViewHolder) convertView.getTag();
        }

        // This must be refreshed on each bind, or a recycled icon would report the position of its
        // previous row.
        holder.chatIcon.setTag(position);

        MonthlyAmountSummary item = items.get(position);

        // For a null item the binding below is skipped, and a reused row keeps whatever it showed
        // before.
        if (item != null)
        {
            // 设置项目名称
            holder.nameView.setText(item.projectName);
            // Each amount must be non-null. For example, monHadAmount "" is stored back as "0.00",
            // so the formatter never receives an empty string.
            if (item.monPreAmount.equals(""))
            {
                item.monPreAmount = "0.00";
            }
            holder.preAmountView.setText(AmountFormatter.format(item.monPreAmount) + "万");
            if (item.monHadAmount.equals(""))
            {
                item.monHadAmount = "0.00";
            }
            holder.hadAmountView.setText(AmountFormatter.format(item.monHadAmount) + "万");
            if (item.monNextAmount.equals(""))
            {
                item.monNextAmount = "0.00";
            }
            holder.nextAmountView.setText(AmountFormatter.format(item.monNextAmount) + "万");
            if (item.eveAmount.equals(""))
            {
                item.eveAmount = "0.00";
            }
            holder.eveAmountView.setText(AmountFormatter.format(item.eveAmount) + "万");
            // 设置申请协商信息
            if (item.projectChat.equals("0"))
            {
                // Only "0" selects this background; any other value, including "", selects
                // 2130903106.
                holder.chatIcon.setBackgroundResource(2130903105);
            }
            else
            {
                holder.chatIcon.setBackgroundResource(2130903106);
            }
        }

        // A new listener is attached on each bind, replacing the previous one on this reused icon.
        holder.chatIcon.setOnClickListener(new PlanMessageClickListener(this, holder));

        return convertView;
    }
}
