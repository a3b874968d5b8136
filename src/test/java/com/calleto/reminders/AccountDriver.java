package com.calleto.reminders;

import android.widget.ListView;

import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.standin.StandInServer;

import static org.junit.Assert.assertTrue;

/** Helpers shared by the login and account tests. */
abstract class AccountDriver extends AppDriver {

    /** A later launch, stopping on the login screen. */
    void launchToLogin() throws Exception {
        app().getSharedPreferences("ISFIRST", 0).edit().putBoolean("isFirst", false).commit();
        assertTrue(launch() instanceof LoginActivity);
    }

    /** How many calls the stand-in received on this path. */
    int calls(String path) {
        synchronized (server) {
            int n = 0;
            for (StandInServer.Call call : server.received) {
                n += call.path.equals(path) ? 1 : 0;
            }
            return n;
        }
    }

    /** Taps a row of a list on the current screen (the side menu's lists stand in its window). */
    void tapRow(int listId, int position) {
        ListView list = (ListView) view(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }
}
