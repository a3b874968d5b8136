/*
 * Closes PersonManagementActivity by calling finish on the held activity when the attached view is
 * clicked.
 */
package com.calleto.reminders.activity;

import android.view.View;

/**
 * 关闭页面点击监听器
 */
class FinishClickListener implements View.OnClickListener {
    final PersonManagementActivity activity;

    /**
     * 关闭页面点击监听器构造
     *
     * @param activity 人员管理Activity
     */
    FinishClickListener(PersonManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
