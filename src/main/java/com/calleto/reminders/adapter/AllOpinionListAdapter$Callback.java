package com.calleto.reminders.adapter;

import android.view.View;

import com.calleto.reminders.model.AdviseRecord;

/**
 * Receives like taps. imageView is the tapped row's praise image.
 */
public interface AllOpinionListAdapter$Callback {
    /**
     * 点赞事件回调
     */
    void praiseClick(View imageView, AdviseRecord info);

}
