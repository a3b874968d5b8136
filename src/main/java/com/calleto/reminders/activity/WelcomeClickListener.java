/*
 * Click handler that calls WelcomeActivity.goToLogin, the same exit the page listener takes after
 * the last guide page.
 */
package com.calleto.reminders.activity;

import android.view.View;

class WelcomeClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToLogin();
    }
}
