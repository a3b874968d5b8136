/*
 * Binds PaymentRecord rows in a swipe-menu list, where only rows whose typeName is "送审金额" can
 * expand to show a nested list of AmountHistoryItem trials. The expanded row is the one whose
 * position equals expandedPosition; binding builds the nested adapter for it and hides the panel
 * on every other row. Each row also shows its first photo in the arrow view, and every row is
 * swipeable.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baoyz.swipemenulistview.BaseSwipListAdapter;
import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.AmountHistoryItem;
import com.calleto.reminders.model.PaymentRecord;
import com.calleto.reminders.util.AmountFormatter;
import com.calleto.reminders.util.ListItemBinder;

import java.util.List;

public class SettlementListAdapter  extends BaseSwipListAdapter {
    private Context context;
    private List<PaymentRecord> records;
    private List<AmountHistoryItem> trials;
    PhotoClickListener callback;

    /**
     * Position of the row whose history panel is shown, or -1 for none; package-visible so classes
     * in this package can change it before the list is rebound.
     */
    int expandedPosition = -1;
    private int defaultPosition = -1;

    public SettlementListAdapter(Context context, List<PaymentRecord> records, List<AmountHistoryItem> trials, PhotoClickListener callback) {
        this.context = context;
        this.records = records;
        this.trials=trials;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SettlementViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new SettlementViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_settlement_item, null);
            // View ids and holder names differ: nameText shows the type name, priceText the amount
            // and dateText the last updating user.
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.time);
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.date);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.state);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.view_show_or_hide);
            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
            viewHolder.photoList = (ListView) convertView.findViewById(R.id.photo_list_gv);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SettlementViewHolder) convertView.getTag();
        }
        PaymentRecord item = records.get(position);
        // The arrow view is tagged with the row position on every bind, so a recycled view's tag
        // always matches the row it now shows.
        viewHolder.arrowImage.setTag(position);

        if(item != null){
            viewHolder.nameText.setText(item.typeName);
            viewHolder.priceText.setText(AmountFormatter.format(item.amount)+"万");
            viewHolder.dateText.setText(item.lastUpdateUser);

            // photoFilelist must be non-null; with no photos the arrow is INVISIBLE, keeping its
            // space, otherwise it shows the first photo loaded from AppConstants.baseUrl plus that
            // photo's path.
            if(item.photoFilelist.size() == 0)
                viewHolder.arrowImage.setVisibility(View.INVISIBLE);
            else {
                // 加载第一张图片
                ImageLoader.getInstance().displayImage(AppConstants.baseUrl + item.photoFilelist.get(0).filePath, viewHolder.arrowImage);
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
            }

            // typeName must be non-null, since it is compared with equals.
            if(item.typeName.equals("送审金额")){
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.green));

                if(expandedPosition == position){
                    // A fresh nested adapter over the shared trials list is built on each bind of
                    // the expanded row, and ListItemBinder.setListViewHeight runs after setAdapter
                    // so it sees these rows.
                    TrialShowOrHideListAdapter photoAdapter = new TrialShowOrHideListAdapter(context, trials);
                    viewHolder.photoList.setAdapter(photoAdapter);
                    ListItemBinder.setListViewHeight(viewHolder.photoList);
                    viewHolder.itemLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemLayout.setVisibility(View.GONE);
                }
                viewHolder.rootLayout.setOnClickListener(new SettlementToggleClickListener(this, position));
                viewHolder.arrowImage.setOnClickListener(new SettlementPhotoClickListener(this, viewHolder));
            } else {
                viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.title_bar_1));
                viewHolder.itemLayout.setVisibility(View.GONE);
                // Clearing the listener and clickability matters for recycled rows that last
                // showed an expandable record and still carry its toggle listener.
                viewHolder.rootLayout.setOnClickListener(null);
                viewHolder.rootLayout.setClickable(false);
            }
        }

        return convertView;
    }

    @Override
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
