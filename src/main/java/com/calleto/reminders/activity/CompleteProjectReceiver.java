/*
 * On an ACTION_PHOTO broadcast, turns the shared list of picked image paths into photo entries
 * dated today and rebuilds the completion screen's photo pager. Each path goes into both
 * photoList, which drives the display, and uploadList. The first time photos show, entries already
 * in the activity's collection are merged into photoList, guarded by photosLoaded. Broadcasts with
 * other actions are ignored.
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

class CompleteProjectReceiver extends BroadcastReceiver {
  public final CompleteProjectActivity activity;

  CompleteProjectReceiver(CompleteProjectActivity completeProjectActivity) {
    this.activity = completeProjectActivity;
  }

  public void onReceive(Context context, Intent intent) {
    if (intent.getAction().equals(AppConstants.ACTION_PHOTO)) {
      Date createTime = new Date();
      // The date pattern gives year-month-day with zero-padded month and day.
      String format = new SimpleDateFormat("yyyy-MM-dd").format(createTime);
      if (AppConstants.selectedImagePaths.size() != 0) {
        for (String path : AppConstants.selectedImagePaths) {
          activity.photoList.add(new PhotoFile(path, format, "0"));
          activity.uploadList.add(new PhotoFile(path, format, "0"));
        }
      }
      if (activity.photoList.size() != 0) {
        activity.photoContainer.setVisibility(View.VISIBLE);
        activity.photoPlaceholder.setVisibility(View.INVISIBLE);
        activity.addPhotoView.setVisibility(View.VISIBLE);
        activity.photoViews.clear();
        activity.photoViews = null;
        // Runs only when collection exists and photosLoaded is still 0; setting it to 1 stops the
        // saved photos from being appended again on later broadcasts.
        if (!(null == activity.collection || activity.photosLoaded != 0)) {
          if (activity.collection.photoFilelist.size() != 0) {
            for (PhotoFile photo : activity.collection.photoFilelist) {
              activity.photoList.add(photo);
            }
            activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photoList, false);
          }
          activity.photosLoaded = 1;
        }
        // The views are built from the full photoList, and the pager opens on position 0 with the
        // indicator at 1 of the total, e.g. 1/3 for three photos.
        activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photoList, false);
        activity.photoDateText.setText(activity.photoList.get(0).lastUpdateTime);
        activity.pageIndicator.setText("1/" + activity.photoList.size());
        PhotoPagerHelper.setupPhotoPager(activity.photoPager, 0, activity.photoViews, activity.photoList, activity, activity.pageIndicator, activity.photoDateText, activity.photoList.size(), false);
      }
    }
  }
}
