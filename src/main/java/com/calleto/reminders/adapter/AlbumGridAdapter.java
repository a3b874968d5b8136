/*
 * Binds a list of photo albums to grid cells showing the album name, image count and a cover
 * picture. Cells are reused through an AlbumGridViewHolder stored in each cell's tag. Covers load
 * through one ImageLoader and one shared AlbumImageCallback created with the adapter.
 */
package com.calleto.reminders.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.model.PhotoAlbum;
import com.calleto.reminders.util.ImageLoadCallback;
import com.calleto.reminders.util.ImageLoader;

import java.util.List;

public class AlbumGridAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoAlbum> albums;
    private ImageLoader imageLoader;

    public AlbumGridAdapter(Context context, List<PhotoAlbum> albums) {
        this.context = context;
        this.albums = albums;
        imageLoader=new ImageLoader();
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AlbumGridViewHolder viewHolder;
        if (view == null) {
            viewHolder = new AlbumGridViewHolder(this);
            view = View.inflate(context, R.layout.album_view_item, null);
            viewHolder.photoImage = (ImageView) view.findViewById(R.id.photo_image);
            viewHolder.nameText = (TextView) view.findViewById(R.id.name_text);
            viewHolder.countText = (TextView) view
                    .findViewById(R.id.count_text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AlbumGridViewHolder) view.getTag();
        }
        PhotoAlbum photo=albums.get(position);
        viewHolder.nameText.setText(photo.albumName);
        // Appending an empty string turns the count into text; an int passed directly to setText
        // would be read as a string resource id.
        viewHolder.countText.setText(photo.count+"");

        if(photo.imageList!=null&&photo.imageList.size()>0)
        {
            // the album cover is its last image
            int len=photo.imageList.size();
            String realPath=photo.imageList.get(len-1).thumbnailPath;
            String path=photo.imageList.get(len-1).imagePath;
            // The image view is tagged with the full image path before loading starts, while the
            // thumbnail path is what goes in as realPath.
            viewHolder.photoImage.setTag(path);
            imageLoader.loadImage(viewHolder.photoImage,realPath,path,loadCallback);
        }
        else{
            // Clearing the bitmap stops a recycled cell from keeping another album's cover.
            viewHolder.photoImage.setImageBitmap(null);
        }

        return view;
    }
    /**
     * Created once per adapter when it is constructed, and shared by every cell's load.
     */
    ImageLoadCallback loadCallback=new AlbumImageCallback(this);


}
