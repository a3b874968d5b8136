/*
 * Handles the income summary response for ProjectTotalIncomeFragment: closes the loading dialog,
 * has the fragment parse the projects and derive their names, then creates or refreshes the list
 * adapter with both lists. An empty result shows a 无数据 toast, clears any list already shown and
 * sets the fragment's three total strings to "0". The error, cancel and finish paths close the
 * dialog if it is still showing, and an error also shows the connection error toast.
 */
package com.calleto.reminders.activity.reports;

import org.xutils.common.Callback;

import android.util.Log;

import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.util.JsonUtil;
import com.calleto.reminders.util.UiUtil;

import java.util.List;

class IncomeLoadCallback implements Callback.CommonCallback<String> {
    final ProjectTotalIncomeFragment fragment;

    IncomeLoadCallback(ProjectTotalIncomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onSuccess(String result) {
        fragment.loadingDialog.dismiss();
        Log.i("aa", "报表中心收款汇总：" + JsonUtil.maskToken(result));

        //解析字符串
        List<ProjectIncomeItem> incomeItems = fragment.parseProjectList(result);
        // Titles come from the same parsed list, so the adapter's titles and items both describe
        // this one response.
        List<String> titles = fragment.getProjectNames(incomeItems);

        if (incomeItems.size() == 0) {
            UiUtil.showToastOnUiThread(fragment.activity, "无数据");

            // Before the first non-empty result there is no adapter and the list is already empty.
            if (fragment.adapter != null) {
                fragment.adapter.setItems(incomeItems);
                fragment.adapter.setGroupTitles(titles);
                fragment.adapter.notifyDataSetChanged();
            }

            // The totals are reset only on this empty path; a non-empty response leaves them as
            // they were.
            fragment.projectPriceTotal = "0";
            fragment.invoiceAmountTotal = "0";
            fragment.payTotalAmountTotal = "0";

            return;
        }

        // The adapter is created on the first non-empty response and attached to the list; later
        // responses swap its two lists in place and notify it.
        if (fragment.adapter == null) {
            fragment.adapter = new ProjectIncomeAdapter(fragment, titles, incomeItems);
            fragment.listView.setAdapter(fragment.adapter);
        } else {
            fragment.adapter.setItems(incomeItems);
            fragment.adapter.setGroupTitles(titles);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    public void onError(Throwable e, boolean isOnCallback) {
        UiUtil.showToastOnUiThread(fragment.getActivity(), AppConstants.connectionErrorMessage);
        if (fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }

    public void onCancelled(Callback.CancelledException cancelled) {
        if (fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }

    /**
     * onFinished closes the dialog as well; the isShowing check avoids a second dismiss when
     * onSuccess has already closed it.
     */
    public void onFinished() {
        if (fragment.loadingDialog.isShowing())
            fragment.loadingDialog.dismiss();
    }
}
