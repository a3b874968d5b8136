/*
 * Lists ExpectedPaymentRecord entries with the project name, contract price, paid total and
 * expected amount (each formatted with 万), an expected-pay day count followed by 天, and a chat
 * icon chosen from projectChat. Each bind puts the position on the icon as its tag and attaches a
 * new PayMessageClickListener made from this adapter and the row holder. Row views are recycled
 * via a holder stored as the tag.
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
import com.calleto.reminders.model.ExpectedPaymentRecord;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class PayTotalAmountTipAdapter extends BaseAdapter {
    private Context context;
    private List<ExpectedPaymentRecord> payTotals;
    /**
     * Package access; stored by the constructor without a null check.
     */
    PayMessageListener clickCallback;

    public PayTotalAmountTipAdapter(Context context, List<ExpectedPaymentRecord> payTotals, PayMessageListener clickCallback) {
        this.context = context;
        this.payTotals = payTotals;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        return payTotals.size();
    }

    @Override
    public Object getItem(int i) {
        return payTotals.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position serves as the row id.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * silences the lint warning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PayViewHolder holder;
        if (convertView == null) {
            holder = new PayViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_amount_total_tip_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.firstAmountView = (TextView) convertView.findViewById(R.id.first_amount_view);
            holder.secondAmountView = (TextView) convertView.findViewById(R.id.second_amount_view);
            holder.thirdAmountView = (TextView) convertView.findViewById(R.id.third_amount_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_view);
            holder.chatIcon = (ImageView)convertView.findViewById(R.id.chat_icon);
            convertView.setTag(holder);
        } else {
            holder = (PayViewHolder) convertView.getTag();
        }
        // Set on every bind, since a recycled icon would otherwise keep an old position.
        holder.chatIcon.setTag(position);
        ExpectedPaymentRecord payTotal = payTotals.get(position);
        if(payTotal !=null){
            holder.nameView.setText(payTotal.projectName);
            holder.firstAmountView.setText(AmountFormatter.format(payTotal.contractPrice)+"万");
            holder.secondAmountView.setText(AmountFormatter.format(payTotal.payTotalAmount)+"万");
            holder.thirdAmountView.setText(AmountFormatter.format(payTotal.expectedAmount)+"万");
            // exPayDate must be non-null. "" leaves the view blank, and e.g. "7" shows as "7天".
            if(payTotal.exPayDate.equals("")){
                holder.dateView.setText("");
            }else {
                holder.dateView.setText(payTotal.exPayDate + "天");
            }
            // Exactly "0" gives chat_unselected; anything else gives chat_selected. projectChat
            // must be non-null.
            if(payTotal.projectChat.equals("0")){
                holder.chatIcon.setBackgroundResource(R.drawable.chat_unselected);
            }else {
                holder.chatIcon.setBackgroundResource(R.drawable.chat_selected);
            }
        }
        // A new listener per bind ties the icon to the holder of the row currently shown.
        holder.chatIcon.setOnClickListener(new PayMessageClickListener(this,holder));

        return convertView;
    }

}
