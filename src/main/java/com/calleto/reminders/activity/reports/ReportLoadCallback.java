/*
 * Handles the all-projects response for ReportActivity: the activity parses the list, and the
 * first item and the full list go to the analysis fragment with true.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.common.Callback;

import android.util.Log;

import com.calleto.reminders.util.JsonUtil;

import java.util.List;

class ReportLoadCallback implements Callback.CommonCallback<String> {
    final ReportActivity activity;

    ReportLoadCallback(ReportActivity activity) {
        super();
        this.activity = activity;
    }

    public void onSuccess(String result) {
        Log.i("aa", "所有的项目，result:" + JsonUtil.maskToken(result));

        List<ProjectDetailItem> items = activity.parseProjectList(result);
        //分析
        activity.analysisFragment.setProjects(items.get(0), items, true);
    }

    public void onError(Throwable e, boolean isOnCallback) {
        // Failures are only logged and nothing is shown to the user.
        Log.i("aa", "ReoprtActivity数据加载失败" + e.getMessage());
    }

    public void onCancelled(Callback.CancelledException cancelled) {
    }

    public void onFinished() {
    }
}
