/*
 * Lists payment and invoice records; each row shows the type, the amount in 万, a person, a date
 * and an optional first photo. Rows reuse a CollectionInputViewHolder stored in the view tag, and
 * the record's typeName decides the labels and the colour. Photos are fetched by Universal Image
 * Loader from AppConstants.baseUrl joined with the file path.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.util.AmountFormatter;

import java.util.List;

public class CollectionInputListAdapter extends BaseAdapter {
    private Context context;
    private List<PaymentRecord> collections;

    public CollectionInputListAdapter(Context context, List<PaymentRecord> collections) {
        this.context = context;
        this.collections = collections;
    }

    @Override
    public int getCount() {
        // collections must not be null, because its size is read directly.
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CollectionInputViewHolder holder ;
        if (convertView == null) {
            holder = new CollectionInputViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(R.layout.collection_input_item, null);
            holder.nameText = (TextView)convertView.findViewById(R.id.type_text);
            holder.typeText = (TextView)convertView.findViewById(R.id.money_text); //具体金额
            holder.amountText=(TextView)convertView.findViewById(R.id.amount_text);
            holder.dateText = (TextView)convertView.findViewById(R.id.date_text);
            holder.remarkText=(TextView)convertView.findViewById(R.id.remark_text);
            holder.stateText=(TextView)convertView.findViewById(R.id.state_text);
            holder.photoImage=(ImageView)convertView.findViewById(R.id.collection_photo_image);
            convertView.setTag(holder);
        } else {
            holder = (CollectionInputViewHolder) convertView.getTag();
        }
        PaymentRecord collect = collections.get(position);
        if (collect != null) {
            holder.nameText.setText(collect.typeName);
            // typeText carries the formatted amount and amountText the user name.
            holder.typeText.setText(AmountFormatter.format(collect.amount)+"万");
            holder.amountText.setText(collect.userName);
            holder.dateText.setText(collect.date);

            // Only the exact type name "发票" (invoice) gets the signer and invoice-date labels in
            // light green. Every other type gets the payee and collection-date labels in blue.
            if(collect.typeName.equals("发票")){
                holder.remarkText.setText("签收人：");
                holder.stateText.setText("开票日期：");
                holder.nameText.setTextColor(context.getResources().getColor(R.color.light_green));
            }else{
                holder.remarkText.setText("收款人：");
                holder.stateText.setText("收款日期：");
                holder.nameText.setTextColor(context.getResources().getColor(R.color.blue));
            }

            // photoFilelist must be non-null. INVISIBLE rather than GONE keeps the photo's space,
            // so rows with and without photos take the same layout.
            if(collect.photoFilelist.size()==0){
                holder.photoImage.setVisibility(View.INVISIBLE);
            }else{
                // Only the first photo is shown. Visibility is set on both branches because a
                // recycled row may have hidden the image.
                ImageLoader.getInstance().displayImage(AppConstants.baseUrl+collect.photoFilelist.get(0).filePath, holder.photoImage);
                holder.photoImage.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }
}
