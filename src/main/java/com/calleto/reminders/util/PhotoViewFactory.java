package com.calleto.reminders.util;

import android.content.Context;
import android.widget.ImageView;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PhotoFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片视图工厂: builds the pages of a photo pager.
 */
public class PhotoViewFactory {

    /**
     * One ImageView per photo, in list order. A photo whose isWeb is "0" is a local file and loads
     * from file://filePath; any other photo loads from AppConstants.baseUrl + filePath. isWeb tells
     * whether the list came from the server; it decides only for a photo whose own isWeb is not
     * set.
     */
    public static List<ImageView> createPhotoViews(Context context, List<PhotoFile> photos, boolean isWeb) {
        List<ImageView> views = new ArrayList<ImageView>();
        for (PhotoFile photo : photos) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            boolean webPhoto = photo.isWeb == null ? isWeb : !photo.isWeb.equals("0");
            String uri = webPhoto ? AppConstants.baseUrl + photo.filePath : "file://" + photo.filePath;
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(uri, imageView);
            views.add(imageView);
        }
        return views;
    }
}
