/*
 * On a successful reply to the request it is attached to, removes the stored "error" and "date"
 * entries through SpUtil.removeErrorInfo. Failure, cancel and finish do nothing, so the entries
 * remain until a later success.
 */
package com.calleto.reminders.activity;

import org.xutils.common.Callback;

import com.calleto.reminders.util.SpUtil;

class AdminMainClearCacheCallback implements Callback.CommonCallback<String> {
    final AdminMainActivity activity;

    AdminMainClearCacheCallback(AdminMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        SpUtil.removeErrorInfo(activity, "error");
        SpUtil.removeErrorInfo(activity, "date");
    }

    @Override
    public void onError(Throwable error, boolean continued) {

    }

    @Override
    public void onCancelled(Callback.CancelledException disposable) {

    }

    @Override
    public void onFinished() {

    }
}
