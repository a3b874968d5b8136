/*
 * Reacts to the ACTION_PHOTO broadcast on the invoice screen. It adds each path in
 * AppConstants.selectedImagePaths as a new photo dated today, then rebuilds the photo pager. New
 * photos go into both allPhotos and newPhotos. On the first rebuild, the record's saved photos are
 * appended after them, guarded by existPhotoValid. The pager then restarts at page 0 with a 1/N
 * counter.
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

class InvoiceDateReceiver extends BroadcastReceiver {

    final CollectionInvoiceActivity activity;

    InvoiceDateReceiver(CollectionInvoiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action leaves the screen unchanged.
        if (intent.getAction().equals(AppConstants.ACTION_PHOTO)) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Every photo added by this broadcast carries the same yyyy-MM-dd string as its date.
            String today = simpleDateFormat.format(date);
            if(AppConstants.selectedImagePaths.size()!=0){
                for(String path : AppConstants.selectedImagePaths){

                    // Two separate PhotoFile objects are made per path. allPhotos feeds the pager,
                    // and newPhotos holds only the photos added by broadcasts.
                    activity.allPhotos.add(new PhotoFile(path, today, "0"));
                    activity.newPhotos.add(new PhotoFile(path, today, "0"));
                }
            }

            // With no photos at all, the container and buttons keep their current visibility.
            if(activity.allPhotos.size()!=0) {
                //create new ViewPagerAdapter and assign it to photoPager
                activity.photoContainer.setVisibility(View.VISIBLE);
                activity.photoAddButton.setVisibility(View.INVISIBLE);
                activity.addPhotoButton.setVisibility(View.VISIBLE);

                //覆盖拍照ViewPagerAdapter
                activity.photoViews.clear();
                activity.photoViews = null;
                //在拍摄的新照片后面加入已有的照片
                if(activity.collectionInput != null && activity.existPhotoValid == 0){
                    if(activity.collectionInput.photoFilelist.size()!=0){
                        for(PhotoFile file : activity.collectionInput.photoFilelist){
                            activity.allPhotos.add(file);
                        }
                        activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.allPhotos, false);
                    }
                        activity.existPhotoValid = 1;
                }

                // The views are built again from the full allPhotos, and this set is the one
                // handed to the pager.
                activity.photoViews = PhotoViewFactory.createPhotoViews(activity, activity.allPhotos, false);
                // The date label and the 1/N counter describe the first photo because the pager is
                // set up at index 0.
                activity.photoDateText.setText(activity.allPhotos.get(0).lastUpdateTime);
                activity.photoCountText.setText("1/" + activity.allPhotos.size());

                PhotoPagerHelper.setupPhotoPager(activity.photoPager, 0, activity.photoViews, activity.allPhotos, activity,
                        activity.photoCountText, activity.photoDateText, activity.allPhotos.size(), false);
            }
        }
    }
}
