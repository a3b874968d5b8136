/*
 * Binds MonthlyAmountSummary items to list rows that show the project name, four amounts formatted
 * by AmountFormatter with a 万 suffix, and a chat icon. A row view is inflated only when none is
 * offered for reuse, and its IncomeViewHolder rides in the view's tag. On each bind, the icon gets
 * its row position as a tag and a new IncomeMessageClickListener, which passes the icon to
 * messageListener.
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

public class ThisMonthIncomeTipAdapter extends BaseAdapter
{
    private Context context;
    private List<MonthlyAmountSummary> items;
    /**
     * This is package-private because IncomeMessageClickListener reads it directly whenever an
     * icon is tapped.
     */
    IncomeMessageListener messageListener;

    // 构造函数：外部将该页的List数据传递进来
    public ThisMonthIncomeTipAdapter(Context context, List<MonthlyAmountSummary> items, IncomeMessageListener listener)
    {
        this.context = context;
        // The list is kept by reference, and getView writes "0.00" back into its items, so the
        // caller's list sees that change.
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
        // The id is simply the position, so it follows the row's place in the list rather than the
        // item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final IncomeViewHolder holder;

        if (convertView == null)
        {
            // 初始化convertView
            holder = new IncomeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(2130968724, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.preAmountView = (TextView) convertView.findViewById(R.id.tv_last_month);
            holder.hadAmountView = (TextView) convertView.findViewById(R.id.tv_actual);
            holder.nextAmountView = (TextView) convertView.findViewById(R.id.tv_next_month);
            holder.eveAmountView = (TextView) convertView.findViewById(2131493530);
            holder.chatIcon = (ImageView) convertView.findViewById(R.id.iv_chat_icon);

            // Storing the holder here lets the else branch recover it when the list hands this
            // view back for reuse.
            convertView.setTag(holder);
        }
        else
        {
            holder = (IncomeViewHolder) convertView.getTag();
        }

        // This is reset on every bind, because a reused icon would otherwise keep the position of
        // the row it showed before.
        holder.chatIcon.setTag(position);

        MonthlyAmountSummary item = items.get(position);

        if (item != null)
        {
            // 设置项目名称
            holder.nameView.setText(item.projectName);
            // Amount fields must be non-null. An empty value is replaced in the item itself before
            // formatting: for example, monPreAmount "" becomes "0.00" and stays "0.00" for later
            // binds.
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
                holder.chatIcon.setBackgroundResource(2130903105);
            }
            else
            {
                holder.chatIcon.setBackgroundResource(2130903106);
            }
        }

        // A fresh listener on each bind replaces the one left over from the row's earlier item.
        holder.chatIcon.setOnClickListener(new IncomeMessageClickListener(this, holder));

        return convertView;
    }
}
