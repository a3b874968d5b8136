package com.calleto.reminders.activity.reports;

import android.util.Log;

import java.util.List;

class ReportLoadCallback implements a.a.b.e<String> {
    final ReportActivity activity;

    ReportLoadCallback(ReportActivity activity) {
        super();
        this.activity = activity;
    }

    public void a(String result) {
        Log.i("aa", "所有的项目，result:" + result);

        // The first project becomes the initial selection, so the parsed list must not be empty.
        List<ProjectDetailItem> items = activity.parseProjectList(result);
        //分析
        activity.analysisFragment.setProjects(items.get(0), items, true);
    }

    /**
     * Failures are only logged, and nothing is shown to the user.
     */
    public void a(Throwable e, boolean isOnCallback) {
        Log.i("aa", "ReoprtActivity数据加载失败" + e.getMessage());
    }

    public void a(a.a.b.d cancelled) {
    }

    public void a() {
    }
}
