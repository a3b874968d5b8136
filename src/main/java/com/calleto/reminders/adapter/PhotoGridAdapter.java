/*
 * Drives a photo picker grid. Each PhotoItem becomes a gridview_camera_item cell whose picture is
 * loaded through ImageLoader with the shared PhotoLoadCallback, and whose check mark is visible
 * only when the item's isSelected flag is set. Clicks on a picture go to a
 * PhotoSelectClickListener built from this adapter, the position, the item and the holder.
 * selectedPaths, selectedCount and selectListener live on the adapter, where those classes in the
 * same package can reach them.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.PhotoItem;
import com.calleto.reminders.util.ImageLoadCallback;
import com.calleto.reminders.util.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Created empty by the constructor.
     */
    public Map<String, String> selectedPaths;
    int selectedCount = 0;
    OnPositionSelectedListener selectListener = null;
    List<PhotoItem> photos;
    private ImageLoader imageLoader;

    public PhotoGridAdapter(Context ctx, List<PhotoItem> photoItems) {
        this.context = ctx;
        this.selectedPaths = new HashMap<String, String>();
        this.photos = photoItems;
        this.imageLoader = new ImageLoader();
    }

    public void setSelectListener(OnPositionSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        // A null photo list counts as empty, so the grid shows no cells.
        return photos != null ? photos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so item lookups through the adapter give nothing;
        // getView reads photos directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One callback object is shared by all cells. It is created by a field initializer, which runs
     * before the constructor body, with this adapter passed in.
     */
    ImageLoadCallback imageCallback = new PhotoLoadCallback(this);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoGridViewHolder viewHolder = null;
        PhotoItem photoItem = photos.get(position);
        // 实例化布局
        if (convertView == null) {
            viewHolder = new PhotoGridViewHolder(this);
            convertView = View.inflate(context, R.layout.gridview_camera_item,
                    null);
            viewHolder.photoImage = (ImageView) convertView
                    .findViewById(R.id.pictureImg);
            viewHolder.checkImage = (ImageView) convertView
                    .findViewById(R.id.checkImg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PhotoGridViewHolder) convertView.getTag();
        }

        // The image path goes into the view's tag before loading starts, so the tag names the
        // photo this possibly recycled view now shows.
        viewHolder.photoImage.setTag(photoItem.imagePath);
        this.imageLoader.loadImage(viewHolder.photoImage, photoItem.thumbnailPath, photoItem.imagePath, imageCallback);
        if(photoItem.isSelected) {
            viewHolder.checkImage.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the check mark's space, so a cell's layout is the
            // same whether or not it is selected.
            viewHolder.checkImage.setVisibility(View.INVISIBLE);
        }
        viewHolder.photoImage.setOnClickListener(new PhotoSelectClickListener(this, position, photoItem, viewHolder));
        return convertView;
    }
}
