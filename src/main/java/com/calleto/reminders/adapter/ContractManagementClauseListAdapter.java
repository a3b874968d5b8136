/*
 * Lists contract payment clauses as rows showing the amount in 万, the payment name and the last
 * editor, with a detail section holding the agreed terms. Only the row at selectedPosition shows
 * its detail section. Each root layout gets a ContractClauseClickListener built with the adapter
 * and the row position. Rows reuse a ContractClauseViewHolder from the view tag.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.AdjustItem;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class ContractManagementClauseListAdapter extends BaseAdapter {
    private Context context;
    private List<com.calleto.reminders.model.AdjustItem> clauses ;

    public ContractManagementClauseListAdapter(Context context, List<AdjustItem> clauses) {
        this.context = context;
        this.clauses = clauses;
    }

    @Override
    public int getCount() {
        return clauses.size();
    }

    @Override
    public Object getItem(int position) {
        return clauses.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * -1 matches no row, so every detail section starts collapsed. The field is package-private,
     * so classes in this package, such as the click listener that receives this adapter, can reach
     * it.
     */
    int selectedPosition = -1;  //选中的位置

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AdjustItem clause = clauses.get(position);
        ContractClauseViewHolder holder;
        if (convertView == null) {
            holder = new ContractClauseViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(R.layout.contract_clause_item, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.money_text);
            holder.dateText = (TextView)convertView.findViewById(R.id.date_text);
            holder.arrowImage= (ImageView) convertView.findViewById(R.id.arrow_image); //箭头图标
            holder.typeText = (TextView)convertView.findViewById(R.id.amount_text);      //经办人
            holder.amountText = (TextView)convertView.findViewById(R.id.amount) ;      //具体内容
            holder.clauseLayout=(LinearLayout)convertView.findViewById(R.id.clause_layout);   //具体内容布局
            holder.rootLayout=(LinearLayout)convertView.findViewById(R.id.rootLayout);   //root布局
            convertView.setTag(holder);
        } else {
            holder = (ContractClauseViewHolder) convertView.getTag();
        }
        holder.nameText.setText(AmountFormatter.format(clause.payAmount)+"万");
        holder.dateText.setText(clause.payName);
        holder.typeText.setText(clause.lastUpdateUser);
        holder.amountText.setText(clause.agreeTerms);

        // Both branches set visibility because a recycled row may still be expanded from another
        // position.
        if (selectedPosition == position) {
            holder.clauseLayout.setVisibility(View.VISIBLE);
        } else {
            holder.clauseLayout.setVisibility(View.GONE);
        }

        // The listener is rebuilt on each bind so it carries the position the reused row now
        // shows.
        holder.rootLayout.setOnClickListener(new ContractClauseClickListener(this,position));

        return convertView;
    }
}
