/*
 * Lists ExpectedPaymentRecord entries. Each row shows the project name, three formatted amounts
 * with 万, an optional day count with 天, and a chat icon whose drawable depends on projectChat.
 * Each bind attaches a fresh ContractMessageClickListener to the icon, built from this adapter and
 * the row's holder. The icon's tag carries the row position. Rows are recycled through a holder
 * stored as the view tag.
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

public class ContractTotalAmountTipAdapter extends BaseAdapter {
    private Context context;
    private List<ExpectedPaymentRecord> contracts;
    /**
     * Package-private and set only by the constructor; the listener passed in may be null, since
     * nothing here checks it.
     */
    ContractMessageListener clickCallback;

    public ContractTotalAmountTipAdapter(Context context, List<ExpectedPaymentRecord> contracts, ContractMessageListener clickCallback) {
        this.context = context;
        this.contracts = contracts;
        this.clickCallback = clickCallback;
    }

    @Override
    public int getCount() {
        return contracts.size();
    }

    @Override
    public Object getItem(int i) {
        return contracts.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * only mutes the lint warning.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ContractViewHolder holder;
        if (convertView == null) {
            holder = new ContractViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.contract_total_amount_tip_layout, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_text_view);
            holder.firstAmountView = (TextView) convertView.findViewById(R.id.first_amount_view);
            holder.secondAmountView = (TextView) convertView.findViewById(R.id.second_amount_view);
            holder.thirdAmountView = (TextView) convertView.findViewById(R.id.third_amount_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.date_view);
            holder.chatIcon = (ImageView)convertView.findViewById(R.id.chat_icon);
            convertView.setTag(holder);
        } else {
            holder = (ContractViewHolder) convertView.getTag();
        }
        // The tag is rewritten on every bind, because a recycled icon would otherwise still carry
        // the position of the row it showed before.
        holder.chatIcon.setTag(position);
        ExpectedPaymentRecord contract = contracts.get(position);
        if(contract !=null){
            holder.nameView.setText(contract.projectName);
            holder.firstAmountView.setText(AmountFormatter.format(contract.contractPrice)+"万");
            holder.secondAmountView.setText(AmountFormatter.format(contract.payTotalAmount)+"万");
            holder.thirdAmountView.setText(AmountFormatter.format(contract.expectedAmount)+"万");
            // exPayDate must be non-null, since equals is called on it. An empty value blanks the
            // view, and otherwise e.g. "15" is shown as "15天".
            if(contract.exPayDate.equals("")){
                holder.dateView.setText("");
            }else {
                holder.dateView.setText(contract.exPayDate + "天");
            }
            // Only the exact string "0" picks chat_unselected; any other value, e.g. "1" or "",
            // picks chat_selected. projectChat must be non-null.
            if(contract.projectChat.equals("0")){
                holder.chatIcon.setBackgroundResource(R.drawable.chat_unselected);
            }else {
                holder.chatIcon.setBackgroundResource(R.drawable.chat_selected);
            }
        } else {
            holder.nameView.setText("");
            holder.firstAmountView.setText("");
            holder.secondAmountView.setText("");
            holder.thirdAmountView.setText("");
            holder.dateView.setText("");
            holder.chatIcon.setBackgroundResource(0);
        }
        // The listener is replaced on every bind, so it always refers to the holder of the row now
        // being shown.
        holder.chatIcon.setOnClickListener(new ContractMessageClickListener(this, holder));

        return convertView;
    }
}
