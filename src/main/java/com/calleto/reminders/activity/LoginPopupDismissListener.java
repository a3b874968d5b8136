/*
 * Restores the login window's alpha to 1.0, fully opaque, when the popup closes. The attributes
 * are written back with setAttributes because editing the returned object alone has no effect on
 * the window.
 */
package com.calleto.reminders.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class LoginPopupDismissListener implements PopupWindow.OnDismissListener {
    final LoginActivity activity;

    LoginPopupDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
