/*
 * Checks which screen each launch opens: the first shows WelcomeActivity and the second shows
 * LoginActivity, so the first launch must record something that the second reads.
 */
package com.calleto.reminders;

import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppDriver {
    @Test
    public void firstLaunchShowsTheGuideAndLaterLaunchesTheLogin() throws Exception {
        assertTrue(launch() instanceof WelcomeActivity);
        assertTrue(launch() instanceof LoginActivity);
    }
}
