/*
 * Shows one row per PayPeriodSummary, with the period as a year-month label, the formatted current
 * pay amount with 万, and a nested ListView of that period's adjustments. On each bind, getView
 * builds a fresh ChangeContratAgreeContentTipAdapter over the summary's ajustModel list and sets
 * it on the nested ListView. Rows are recycled through a holder kept in the view tag, so the
 * nested ListView is reused and only its adapter is replaced.
 */
package com.calleto.reminders.adapter.tips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.PayPeriodSummary;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class ChangeContratAgreeTipAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; each getView call reads the element at its position.
     */
    private List<PayPeriodSummary> agreements;

    public ChangeContratAgreeTipAdapter(Context context, List<PayPeriodSummary> agreements) {
        this.context = context;
        this.agreements = agreements;
    }

    @Override
    public int getCount() {
        return agreements.size();
    }

    @Override
    public Object getItem(int i) {
        return agreements.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The summary is fetched before the holder is set up; both branches below depend on
        // whether it is null.
        final PayPeriodSummary changeContractAgree = agreements.get(position);
        ChangeContractAgreeViewHolder holder;
        if (convertView == null) {
            holder = new ChangeContractAgreeViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.change_contract_agree_tip_layout, null);
            // titleView is bound to second_text_view and contentView to title_text_view; the
            // holder names do not match the ids.
            holder.titleView = (TextView) convertView.findViewById(R.id.second_text_view);
            holder.contentView = (TextView) convertView.findViewById(R.id.title_text_view);
            holder.itemList = (ListView) convertView.findViewById(R.id.item_list_view);
            convertView.setTag(holder);
        } else {
            holder = (ChangeContractAgreeViewHolder) convertView.getTag();
        }
        if(changeContractAgree !=null) {
            // period is "yyyyMM", shown as "yyyy-MM"
            holder.titleView.setText(changeContractAgree.period.substring(0, 4) + "-" + changeContractAgree.period.substring(4, 6));
            holder.contentView.setText(AmountFormatter.format(changeContractAgree.currentPayAmount) + "万");
        }
        if (changeContractAgree != null) {
            // ajustModel must be non-null.
            Log.i("aa", "changeContractAgree.changeContractAgreeContentList.size()=" + changeContractAgree.ajustModel.size());
            // A new inner adapter is created on every bind, so a recycled row's nested list always
            // shows the current summary's adjustments.
            ChangeContratAgreeContentTipAdapter adapter = new ChangeContratAgreeContentTipAdapter(context, changeContractAgree.ajustModel);
            holder.itemList.setAdapter(adapter);
        } else {
            // Setting a null adapter leaves the nested list with no rows when the summary is null.
            holder.itemList.setAdapter(null);
        }

        return convertView;
    }
}
