/*
 * Refills the fragment's existing expandable-list adapter from a fresh project-list response. It
 * parses and titles the data the same way as DetailLoadCallback but never creates the adapter.
 * Error, cancel and finish only close the loading dialog, and onError also shows the
 * connection-error toast.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.common.Callback;

import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.UiUtil;

import java.util.List;

class RefreshCallback implements Callback.CommonCallback<String> {

    final ProjectDetailFragment fragment;

    RefreshCallback(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String t) {
        List<ProjectDetailItem> tmp = fragment.parseProjectList(t);
        final List<String> projects = fragment.extractProjectNames(tmp);
        // There is no null check here, so fragment.adapter must already have been set by an
        // earlier load before this callback runs.
        fragment.adapter.setProjects(tmp);
        fragment.adapter.setGroupTitles(projects);
        fragment.adapter.notifyDataSetChanged();
        if (tmp.size() <= 0) {
            Toast.makeText(fragment.activity, "无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        UiUtil.showToastOnUiThread(fragment.activity, AppConstants.connectionErrorMessage);
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException request) {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onFinished() {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
