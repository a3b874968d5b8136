/*
 * Binds a list of PaymentRecord entries to list rows, each row showing the formatted amount
 * followed by 万, the user name, the date and the urge user name. The list widget asks getCount for
 * the size and calls getView for each visible position. When it passes back a row built earlier,
 * the adapter reuses it. Each row's TextViews are looked up once, kept in a holder and stored as
 * the row's tag.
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
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class ActualReceiveTipListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, not copied, so every getCount, getItem and getView call reads the list as
     * it stands at that moment; this class never modifies it.
     */
    private List<PaymentRecord> receiveTips;
    private int selectedPosition = -1;// 选中的位置

    public ActualReceiveTipListAdapter(Context context, List<PaymentRecord> receiveTips) {
        this.context = context;
        this.receiveTips = receiveTips;
    }

    @Override
    public int getCount() {
        return receiveTips.size();
    }

    @Override
    public Object getItem(int i) {
        return receiveTips.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position, e.g. the third row gets id 2.
        return i;
    }

    /**
     * Inflating with a null root leaves the row's root layout params unresolved against the
     * parent; the annotation only silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ActualReceiveViewHolder holder;
        // The layout is inflated and its views found only when no recycled row is offered;
        // otherwise the holder saved in the tag skips the findViewById calls.
        if (convertView == null) {
            holder = new ActualReceiveViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.actual_receive_content_tip_layout, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.title_text_view);
            holder.firstView = (TextView) convertView.findViewById(R.id.first_text_view);
            holder.secondView = (TextView) convertView.findViewById(R.id.second_text_view);
            holder.thirdView = (TextView) convertView.findViewById(R.id.third_text_view);
            convertView.setTag(holder);
        } else {
            holder = (ActualReceiveViewHolder) convertView.getTag();
        }
        // All four fields are set on every bind, which overwrites whatever a recycled row showed
        // before; the record at this position must be non-null or the field reads throw.
        PaymentRecord receiveTip = receiveTips.get(position);
        holder.titleView.setText(AmountFormatter.format(receiveTip.amount) + "万");
        holder.firstView.setText(receiveTip.userName);
        holder.secondView.setText(receiveTip.date);
        holder.thirdView.setText(receiveTip.urgeUserName);

        return convertView;
    }
}
