package com.calleto.reminders.tips;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calleto.reminders.AppDriver;
import com.calleto.reminders.R;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.standin.Store;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the tip screens the way a person does, and reads their lists. */
abstract class TipDriver extends AppDriver {
    /** The main screen the person logged into. */
    Activity main;

    /** Logs in, searches the project list for the project and opens the row's action (through "更多" past the fourth). */
    <T extends Activity> T openAction(String phone, String projectName, String action) throws Exception {
        main = login(phone, "123456");
        return action(projectName, action);
    }

    /** Back on the main screen, searches the project list for the project and opens the row's action. */
    <T extends Activity> T action(String projectName, String action) throws Exception {
        current = main;
        ListView projects = ((PullToRefreshListView) main.findViewById(R.id.lv_myProject)).getRefreshableView();
        type(R.id.ed_mypeject_search, projectName);
        pressEnter(R.id.ed_mypeject_search);
        await(() -> projects.getAdapter() != null && index(projects.getAdapter(), projectName) >= 0);
        View row = projects.getAdapter().getView(index(projects.getAdapter(), projectName), null, projects);
        AdapterView<?> strip = row.findViewById(R.id.grid_more_list);
        int position = index(strip.getAdapter(), action);
        if (position < 0) {
            strip.performItemClick(null, index(strip.getAdapter(), "更多"), 0);
            AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_mymenu_dialog_actions);
            grid.performItemClick(null, index(grid.getAdapter(), action), 0);
        } else {
            strip.performItemClick(null, position, 0);
        }
        idle();
        return follow();
    }

    /** The position of the project or action with this name in a list, or -1. */
    static int index(Object adapter, String name) {
        ListAdapter list = (ListAdapter) adapter;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItem(i);
            if (item instanceof FunctionItem && name.equals(((FunctionItem) item).getName())
                    || item instanceof ProjectOverview && name.equals(((ProjectOverview) item).getProjectName())) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the current screen's tip menu and taps its entry; returns the tip screen opened. */
    <T extends Activity> T tip(int menuButton, int entry) throws Exception {
        Activity screen = current;
        click(menuButton);
        PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertTrue(menu.getContentView().findViewById(entry).performClick());
        idle();
        T tip = follow();
        current = tip;
        return tip;
    }

    ListView awaitRows(ListView list) throws InterruptedException {
        await(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
        return list;
    }

    ListView awaitRows(int id) throws InterruptedException {
        View v = view(id);
        return awaitRows(v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v);
    }

    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The texts of the view with this id in each row. */
    static List<String> column(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(text(row, id));
        }
        return texts;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger pulling the list down from its top. */
    void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        for (int step = 1; step <= 8; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 50, 20 + step * 60, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 50, 500, 0));
        idle();
    }

    /** A field of each record the stand-in stores under key for the project. */
    List<String> stored(String projectId, String key, String field) {
        List<String> values = new ArrayList<>();
        for (com.google.gson.JsonElement e : Store.array(server.store.project(projectId), key)) {
            values.add(Store.text(e.getAsJsonObject(), field));
        }
        return values;
    }

    /** The same as amounts shown ("12.00万"). */
    List<String> storedAmounts(String projectId, String key, String field) {
        List<String> amounts = new ArrayList<>();
        for (String value : stored(projectId, key, field)) {
            amounts.add(new java.math.BigDecimal(value).setScale(2) + "万");
        }
        return amounts;
    }
}
