package com.calleto.reminders.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.widget.CycleViewPager;

import java.util.List;

/**
 * 图片轮播设置: puts the photo views into a CycleViewPager and keeps the "i/N" counter and the date
 * label in step with the photo shown.
 */
public class PhotoPagerHelper {

    /**
     * startPage counts from 1 (0 also opens the first photo). count is the number of photos shown in
     * the counter. Either label may be null. The views are the ones PhotoViewFactory built from
     * photos with the same context and isWeb; the pager itself needs neither.
     */
    public static void setupPhotoPager(CycleViewPager pager, int startPage, List<ImageView> views,
            final List<PhotoFile> photos, Context context, final TextView counterText,
            final TextView dateText, final int count, boolean isWeb) {
        pager.setCycle(true);
        pager.setOnPageSelectedListener(new CycleViewPager.OnPageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (counterText != null) {
                    counterText.setText((position + 1) + "/" + count);
                }
                if (dateText != null) {
                    dateText.setText(photos.get(position).lastUpdateTime);
                }
            }
        });
        pager.setData(views, startPage > 0 ? startPage - 1 : 0);
    }
}
