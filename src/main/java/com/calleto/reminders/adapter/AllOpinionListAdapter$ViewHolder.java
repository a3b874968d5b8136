package com.calleto.reminders.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a row's child views so that a recycled row skips findViewById.
 */
public class AllOpinionListAdapter$ViewHolder {
    TextView adviserNameView;
    TextView dateView;
    TextView contentView;
    TextView supportCountView;   //支持赞的人数
    ImageView praiseView;        //支持赞
    TextView replyButton;        //显示“回复”
    TextView replyTextView;      //显示“回复”的内容
}
