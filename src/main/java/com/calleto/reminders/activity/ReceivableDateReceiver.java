/*
 * Reacts to the ACTION_PHOTO broadcast on the receivable screen. It adds each path in
 * AppConstants.selectedImagePaths as a new photo dated today, then rebuilds the photo pager. New
 * photos go into both photos and newPhotos. On the first rebuild, the saved photos of collection
 * are appended after them, guarded by photosMerged. The pager restarts at page 0 with a 1/N
 * counter in pageIndicator.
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

class ReceivableDateReceiver extends BroadcastReceiver {

    final CollectionReceivableActivity activity;

    ReceivableDateReceiver(CollectionReceivableActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action leave the screen unchanged.
        if (intent.getAction().equals(AppConstants.ACTION_PHOTO)) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // All photos added by one broadcast share this yyyy-MM-dd date string.
            String today = simpleDateFormat.format(date);
            if(AppConstants.selectedImagePaths.size()!=0){
                for(String path : AppConstants.selectedImagePaths){

                    // Two separate PhotoFile objects are made per path. photos feeds the pager,
                    // and newPhotos keeps only the photos added here.
                    activity.photos.add(new PhotoFile(path, today, "0"));
                    activity.newPhotos.add(new PhotoFile(path, today, "0"));
                }
            }

            // If there are still no photos, the container and buttons are left as they are.
            if(activity.photos.size()!=0) {
                //create new ViewPagerAdapter and assign it to photoPager
                activity.photoContainer.setVisibility(View.VISIBLE);
                activity.addPhotoIcon.setVisibility(View.INVISIBLE);
                activity.addPhotoButton.setVisibility(View.VISIBLE);

                //覆盖拍照ViewPagerAdapter
                activity.photoViews.clear();
                activity.photoViews = null;
                //在拍摄的新照片后面加入已有的照片
                if(activity.collection != null && activity.photosMerged == 0){
                    if(activity.collection.photoFilelist.size()!=0){
                        for(PhotoFile file : activity.collection.photoFilelist){
                            activity.photos.add(file);
                        }
                        activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photos, false);
                    }
                    activity.photosMerged = 1;
                }

                // The views are rebuilt from the full photos list, and this set is the one handed
                // to the pager.
                activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.photos, false);
                // The time label and counter describe photo 0, matching the pager's start index.
                activity.photoTimeText.setText(activity.photos.get(0).lastUpdateTime);
                activity.pageIndicator.setText("1/" + activity.photos.size());

                PhotoPagerHelper.setupPhotoPager(activity.photoPager, 0, activity.photoViews, activity.photos, activity,
                        activity.pageIndicator, activity.photoTimeText, activity.photos.size(), false);
            }
        }
    }
}
