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
 * Adds newly picked images to TrialActivity's photo pager when AppConstants.ACTION_PHOTO is
 * received.
 */
class TrialPhotoReceiver extends BroadcastReceiver {
    final TrialActivity activity;

    TrialPhotoReceiver(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // A null action throws here.
        if (data.getAction().equals(AppConstants.ACTION_PHOTO)) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Picked images get today's date formatted as yyyy-MM-dd, e.g. 2024-03-05.
            // newPhotoFiles collects only these images.
            String currentTime = dateFormat.format(date);
            if (AppConstants.selectedImagePaths.size() != 0) {
                for (String imagePath : AppConstants.selectedImagePaths) {
                    activity.photoFiles.add(new PhotoFile(imagePath, currentTime, "0"));
                    activity.newPhotoFiles.add(new PhotoFile(imagePath, currentTime, "0"));
                }
            }
            if (activity.photoFiles.size() != 0) {
                activity.photoContainer.setVisibility(View.VISIBLE);
                activity.addPhotoButton.setVisibility(View.INVISIBLE);
                activity.emptyPhotoView.setVisibility(View.VISIBLE);
                activity.photoViews.clear();
                activity.photoViews = null;
                if (activity.collectionInput != null) {
                    // photosLoaded keeps the existing collectionInput photos from being appended
                    // more than once. They are placed after the newly picked ones.
                    if (activity.photosLoaded == 0) {
                        if (activity.collectionInput.photoFilelist.size() != 0) {
                            for (PhotoFile photoFile : activity.collectionInput.photoFilelist) {
                                activity.photoFiles.add(photoFile);
                            }
                            activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photoFiles, false);
                        }
                        activity.photosLoaded = 1;
                    }
                }
                activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photoFiles, false);
                activity.photoTimeText.setText(activity.photoFiles.get(0).lastUpdateTime);
                // The pager opens on the first photo, so the counter starts at "1/n", e.g. "1/4".
                activity.photoCountText.setText("1/" + activity.photoFiles.size());
                PhotoPagerHelper.bindPhotoPager(activity.photoPager, 0, activity.photoViews,
                        activity.photoFiles, activity, activity.photoCountText,
                        activity.photoTimeText, activity.photoFiles.size(), false);
            }
        }
    }
}
