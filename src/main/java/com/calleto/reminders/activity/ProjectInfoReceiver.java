/*
 * Receiver bound to a ProjectInfoActivity. When it receives the project-info refresh action, it
 * reloads the project as a plain load, with false and an empty operation type. It ignores other
 * actions.
 */
package com.calleto.reminders.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calleto.reminders.constant.AppConstants;

/**
 * 项目操作广播接收者
 */
class ProjectInfoReceiver extends BroadcastReceiver {
    final ProjectInfoActivity activity;

    ProjectInfoReceiver(ProjectInfoActivity projectInfoActivity) {
        activity = projectInfoActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AppConstants.ACTION_PROJECTINFO_REFRESH)) {
            activity.loadProjectInfo(false, "");
        }
    }
}
