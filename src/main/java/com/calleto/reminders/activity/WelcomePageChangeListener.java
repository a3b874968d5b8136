/*
 * Watches the welcome ViewPager's scroll state to leave the guide when the user drags past the
 * last page. guideShown serves as a flag: a drag start (state 1) clears it, settling (state 2)
 * sets it, and idle (state 0) checks it before setting it again.
 */
package com.calleto.reminders.activity;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeActivity activity;

    WelcomePageChangeListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case 0:
                // A drag on the last page that did not settle on another page leaves the guide
                if (activity.viewPager.getCurrentItem() == activity.viewPager.getAdapter().getCount() - 1 && !activity.guideShown) {
                    activity.goToLogin();
                }
                // Setting the flag on every idle stops a later idle without a fresh drag from
                // calling goToLogin a second time.
                activity.guideShown = true;
                break;
            case 1:

                // A new drag clears the flag, so the next idle on the last page can leave the
                // guide if no settle happens in between.
                activity.guideShown = false;
                break;
            case 2:
                activity.guideShown = true;
                break;
        }
    }
}
