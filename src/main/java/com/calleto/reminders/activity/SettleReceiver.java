/*
 * Listens for the photo action and adds the shared AppConstants.selectedImagePaths to
 * SettleActivity's photos and newPhotos. Each added entry gets today's date and the status "0".
 * When there is at least one photo, it shows the photo area, hides the add button and rebuilds the
 * pager views. The first run with a collectionInput, while photoLoaded is 0, also appends that
 * input's saved photos after the new ones. It then sets photoLoaded to 1 so those photos are not
 * appended again.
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

class SettleReceiver extends BroadcastReceiver {
    final SettleActivity activity;

    SettleReceiver(SettleActivity settleActivity) {
        activity = settleActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConstants.ACTION_PHOTO)) {
            Date date = new Date();
            // SimpleDateFormat uses the device's default time zone, so the stamp is the local
            // calendar day.
            String time = new SimpleDateFormat("yyyy-MM-dd").format(date);
            if (AppConstants.selectedImagePaths.size() != 0) {
                for (String path : AppConstants.selectedImagePaths) {
                    activity.photos.add(new PhotoFile(path, time, "0"));
                    activity.newPhotos.add(new PhotoFile(path, time, "0"));
                }
            }
            // With no photos at all, the layout and pager are left as they were.
            if (activity.photos.size() != 0) {
                activity.photoLayout.setVisibility(View.VISIBLE);
                activity.addPhotoButton.setVisibility(View.INVISIBLE);
                activity.photoPlaceholderView.setVisibility(View.VISIBLE);
                // photoViews must be non-null here, because it is cleared before being dropped and
                // rebuilt.
                activity.photoViews.clear();
                activity.photoViews = null;
                if (activity.collectionInput != null && activity.photoLoaded == 0) {
                    if (activity.collectionInput.photoFilelist.size() != 0) {
                        for (PhotoFile photo : activity.collectionInput.photoFilelist) {
                            activity.photos.add(photo);
                        }
                        activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photos, false);
                    }
                    activity.photoLoaded = 1;
                }
                activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photos, false);
                // The pager opens at position 0, so the date comes from the first photo and the
                // counter starts at 1/n; with 3 photos it reads 1/3.
                activity.photoDateView.setText(((PhotoFile) activity.photos.get(0)).lastUpdateTime);
                activity.photoCounterView.setText("1/" + activity.photos.size());
                PhotoPagerHelper.setupPhotoPager(activity.photoPager, 0, activity.photoViews, activity.photos, activity, activity.photoCounterView, activity.photoDateView, activity.photos.size(), false);
            }
        }
    }
}
