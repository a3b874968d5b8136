/*
 * Receives the ACTION_PHOTO broadcast for FinishProjectActivity. It adds each path in
 * AppConstants.selectedImagePaths to the activity's photo lists, stamped with the receive date,
 * and rebuilds the photo pager from photoList. On the first such rebuild it also appends the
 * photos already held in collectionInfo, tracked by photosLoaded.
 */
package com.calleto.reminders.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.util.PhotoPagerHelper;
import com.calleto.reminders.util.PhotoViewFactory;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * BroadcastReceiver for ACTION_PHOTO broadcasts.
 * Handles adding newly taken photos to the photo pager.
 */
class ProjectRefreshReceiver extends BroadcastReceiver {

    /** Reference to the parent activity */
    final FinishProjectActivity activity;

    ProjectRefreshReceiver(FinishProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(AppConstants.ACTION_PHOTO)) {
            Date now = new Date();
            // The date uses yyyy-MM-dd in the device's default time zone and is the same for every
            // path in one broadcast.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String dateStr = sdf.format(now);
            if (AppConstants.selectedImagePaths.size() != 0) {
                for (String path : AppConstants.selectedImagePaths) {
                    // Each path gets two separate PhotoFile objects with third argument 0, one in
                    // photoList, which feeds the views, and one in newPhotos.
                    activity.photoList.add(new PhotoFile(path, dateStr, "0"));
                    activity.newPhotos.add(new PhotoFile(path, dateStr, "0"));
                }
            }
            if (activity.photoList.size() != 0) {
                activity.photoContainer.setVisibility(View.VISIBLE);
                activity.addPhotoIcon.setVisibility(View.INVISIBLE);
                activity.addPhotoButton.setVisibility(View.VISIBLE);
                activity.photoViews.clear();
                activity.photoViews = null;

                // photosLoaded moves from 0 to 1 once collectionInfo is present, so its photos are
                // appended after the new ones only once.
                if (activity.collectionInfo != null && activity.photosLoaded == 0) {
                    if (activity.collectionInfo.photoFilelist.size() != 0) {
                        for (PhotoFile photo : activity.collectionInfo.photoFilelist) {
                            activity.photoList.add(photo);
                        }
                        activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photoList, false);
                    }
                    activity.photosLoaded = 1;
                }

                // The views are built again from the full list, replacing any earlier set.
                activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photoList, false);
                // The time text and page index start from the first photo, and the pager opens at
                // index 0.
                activity.photoTimeText.setText(activity.photoList.get(0).lastUpdateTime);
                activity.pageIndexText.setText("1/" + activity.photoList.size());
                PhotoPagerHelper.setupPhotoPager(activity.photoPager, 0, activity.photoViews,
                        activity.photoList, activity, activity.pageIndexText,
                        activity.photoTimeText, activity.photoList.size(), false);
            }
        }
    }
}
