package com.calleto.reminders.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地相册图片加载: loads the pictures of the device albums off the UI thread, from the
 * thumbnail when there is one, and keeps them in a soft cache.
 */
public class ImageLoader {
    /** Longest side, in pixels, of a picture decoded from its source file. */
    private static final int MAX_SIZE = 256;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Map<String, SoftReference<Bitmap>> CACHE = new HashMap<String, SoftReference<Bitmap>>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows the picture at thumbPath, or at sourcePath when there is no thumbnail, and hands the
     * bitmap to the callback on the UI thread with sourcePath as params[0]. The view is cleared
     * while the picture loads.
     */
    public void loadImage(final ImageView imageView, final String thumbPath, final String sourcePath,
            final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            return;
        }
        final String key = TextUtils.isEmpty(thumbPath) ? sourcePath : thumbPath;
        Bitmap cached = getCached(key);
        if (cached != null) {
            callback.onImageLoaded(imageView, cached, sourcePath);
            return;
        }
        imageView.setImageBitmap(null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (!TextUtils.isEmpty(thumbPath)) {
                    bitmap = BitmapFactory.decodeFile(thumbPath);
                }
                if (bitmap == null && !TextUtils.isEmpty(sourcePath)) {
                    bitmap = decodeScaled(sourcePath);
                }
                if (bitmap == null) {
                    return;
                }
                synchronized (CACHE) {
                    CACHE.put(key, new SoftReference<Bitmap>(bitmap));
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(imageView, result, sourcePath);
                    }
                });
            }
        });
    }

    private Bitmap getCached(String key) {
        synchronized (CACHE) {
            SoftReference<Bitmap> reference = CACHE.get(key);
            return reference == null ? null : reference.get();
        }
    }

    /** Decodes the file at a power-of-two sample size that brings its longest side near MAX_SIZE. */
    private Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
