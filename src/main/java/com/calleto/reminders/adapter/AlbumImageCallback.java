/*
 * Applies a loaded bitmap to an ImageView only when the view's tag still equals the URL passed as
 * the first extra parameter, so a view since rebound to another URL keeps its current image.
 */
package com.calleto.reminders.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calleto.reminders.util.ImageLoadCallback;

class AlbumImageCallback implements ImageLoadCallback
{
    final AlbumGridAdapter albumAdapter;

    AlbumImageCallback(AlbumGridAdapter adapter)
    {
        albumAdapter = adapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params)
    {
        if (imageView != null && bitmap != null)
        {
            String url = params[0].toString();
            if (url != null && url.equals(imageView.getTag()))
            {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
