/*
 * Shows contract photos in a grid, each cell with the image and its last update time. Images come
 * from local files or from the server through Universal Image Loader. Cells reuse a
 * ContractPhotoViewHolder from the view tag, and getCount treats a null list as empty.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PhotoFile;

import java.util.List;

public class ContractPhotoGridAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoFile> photos;
    private Boolean editable;

    public ContractPhotoGridAdapter(Context context, List<PhotoFile> photos, Boolean editable) {
        this.context = context;
        this.photos = photos;
        this.editable = editable;
    }

    @Override
    public int getCount() {
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
            return null;

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PhotoFile photo=photos.get(position);
        ContractPhotoViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ContractPhotoViewHolder(this);
            view = View.inflate(context, R.layout.contract_photo_item, null);
            viewHolder.photoImage = (ImageView) view.findViewById(R.id.contract_photo_image);
            viewHolder.countText = (TextView) view.findViewById(R.id.date_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ContractPhotoViewHolder) view.getTag();
        }

        // "0" marks a local file that has not been uploaded yet
        if(photo.isWeb.equals("0")){
            ImageLoader.getInstance().displayImage("file://"+photo.filePath,viewHolder.photoImage);
        }else{
            // Any isWeb value other than "0" is read as a server path relative to
            // AppConstants.baseUrl; isWeb must not be null.
            ImageLoader.getInstance().displayImage( AppConstants.baseUrl+photo.filePath, viewHolder.photoImage);
        }
        viewHolder.countText.setText(photo.lastUpdateTime);

        return view;
    }
}
