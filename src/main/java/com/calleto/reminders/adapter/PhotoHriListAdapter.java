/*
 * Binds PhotoFile entries to rows that each hold one image, loaded through the Universal Image
 * Loader singleton. On first inflation the image width is forced to StatusCodes.statusFirst and a
 * holder is cached in the row's tag; later binds reuse it and only change the image source.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.constant.StatusCodes;
import com.calleto.reminders.model.PhotoFile;

import java.util.List;

public class PhotoHriListAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoFile> photos;

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order rather than the photo
        // itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoHriViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new PhotoHriViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_image_hri_item, null);
            // The photo view's parent in layout_image_hri_item must be a LinearLayout, since its
            // layout params are cast to LinearLayout.LayoutParams below.
            viewHolder.photoImage = (ImageView) convertView.findViewById(R.id.photo);

            //提前使用 动态设置里布局的界面
            LinearLayout.LayoutParams  lp = (LinearLayout.LayoutParams) viewHolder.photoImage.getLayoutParams();
            //会重新调用onmeasure 和 onlayout方法   setLayoutParams 会强行添加
            lp.width = StatusCodes.statusFirst;
            viewHolder.photoImage.setLayoutParams(lp);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoHriViewHolder) convertView.getTag();
        }

        PhotoFile item = photos.get(position);
        if(item.isWeb.equals("0"))
            ImageLoader.getInstance().displayImage("file://" + item.filePath, viewHolder.photoImage);
        else
            ImageLoader.getInstance().displayImage(AppConstants.baseUrl + item.filePath, viewHolder.photoImage);
        return convertView;
    }
}
