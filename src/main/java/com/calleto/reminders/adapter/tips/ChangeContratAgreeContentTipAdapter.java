/*
 * Binds a list of AdjustItem entries to rows that show the pay date, the formatted pay amount with
 * 万, and the last update user. ChangeContratAgreeTipAdapter creates it for the nested list of each
 * of its rows. It follows the usual recycle pattern: inflate and cache the TextViews in a holder
 * tag once, then rebind the text on each getView call.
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
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class ChangeContratAgreeContentTipAdapter extends BaseAdapter {
    private Context context;
    /**
     * Read on each call and never copied or modified here; its size is the row count.
     */
    private List<AdjustItem> contents;

    public ChangeContratAgreeContentTipAdapter(Context context, List<AdjustItem> contents) {
        this.context = context;
        this.contents = contents;
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int i) {
        return contents.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the row id.
        return i;
    }

    /**
     * A null root leaves the row's layout params unresolved against the parent; the annotation
     * only hides the lint warning for that.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChangeContractAgreeContentViewHolder holder;
        if (convertView == null) {
            holder = new ChangeContractAgreeContentViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.change_contract_agree_content_tip_layout, null);
            // The holder names don't follow the layout ids: titleView is second_text_view and gets
            // payDate, contentView is title_text_view and gets the amount, and dateView is
            // first_text_view and gets lastUpdateUser.
            holder.titleView = (TextView) convertView.findViewById(R.id.second_text_view);
            holder.contentView = (TextView) convertView.findViewById(R.id.title_text_view);
            holder.dateView = (TextView) convertView.findViewById(R.id.first_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ChangeContractAgreeContentViewHolder) convertView.getTag();
        }
        AdjustItem contentTip = contents.get(position);
        // When the adjustment is null, the row's text is cleared, so a recycled row shows no
        // earlier text.
        if(contentTip !=null) {
            holder.titleView.setText(contentTip.payDate);
            // The amount goes through AmountFormatter and then gets 万 appended; payDate and
            // lastUpdateUser are shown as stored.
            holder.contentView.setText(AmountFormatter.format(contentTip.payAmount) + "万");
            holder.dateView.setText(contentTip.lastUpdateUser);
        } else {
            holder.titleView.setText("");
            holder.contentView.setText("");
            holder.dateView.setText("");
        }

        return convertView;
    }
}
