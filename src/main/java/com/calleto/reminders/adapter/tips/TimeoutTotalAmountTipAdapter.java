/*
 * Binds ExpectedPaymentRecord items to rows showing the project name, contract price, total paid
 * and expected amount, each formatted by AmountFormatter with 万. Each row also shows an
 * overdue-days text with 天 and a chat icon. Rows reuse a TimeoutViewHolder stored in the view's
 * tag. Each icon is tagged with its position and wired to a TimeoutMessageClickListener that calls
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
import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class TimeoutTotalAmountTipAdapter extends BaseAdapter
{
    private Context context;
    private List<ExpectedPaymentRecord> items;
    /**
     * This has package access because TimeoutMessageClickListener reads it on each icon tap.
     */
    TimeoutMessageListener messageListener;

    public TimeoutTotalAmountTipAdapter(Context context, List<ExpectedPaymentRecord> items, TimeoutMessageListener listener)
    {
        this.context = context;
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
        // The id equals the position, so it follows the row's place rather than the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final TimeoutViewHolder holder;

        if (convertView==null)
        {
            holder = new TimeoutViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(2130968728, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_project_name);
            holder.contractPriceView = (TextView) convertView.findViewById(R.id.tv_project_price);
            holder.payTotalView = (TextView) convertView.findViewById(2131493521);
            holder.expectedView = (TextView) convertView.findViewById(R.id.tv_should_amount);
            holder.payDateView = (TextView) convertView.findViewById(R.id.tv_over_time);
            holder.chatIcon = (ImageView) convertView.findViewById(R.id.iv_chat_icon);

            // The else branch gets the holder back from this tag when the list offers the view for
            // reuse.
            convertView.setTag(holder);
        }
        else
        {
            holder = (TimeoutViewHolder) convertView.getTag();
        }

        // This is set on every bind, so a recycled icon carries the current row's position and not
        // an old one.
        holder.chatIcon.setTag(position);

        ExpectedPaymentRecord item = items.get(position);

        if (item != null)
        {
            // 设置项目名称
            holder.nameView.setText(item.projectName);
            // 设置项目金额
            holder.contractPriceView.setText(AmountFormatter.format(item.contractPrice) + "万");
            // 设置累计回款额
            holder.payTotalView.setText(AmountFormatter.format(item.payTotalAmount) + "万");
            // 设置应回款额
            holder.expectedView.setText(AmountFormatter.format(item.expectedAmount) + "万");
            // 设置逾期天数
            if (item.exPayDate.equals(""))
            {
                // An explicit blank is needed so that a reused row drops the previous record's day
                // count.
                holder.payDateView.setText("");
            }
            else
            {
                // For example, exPayDate "12" is shown as "12天"; the value must be non-null
                // because equals is called on it.
                holder.payDateView.setText(item.exPayDate + "天");
            }
            // 设置申请协商信息
            if (item.projectChat.equals("0"))
            {
                // Only "0" picks this background; every other value picks 2130903106.
                holder.chatIcon.setBackgroundResource(2130903105);
            }
            else
            {
                holder.chatIcon.setBackgroundResource(2130903106);
            }
        }

        // A new listener on each bind replaces the one the reused icon held for its earlier row.
        holder.chatIcon.setOnClickListener(new TimeoutMessageClickListener(this, holder));

        return convertView;
    }
}
