/*
 * Feeds the string response of an xUtils request for the project detail list into the owning
 * ProjectDetailFragment's expandable list. onSuccess logs the body through JsonUtil.maskToken,
 * parses it with the fragment's parseProjectList and takes group titles from extractProjectNames.
 * The error, cancel and finish paths only close the fragment's loading dialog; onError also shows
 * the connection-error toast.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.common.Callback;

import android.util.Log;
import android.widget.Toast;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.UiUtil;

import java.util.List;

class DetailLoadCallback implements Callback.CommonCallback<String> {

    final ProjectDetailFragment fragment;

    DetailLoadCallback(ProjectDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String t) {
        Log.i("aa", "明细："+JsonUtil.maskToken(t));
        List<ProjectDetailItem> tmp = fragment.parseProjectList(t);
        final List<String> projects = fragment.extractProjectNames(tmp);
        // The first response creates the adapter and attaches it to listView. Later responses
        // reuse it, so only its data and titles change.
        if (fragment.adapter == null) {
            fragment.adapter = new ProjectExpandableAdapter(fragment, projects, tmp);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.setProjects(tmp);
            fragment.adapter.setGroupTitles(projects);
            fragment.adapter.notifyDataSetChanged();
        }
        // An empty result still reaches the adapter above; the toast only tells the user that
        // nothing came back.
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

    /**
     * onSuccess never closes the dialog, so that path relies on this call. The isShowing check
     * skips a second dismiss after onError or onCancelled.
     */
    @Override
    public void onFinished() {
        if (fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
    }
}
