/*
 * Exercises the three state tabs of the project info screen against the server's stored record of
 * project 101. The tests cover pausing until a date chosen on a wheel picker, setting the project
 * back to normal, a pause the server refuses, clearing the project, and backing out of both
 * screens without confirming. Each test reaches the info screen through openInfo and afterwards
 * reads projectState from the store; the tests pair 0 with normal, 1 with paused and 2 with
 * cleared. The last test also opens a project whose record is already closed and finds its tabs
 * unclickable.
 */
package com.calleto.reminders.project;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.ProjectChangePayActivity;
import com.calleto.reminders.activity.ProjectInfoActivity;
import com.calleto.reminders.activity.ProjectPauseDateActivity;
import com.calleto.reminders.standin.Store;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProjectStateTest extends ProjectDriver {
    /**
     * The info screen from openInfo; tests point current back at it after returning from a
     * follow-up screen.
     */
    private ProjectInfoActivity info;

    private void openInfo(String project) throws Exception {
        info = openAction("13800000001", project, "对账信息");
        // The name text fills once the project loads, so later taps act on a loaded screen.
        await(() -> !text(R.id.TextView_project_name).isEmpty());
    }

    /** Turns a wheel as a finger does, by whole items (36sp high): positive counts move to earlier items. */
    private static void turn(WheelView wheel, int items) {
        // The finger distance is items × 36 × scaledDensity pixels; for example, 2 items at
        // density 1 is a 72-pixel drag down.
        float y = items * 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long t = SystemClock.uptimeMillis();
        // A down at y 0, two moves to y and an up at y form a single drag of y pixels, with the
        // events a second apart.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, 0, y, 0));
    }

    @Test
    public void pausesUntilALaterDateAndSetsBackToNormal() throws Exception {
        openInfo("城南花园一期住宅楼");
        click(R.id.TextView_status_2);
        ProjectPauseDateActivity pause = follow();
        click(R.id.TextView_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView years = picker.findViewById(R.id.wheel_menu_date_year_text);
        LocalDate today = LocalDate.now();
        String todayText = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        // Two years back gives a date before today, which the picker replaces with today's date.
        turn(years, 2);
        assertEquals("a date before today goes back to today", todayText, textIn(picker.getWindow().getDecorView(), R.id.TextView_date_picker_date));
        // From today's year after that reset, one item the other way gives next year, which the
        // chosen text must start with.
        turn(years, -1);
        picker.findViewById(R.id.TextView_date_picker_confirm).performClick();
        String chosen = text(R.id.TextView_date);
        assertTrue(chosen, chosen.startsWith((today.getYear() + 1) + "-"));
        click(R.id.Button_pause_date);
        await(pause::isFinishing);
        assertEquals("1", Store.text(project("101"), "projectState"));
        // The field shows dates without zero padding (yyyy-M-d), while the store and toast use the
        // ISO form; parsing bridges the two.
        LocalDate until = LocalDate.parse(chosen, java.time.format.DateTimeFormatter.ofPattern("yyyy-M-d"));
        assertEquals(until.toString(), Store.text(project("101"), "pauseUntil"));
        awaitToast("项目已暂停至" + until);

        current = info;
        click(R.id.TextView_status_1);
        awaitToast("项目状态已改为正常");
        assertEquals("0", Store.text(project("101"), "projectState"));
        assertFalse(project("101").has("pauseUntil"));
    }

    @Test
    public void aRefusedPauseShowsWhyAndKeepsTheSession() throws Exception {
        openInfo("城南花园一期住宅楼");
        click(R.id.TextView_status_2);
        ProjectPauseDateActivity pause = follow();
        // Marking the stored project as cleared before confirming makes the server refuse the
        // pause.
        project("101").addProperty("projectState", "2");
        click(R.id.Button_pause_date);
        awaitToast("该项目已清款，不能修改状态");
        assertFalse(pause.isFinishing());
        // A refusal keeps the pause screen open and leaves the saved login token in place.
        assertFalse(new SpUtil(pause).getToken().isEmpty());
    }

    @Test
    public void clearingShowsTheAmountsAndTakesTheProjectOffTheList() throws Exception {
        openInfo("城南花园一期住宅楼");
        click(R.id.TextView_status_3);
        ProjectChangePayActivity pay = follow();
        await(() -> !text(R.id.payedAmountView).isEmpty());
        // Received 450, owed 0, and the difference shown as negative 450, each followed by its
        // amount in Chinese capital numerals.
        assertEquals("450.00万(肆佰伍拾万元)", text(R.id.payedAmountView));
        assertEquals("0.00万(零元)", text(R.id.contentView1));
        assertEquals("-450.00万(负肆佰伍拾万元)", text(R.id.titleView));
        // Opening the clearing screen only reads amounts; the state changes only on confirm.
        assertEquals("the summary changes nothing", "0", Store.text(project("101"), "projectState"));
        click(R.id.confirmButton);
        awaitToast("清款成功");
        assertTrue(pay.isFinishing());
        assertEquals("2", Store.text(project("101"), "projectState"));
        // The cleared project drops out of the list the search had narrowed to one row, leaving it
        // empty.
        await(() -> names().isEmpty());
    }

    @Test
    public void closingWithoutConfirmingKeepsTheStateAndClearedProjectsKeepTheirTabs() throws Exception {
        openInfo("城南花园一期住宅楼");
        click(R.id.TextView_status_2);
        Activity pause = follow();
        // Pressing back abandons the pause screen without sending a state change.
        pause.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pause.isFinishing());
        current = info;
        click(R.id.TextView_status_3);
        Activity pay = follow();
        await(() -> !text(R.id.payedAmountView).isEmpty());
        click(R.id.closeButton);
        assertTrue(pay.isFinishing());
        // Each close makes the info screen load the project again, which shows the state as it was.
        await(() -> server.received.stream().filter(c -> c.path.endsWith("getProjectListPage")).count() == 3);
        assertEquals("0", Store.text(project("101"), "projectState"));
        assertNull(server.lastCall("/projectApp/getPay"));
        assertEquals(1, server.received.stream().filter(c -> c.path.endsWith("getProjectStateUpdatePage")).count());

        // The second project's record is already closed, so its screen shows 是 and none of the
        // three state tabs accepts clicks.
        search("市第一中学教学楼");
        tapAction("对账信息");
        await(() -> !text(R.id.TextView_project_name).isEmpty());
        assertEquals("是", text(R.id.TextView_is_closing));
        for (int tab : new int[]{R.id.TextView_status_1, R.id.TextView_status_2, R.id.TextView_status_3}) {
            assertFalse(view(tab).isClickable());
        }
    }
}
