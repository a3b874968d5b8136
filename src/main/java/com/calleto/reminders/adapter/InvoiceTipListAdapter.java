/*
 * Shows PaymentRecord entries as rows of invoice_tip_list_item. A row is inflated only when the
 * ListView offers no recycled view; otherwise the InvoiceTipViewHolder kept in the view's tag is
 * reused. Each bind writes the record's amount, receipt, date and submit date into the four cached
 * text views.
 */
package com.calleto.reminders.adapter;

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

public class InvoiceTipListAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentRecord> invoices;
    private int selectedPosition = -1;
    /**
     * Holds the caller's list by reference, so changes to it need notifyDataSetChanged before the
     * list redraws.
     */
    public InvoiceTipListAdapter(Context context, List<PaymentRecord> list) {
        this.context = context;
        this.invoices = list;
    }

    @Override
    public int getCount() {
        return invoices.size();
    }

    @Override
    public Object getItem(int position) {
        return invoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvoiceTipViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new InvoiceTipViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.invoice_tip_list_item, null);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.scroll_news);
            viewHolder.timeText   = (TextView) convertView.findViewById(R.id.invoice_receipt);
            viewHolder.amountText   = (TextView) convertView.findViewById(R.id.amount_text);
            viewHolder.stateText   = (TextView) convertView.findViewById(R.id.confirm_timetext);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InvoiceTipViewHolder) convertView.getTag();
        }
        // The holder's field names do not match what they show: nameText gets the amount, timeText
        // the receipt, amountText the date and stateText the submit date. The record's fields are
        // read directly, so the entry must be non-null.
        PaymentRecord invoice = invoices.get(position);
        // The amount goes through AmountFormatter and gets 万 appended; e.g. if format returns 8,
        // the view shows 8万.
        viewHolder.nameText.setText(AmountFormatter.format(invoice.amount) + "万");
        viewHolder.timeText.setText(invoice.invoiceReceipt);
        viewHolder.amountText.setText(invoice.date);
        viewHolder.stateText.setText(invoice.submitDate);
        return convertView;
    }
}
