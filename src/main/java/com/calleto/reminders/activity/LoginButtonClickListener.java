/*
 * Sets the shared AppConstants.isSelected flag to true on click, then asks LoginActivity to show
 * its server popup.
 */
package com.calleto.reminders.activity;

import android.view.View;

import com.calleto.reminders.constant.AppConstants;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginButtonClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AppConstants.isSelected = true;
        activity.showServerPopup();
    }
}
