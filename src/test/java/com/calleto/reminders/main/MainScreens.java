package com.calleto.reminders.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.AppDriver;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the main-screen tests share: lists, rows, menus, dialogs and the screens started. */
public abstract class MainScreens extends AppDriver {

    /** The intent of the screen the app started last (consumed), failing if there is none. */
    protected Intent started(Class<?> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected ListView list(int id) {
        View v = view(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** Waits until the list shows this many rows. */
    protected ListView awaitRows(int id, int count) throws InterruptedException {
        ListView lv = list(id);
        await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == count);
        return lv;
    }

    /** The row view the list shows at this position. */
    protected View row(ListView lv, int position) {
        shadowOf(lv).populateItems();
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the entry at this position of a list, grid or strip. */
    protected void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list instanceof ListView ? row((ListView) list, position) : null, position, position);
        idle();
    }

    /** Drags a finger down across the view from its top, as a person pulls a list to reload it. */
    protected void pullDown(int id) {
        int[] at = new int[2];
        view(id).getLocationInWindow(at);
        float x = at[0] + 10;
        float y = at[1] + 10;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y + 100);
        touch(MotionEvent.ACTION_MOVE, x, y + 400);
        touch(MotionEvent.ACTION_UP, x, y + 400);
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        current.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    protected void clickView(View v) {
        v.performClick();
        idle();
    }

    protected AlertDialog dialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    protected void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The colour a state-tinted background shows in the view's present state (0 when untinted). */
    protected static int tintShown(View v) {
        return v.getBackgroundTintList() == null ? 0 : v.getBackgroundTintList().getColorForState(v.getDrawableState(), 0);
    }

    /** The resource a view's background was loaded from. */
    protected static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }
}
