/*
 * Reacts to the photo-picked broadcast in TrialActivity. It copies the paths in the static
 * AppConstants.selectedImagePaths into the activity's photo lists. When at least one photo exists,
 * it shows the photo area, hides the photo button, rebuilds the image views and resets the pager
 * to the first photo. The first time this happens for an existing collectionInput, that record's
 * stored photos are appended as well. All other state is shared through TrialActivity fields.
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

class TrialPhotoReceiver extends BroadcastReceiver {
    final TrialActivity activity;

    TrialPhotoReceiver(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        // Broadcasts with any action other than AppConstants.ACTION_PHOTO are ignored.
        if (data.getAction().equals(AppConstants.ACTION_PHOTO)) {
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Picked images get today's date formatted as yyyy-MM-dd, e.g. 2024-03-05.
            // selectPhotoFiles collects only these images.
            String currentTime = dateFormat.format(date);
            // The paths come from the static AppConstants list rather than from the intent's
            // extras.
            if (AppConstants.selectedImagePaths.size() != 0) {
                for (String imagePath : AppConstants.selectedImagePaths) {
                    // Each path gets two separate PhotoFile objects: one in allPhotoFiles, which
                    // feeds the views, and one in selectPhotoFiles. isWeb is "0" here, unlike the
                    // "1" the list callbacks give server photos.
                    activity.allPhotoFiles.add(new PhotoFile(imagePath, currentTime, "0"));
                    activity.selectPhotoFiles.add(new PhotoFile(imagePath, currentTime, "0"));
                }
            }
            // The whole view update is skipped when allPhotoFiles is still empty, so an empty pick
            // changes nothing on screen.
            if (activity.allPhotoFiles.size() != 0) {
                activity.photoAll.setVisibility(View.VISIBLE);
                activity.photoButton.setVisibility(View.INVISIBLE);
                activity.photoLeft.setVisibility(View.VISIBLE);
                activity.ivsPhoto.clear();
                activity.ivsPhoto = null;
                if (activity.collectionInput != null) {
                    // flag keeps the existing collectionInput photos from being appended
                    // more than once. They are placed after the newly picked ones.
                    if (activity.flag == 0) {
                        if (activity.collectionInput.photoFilelist.size() != 0) {
                            for (PhotoFile photoFile : activity.collectionInput.photoFilelist) {
                                activity.allPhotoFiles.add(photoFile);
                            }
                            activity.ivsPhoto = PhotoViewFactory.createPhotoViews(activity, activity.allPhotoFiles, false);
                        }
                        activity.flag = 1;
                    }
                }
                // Views are rebuilt from the whole allPhotoFiles list, so the pager holds every
                // photo picked so far plus any appended record photos.
                activity.ivsPhoto = PhotoViewFactory.createPhotoViews(activity, activity.allPhotoFiles, false);
                // The date label and page counter start at the first photo; for example, three
                // photos show "1/3" with the first photo's lastUpdateTime.
                activity.photoTime.setText(activity.allPhotoFiles.get(0).lastUpdateTime);
                activity.photoPage.setText("1/" + activity.allPhotoFiles.size());
                // The pager is reset to page 0 with the current views, labels and count. The
                // trailing false is the same flag that was given to createPhotoViews above.
                PhotoPagerHelper.setupPhotoPager(activity.vpPhoto, 0, activity.ivsPhoto,
                        activity.allPhotoFiles, activity, activity.photoPage,
                        activity.photoTime, activity.allPhotoFiles.size(), false);
            }
        }
    }
}
