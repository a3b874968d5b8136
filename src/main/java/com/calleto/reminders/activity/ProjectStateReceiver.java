/*
 * Broadcast receiver tied to MyProjectFragment. On every broadcast it logs the fragment's current
 * stage, state, attention and search filters. When the action is
 * AppConstants.ACTION_MYPROJECT_REFRESH, it reloads the project list with exactly those filters.
 * Any other action is only logged.
 */
package com.calleto.reminders.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calleto.reminders.constant.AppConstants;

/**
 * 项目状态广播接收器
 */
class ProjectStateReceiver extends BroadcastReceiver {
    final MyProjectFragment fragment;

    /**
     * 项目状态广播接收器构造
     *
     * @param fragment 我的项目Fragment
     */
    ProjectStateReceiver(MyProjectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The filters are read from the fragment when the broadcast arrives, so the reload uses
        // whatever the user last chose, not values from when the receiver was built.
        final String act = intent.getAction();
        Log.i("aa",
                "广播，我的项目界面projectStage0=" + fragment.projectStage0
                        + ",projectStage1=" + fragment.projectStage1 + ",projectStage2="
                        + fragment.projectStage2 + ",projectStage3=" + fragment.projectStage3
                        + ",projectStage4=" + fragment.projectStage4 + ",projectStage5="
                        + fragment.projectStage5 + ",projectStage6=" + fragment.projectStage6);
        Log.i("aa",
                "projectState0=" + fragment.projectState0 + ",projectState1="
                        + fragment.projectState1 + ",projectState2=" + fragment.projectState2);
        Log.i("aa", "projectAttention=" + fragment.projectAttention);
        Log.i("aa", "searchName=" + fragment.ProjectName);
        Log.i("aa", "isSearchFlag=" + fragment.quireStyle);
        // Unlike pull-down refresh, which passes an empty name and 0, this reload keeps
        // fragment.ProjectName and quireStyle. A search that was active therefore stays applied
        // after the refresh.
        if (act.equals(AppConstants.ACTION_MYPROJECT_REFRESH)) {
            fragment.loadProjectList(fragment.projectStage0, fragment.projectStage1,
                    fragment.projectStage2, fragment.projectStage3, fragment.projectStage4,
                    fragment.projectStage5, fragment.projectStage6,
                    fragment.projectState0, fragment.projectState1, fragment.projectState2,
                    fragment.projectAttention, fragment.ProjectName, fragment.quireStyle);
        }
    }
}
