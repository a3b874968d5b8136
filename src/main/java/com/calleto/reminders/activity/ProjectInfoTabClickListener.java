/*
 * Click listener for one tab of ProjectInfoActivity. It first marks its own TextView as selected.
 * Tab 0 then requests a project-info update with operation type "0". Tabs 1 and 2 open the pause
 * date and change pay screens, passing the tab index as state.
 */
package com.calleto.reminders.activity;

import android.view.View;
import android.widget.TextView;

/**
 * Tab点击控制
 */
class ProjectInfoTabClickListener implements View.OnClickListener {
    final ProjectInfoActivity activity;

    /**
     * num indexes this array, so it must be a valid position in it.
     */
    final TextView[] textViews;

    final int num;

    ProjectInfoTabClickListener(ProjectInfoActivity projectInfoActivity, TextView[] views, int i) {
        activity = projectInfoActivity;
        textViews = views;
        num = i;
    }

    @Override
    public void onClick(View view) {
        activity.selectTab(textViews[num]);
        if (num == 0) {
            activity.loadProjectInfo(true, "" + num);
        }
        if (num == 1) {
            activity.startActivityWithState(ProjectPauseDateActivity.class, num);
        }
        if (num == 2) {
            activity.startActivityWithState(ProjectChangePayActivity.class, num);
        }
    }
}
