/*
 * An Application subclass that, when the platform creates it, initializes three things in order:
 * the xUtils framework, the Universal Image Loader singleton with app-wide defaults, and the
 * ReminderManager singleton with the application context. It also holds a Handler that other code
 * can store and read through the setter and getter. The Handler stays null until setHandler is
 * called.
 */
package com.calleto.reminders.constant;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.calleto.reminders.util.ReminderManager;

import org.xutils.x;

/**
 * 全局
 */
public class MyAPP extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils needs the Application registered before its x helpers are used; debug mode is
        // also switched on here.
        x.Ext.init(this);
        x.Ext.setDebug(true);

        initImageLoader();

        ReminderManager.getInstance().init(getApplicationContext());
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    private Handler handler;

    public void initImageLoader() {
        // Defaults applied to every display: placeholder, empty-URI and failure images, caching in
        // both memory and disk, and RGB_565 bitmaps, which take two bytes per pixel instead of
        // four.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(2130903134)
                .showImageForEmptyUri(2130903074)
                .showImageOnFail(2130903075)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Sets five loader threads at priority 3, disk cache file names hashed with MD5, and only
        // one size of each image kept in memory. LIFO ordering makes the most recently requested
        // image load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO)
                .threadPoolSize(5)
                .build();
        // The loader singleton has no configuration until this call, so it must happen before any
        // image is displayed.
        ImageLoader.getInstance().init(config);
    }


}
