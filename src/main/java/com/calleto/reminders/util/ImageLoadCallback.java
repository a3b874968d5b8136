package com.calleto.reminders.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the UI thread when ImageLoader has a bitmap for an image view. params[0] is the source
 * path that was asked for, so the receiver can check it still matches the view's tag.
 */
public interface ImageLoadCallback {
    void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
}
