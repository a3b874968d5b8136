/*
 * Checks the two main screens reached by login: a staff account lands on MainActivity with a left
 * list and a settings list, and a leader account lands on AdminMainActivity with one menu whose
 * first entry switches between 首页 and 我的项目. After each menu tap, started() pops the next started
 * intent and checks its class, so each tap is checked before the next one or an older intent would
 * be matched. The last test throws on a background thread, then follows the crash text from the
 * ERROR preferences to the log upload after the next login.
 */
package com.calleto.reminders.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.AddProjectActivity;
import com.calleto.reminders.activity.AdminMainActivity;
import com.calleto.reminders.activity.ChangePasswordActivity;
import com.calleto.reminders.activity.HisProjectActivity;
import com.calleto.reminders.activity.MainActivity;
import com.calleto.reminders.activity.MyOpinionActivity;
import com.calleto.reminders.activity.reports.ReportActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The staff and leader main screens: sliding menus, logout, and the error-log upload at start. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest extends MainScreens {

    /**
     * Row 0 of the left list only has its label checked; rows 1 to 3 and settings rows 0 and 1
     * each start exactly one screen.
     */
    @Test
    public void staffMenuOpensEachEntryAndLogoutAsksFirst() throws Exception {
        Activity main = login("13800000001", "123456");
        assertTrue(main instanceof MainActivity);
        assertEquals("我的项目", text(R.id.main_titleText));
        ListView left = list(R.id.menu_frame_leftLV);
        ListView settings = list(R.id.menu_frame_clickLV);
        assertEquals("我的项目", text(row(left, 0), R.id.select_text));
        clickItem(left, 1);
        started(AddProjectActivity.class);
        clickItem(left, 2);
        started(HisProjectActivity.class);
        clickItem(left, 3);
        started(ReportActivity.class);
        clickItem(settings, 0);
        started(MyOpinionActivity.class);
        clickItem(settings, 1);
        started(ChangePasswordActivity.class);

        clickItem(settings, 2);
        // The negative button leaves the screen running; the back key brings up the same dialog
        // again, and only the positive button finishes the activity.
        press(dialog("是否退出登录？"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        press(dialog("是否退出登录？"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void reportCentreNeedsTheReportFlag() throws Exception {
        // With this account the report entry, row 3, must show the permission toast and start
        // nothing, so no intent is queued.
        login("13800000003", "123456");
        clickItem(list(R.id.menu_frame_leftLV), 3);
        assertEquals("没有相关权限，请联系管理员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void leaderMenuSwitchesHomeAndProjectsAndOpensEachEntry() throws Exception {
        Activity main = login("13800000002", "123456");
        assertTrue(main instanceof AdminMainActivity);
        ListView menu = list(R.id.menu_list);
        // The home figures load asynchronously; waiting for the contract amount to end in 万 keeps
        // the title and menu checks after that load.
        await(() -> text(R.id.contractAmountText).endsWith("万"));
        assertEquals("首页", text(R.id.title));
        assertEquals("我的项目", text(row(menu, 0), R.id.select_text));
        assertEquals(View.VISIBLE, view(R.id.admin_main_alarm).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.admin_main_search).getVisibility());
        // Tapping row 0 flips the screen to the project list: the title and row 0's label and icon
        // swap, the alarm button hides and search shows, and a second tap flips them back.
        clickItem(menu, 0);
        assertEquals("我的项目", text(R.id.title));
        assertEquals("首页　　", text(row(menu, 0), R.id.select_text));
        assertEquals(R.drawable.home_page, background(row(menu, 0).findViewById(R.id.select_image)));
        assertEquals(View.INVISIBLE, view(R.id.admin_main_alarm).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.admin_main_search).getVisibility());
        awaitRows(R.id.lv_myProject, 2);
        clickItem(menu, 0);
        assertEquals("首页", text(R.id.title));
        assertEquals(R.drawable.ic_launcher, background(row(menu, 0).findViewById(R.id.select_image)));

        clickItem(menu, 1);
        started(HisProjectActivity.class);
        clickItem(menu, 2);
        started(MyOpinionActivity.class);
        clickItem(menu, 3);
        started(ChangePasswordActivity.class);
        clickItem(menu, 4);
        press(dialog("是否退出登录？"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRecordedCrashIsSentAtTheNextStartThenCleared() throws Exception {
        // An uncaught exception on another thread must end up in the ERROR preferences under
        // error; join keeps the check waiting until the thread has died.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom in the background");
        });
        crashing.start();
        crashing.join();
        assertTrue(app().getSharedPreferences("ERROR", 0).getString("error", "").contains("boom in the background"));

        login("13800000001", "123456");
        // Both conditions are awaited together because the upload call alone doesn't show that the
        // stored crash was cleared.
        await(() -> server.lastCall("/logInfoApp/saveLogInfo") != null
                && app().getSharedPreferences("ERROR", 0).getString("error", "").isEmpty());
        // The upload's content field is a JSON report with the exception text, user id, leader
        // flag and system type; the store keeps exactly one log, and the stored date is emptied as
        // well.
        JsonObject report = JsonParser.parseString(server.lastCall("/logInfoApp/saveLogInfo").get("content")).getAsJsonObject();
        assertTrue(report.get("exceptionInfo").getAsString().contains("IllegalStateException: boom in the background"));
        assertEquals("1", report.get("currentUserId").getAsString());
        assertEquals("1", report.get("isLeader").getAsString());
        assertEquals("android", report.get("systemType").getAsString());
        assertEquals(1, server.store.data.getAsJsonArray("logs").size());
        assertEquals("", app().getSharedPreferences("ERROR", 0).getString("date", ""));
    }
}
