/*
 * Shows a deposit as at most two list rows. Row 0 holds the amount paid with its refund date and
 * form, and row 1 the amount returned with its actual date. Labels, values, dividers and
 * backgrounds are all set per row in getView, and a row with nothing to show is blanked rather
 * than removed. Rows reuse a DepositViewHolder from the view tag, and positions from 2 on get no
 * content bound.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.Deposit;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class DepositListAdapter extends BaseAdapter {
    private Context context;
    private List<Deposit> deposits ;

    public DepositListAdapter(Context context, List<Deposit> deposits) {
        this.context = context;
        this.deposits = deposits;
    }

    @Override
    public int getCount() {
        // deposits must be non-null; only its first two entries get content.
        return deposits.size();
    }

    @Override
    public Object getItem(int position) {
        return deposits.get(position);
    }

    @Override
    public long getItemId(int position) {
       return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DepositViewHolder holder ;
        if (convertView == null) {
            holder = new DepositViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(R.layout.safety_deposit_item, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.money_text);
            holder.dateText= (TextView)convertView.findViewById(R.id.date_text);
            holder.typeText = (TextView)convertView.findViewById(R.id.type_text);
            holder.stateText=(TextView)convertView.findViewById(R.id.date_label);
            holder.remarkText=(TextView)convertView.findViewById(R.id.amount_label);
            holder.typeLabelText=(TextView)convertView.findViewById(R.id.type_label);
            holder.detailLayout=(LinearLayout)convertView.findViewById(R.id.detail_layout);
            holder.topDivider = convertView.findViewById(R.id.top_divider);
            holder.bottomDivider =  convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (DepositViewHolder) convertView.getTag();
        }
        Deposit deposit = deposits.get(position);
        if (deposit != null) {

            // first row: deposit paid
            if(position==0&&(!deposit.margin.equals("")||!deposit.refundDate.equals(""))){
                // Each four-character label ends with a full-width space, padding it to the five
                // characters of 保证金方式.
                holder.remarkText.setText("保证金额　");
                holder.stateText.setText("退款日期　");
                holder.typeLabelText.setText("保证金方式");

                // An empty margin stays empty rather than being formatted and given the 万 suffix.
                if(deposit.margin.equals("")){
                    holder.nameText.setText(deposit.margin);
                }else{
                    holder.nameText.setText(AmountFormatter.format(deposit.margin)+"万");
                }

                holder.dateText.setText(deposit.refundDate);
                // marginType "0" shows 保函 (letter of guarantee), "1" shows 保证金 (cash deposit) and
                // "" shows 无 (none). Any other value keeps the text last set on the view.
                if(deposit.marginType.equals("0"))  holder.typeText.setText("保函");
                if(deposit.marginType.equals("1"))  holder.typeText.setText("保证金");
                if(deposit.marginType.equals("")) holder.typeText.setText("无");

                // Dark gray dividers and the rounded selector background mark a row that has
                // content.
                holder.topDivider.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
                holder.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
                holder.detailLayout.setBackgroundResource(R.drawable.corner_item_selector);
            }

            // second row: deposit returned
            if(position==1){

                // With neither a return amount nor a date, the labels are emptied and the
                // backgrounds removed, so row 1 shows as blank space.
                if(deposit.returnMoney.equals("")&&deposit.returnDate.equals("")){
                    holder.remarkText.setText("");
                    holder.stateText.setText("");
                    holder.typeLabelText.setText("");
                    holder.detailLayout.setBackground(null);
                    holder.topDivider.setBackground(null);
                    holder.bottomDivider.setBackground(null);
                }else{

                    holder.remarkText.setText("退还金额　");
                    holder.stateText.setText("实际日期　");
                    holder.typeLabelText.setText("保证金方式");

                    holder.nameText.setText(AmountFormatter.format(deposit.returnMoney)+"万");

                    holder.dateText.setText(deposit.returnDate);
                    // Here an empty marginType has no case, so the type text keeps what was last
                    // set.
                    if(deposit.marginType.equals("0"))  holder.typeText.setText("保函");
                    if(deposit.marginType.equals("1"))  holder.typeText.setText("保证金");

                    holder.topDivider.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
                    holder.bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.dark_gray));
                    holder.detailLayout.setBackgroundResource(R.drawable.corner_item_selector);
                }
            }
        }
        return convertView;
    }
}
