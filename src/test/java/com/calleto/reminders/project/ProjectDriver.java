package com.calleto.reminders.project;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.AppDriver;
import com.calleto.reminders.R;
import com.calleto.reminders.activity.AdminMainActivity;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.model.ProjectOverview;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Reaches the project screens the way a person does: log in, find the project in the list, tap the row's action. */
abstract class ProjectDriver extends AppDriver {
    /** The main screen with the project list. */
    protected Activity main;

    /** The project whose row tapAction and row() use. */
    protected String projectName;

    /** Logs in (a leader switches the main screen to the project list) and finds the project in the list. */
    protected void findProject(String phone, String projectName) throws Exception {
        main = login(phone, "123456");
        if (main instanceof AdminMainActivity) {
            // The home page comes first; its figures (two decimals) must be in before it goes.
            await(() -> textIn(main.getWindow().getDecorView(), R.id.contractAmountText).contains("."));
            ((AdapterView<?>) main.findViewById(R.id.menu_list)).performItemClick(null, 0, 0);
        }
        await(() -> projectList().getAdapter() != null);
        search(projectName);
    }

    /** Searches the list for the project unless the list shows it already. */
    protected void search(String projectName) throws Exception {
        this.projectName = projectName;
        current = main;
        if (!names().contains(projectName)) {
            type(R.id.ed_mypeject_search, projectName);
            pressEnter(R.id.ed_mypeject_search);
            await(() -> names().equals(List.of(projectName)));
        }
    }

    /** findProject, then the row's action. */
    protected <T extends Activity> T openAction(String phone, String projectName, String action) throws Exception {
        findProject(phone, projectName);
        return tapAction(action);
    }

    /** Taps an action of the project's row (through "更多" past the fourth) and follows it. */
    protected <T extends Activity> T tapAction(String action) throws Exception {
        current = main;
        AdapterView<?> strip = row().findViewById(R.id.grid_more_list);
        int index = position(strip.getAdapter(), action);
        if (index < 0) {
            strip.performItemClick(null, position(strip.getAdapter(), "更多"), 0);
            AdapterView<?> grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_mymenu_dialog_actions);
            grid.performItemClick(null, position(grid.getAdapter(), action), 0);
        } else {
            strip.performItemClick(null, index, 0);
        }
        idle();
        return follow();
    }

    /** The project's row of the main screen's list. */
    protected View row() {
        return projectList().getAdapter().getView(names().indexOf(projectName), null, projectList());
    }

    private static int position(Object adapter, String title) {
        ListAdapter list = (ListAdapter) adapter;
        for (int i = 0; i < list.getCount(); i++) {
            if (title.equals(((FunctionItem) list.getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    protected ListView projectList() {
        return ((PullToRefreshListView) main.findViewById(R.id.lv_myProject)).getRefreshableView();
    }

    /** The project names the main screen's list shows now. */
    protected List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = projectList().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((ProjectOverview) adapter.getItem(i)).getProjectName());
        }
        return names;
    }

    /** The stand-in's record of a project. */
    protected JsonObject project(String id) {
        return server.store.project(id);
    }

    /** The text of a view inside a row, dialog or popup. */
    protected static String textIn(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The row views of a list, as its adapter makes them. */
    protected static List<View> rows(AdapterView<?> list) {
        List<View> rows = new ArrayList<>();
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** Taps the row of a picker list the way a person does: the listener gets the row's own view. */
    protected static void pick(AdapterView<?> list, int position) {
        list.performItemClick(rows(list).get(position), position, position);
    }

    /** The device's media store, which Robolectric lacks: each query answers the rows a test inserted at its address. */
    static class MediaStoreProvider extends ContentProvider {
        final Map<Uri, List<ContentValues>> tables = new HashMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : tables.getOrDefault(uri, List.of())) {
                cursor.addRow(Arrays.stream(projection).map(row::get).toArray());
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            tables.computeIfAbsent(uri, key -> new ArrayList<>()).add(values);
            return Uri.withAppendedPath(uri, String.valueOf(tables.get(uri).size()));
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
