/*
 * Work for the splash screen that calls the activity's checkFirstRun when run, so any delay
 * depends on whoever schedules it.
 */
package com.calleto.reminders.activity;

class SplashRunnable implements Runnable {
    final SplashScreenActivity activity;

    SplashRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkFirstRun();
    }
}
