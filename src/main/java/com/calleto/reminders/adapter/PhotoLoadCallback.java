/*
 * Sets a loaded bitmap on an ImageView only when neither is null and the view's tag still equals
 * the URL passed as the first extra argument; a view whose tag now names another URL keeps its
 * image.
 */
package com.calleto.reminders.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.calleto.reminders.util.ImageLoadCallback;

class PhotoLoadCallback implements ImageLoadCallback {
    final PhotoGridAdapter adapter;

    PhotoLoadCallback(PhotoGridAdapter photoGridAdapter) {
        adapter = photoGridAdapter;
    }

    @Override
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                              Object... params) {
        if (null != imageView && null != bitmap) {
            // Requires at least one extra argument holding a String or null; an empty array or
            // another type throws here.
            String url = (String) params[0];
            if (null != url && url.equals(imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
