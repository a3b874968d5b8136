/*
 * Loads a project summary response into the fragment's expandable list. It creates the adapter on
 * first use and refills it after that. Unlike the detail and refresh callbacks, it shows no toast
 * when the result is empty. onError shows the connection-error toast through
 * fragment.getActivity(). Cancel and finish close the loading dialog if it is still showing.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.common.Callback;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

class SummaryLoadCallback implements Callback.CommonCallback<String> {

    final ProjectDetailFragment fragment;

    SummaryLoadCallback(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String t) {
        // On success the dialog closes before parsing starts, and onFinished then finds it already
        // hidden.
        fragment.loadingDialog.dismiss();
        List<ProjectDetailItem> projectSummaryArrayList = new ArrayList<>();
        List<ProjectDetailItem> tmp = fragment.parseProjectList(t);
        final List<String> projects = fragment.extractProjectNames(tmp);
        // The first summary creates and attaches the adapter. Later ones swap in new projects and
        // titles and notify the list.
        if (fragment.adapter == null) {
            fragment.adapter = new ProjectExpandableAdapter(fragment, projects, tmp);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.setProjects(tmp);
            fragment.adapter.setGroupTitles(projects);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(Throwable t, boolean isOnCallback) {
        UiUtil.showToastOnUiThread(fragment.getActivity(), AppConstants.connectionErrorMessage);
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
