package com.calleto.reminders.activity;

import a.a.b.d;
import a.a.b.e;
import com.calleto.reminders.util.SpUtil;

class AdminMainClearCacheCallback implements e<String> {
    final AdminMainActivity activity;

    AdminMainClearCacheCallback(AdminMainActivity activity) {
        this.activity = activity;
    }

    /**
     * When a reply string arrives, the stored "error" and "date" entries are removed without
     * checking its content.
     */
    @Override
    public void a(String result) {
        SpUtil.removeErrorInfo(activity, "error");
        SpUtil.removeErrorInfo(activity, "date");
    }

    @Override
    public void a(Throwable error, boolean continued) {

    }

    @Override
    public void a(d disposable) {

    }

    @Override
    public void a() {

    }
}
