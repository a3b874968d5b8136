package com.calleto.reminders.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.AppDriver;
import com.calleto.reminders.R;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The money screens' way through the app: a project row's action, dialogs, the camera and the swipe menus. */
abstract class MoneyDriver extends AppDriver {
    /** The screen tapAction opened last, and its intent. */
    Activity screen;
    Intent opened;

    /** Logs in as 张三 and taps the project's action in the project list. */
    Activity openAction(String projectName, String action) throws Exception {
        login("13800000001", "123456");
        return tapAction(projectName, action);
    }

    /** From the project list: searches the project, expands its row and taps the action (maybe under "更多"). */
    Activity tapAction(String projectName, String action) throws Exception {
        type(R.id.ed_mypeject_search, projectName);
        click(R.id.iv_mypeject_search);
        View list = view(R.id.lv_myProject);
        await(() -> find(list, projectName) != null);
        View row = find(list, projectName);
        while (row.findViewById(R.id.grid_more_list) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.project_root_layout).performClick();
        AdapterView<?> actions = row.findViewById(R.id.grid_more_list);
        if (index(actions.getAdapter(), action) < 0) {
            actions.performItemClick(null, index(actions.getAdapter(), "更多"), 0);
            actions = ShadowDialog.getLatestDialog().findViewById(R.id.gv_mymenu_dialog_actions);
        }
        actions.performItemClick(null, index(actions.getAdapter(), action), 0);
        idle();
        screen = follow();
        opened = screen.getIntent();
        return screen;
    }

    /** Opens the screen tapAction opened once more, as the same row action does. */
    Activity reopen() {
        return open(screen.getClass(), opened);
    }

    static int index(Adapter adapter, String name) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((FunctionItem) adapter.getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The first TextView under v showing exactly this text, or null. */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view and waits for a new toast, which must show the text. */
    void clickForToast(int id, String expected) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        click(id);
        await(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks the view of the dialog shown last. */
    void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Takes a photo: opens the photo sheet with the button, taps its camera button and answers as the camera does. */
    void takePhoto(int button, int cameraButton) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(button);
        clickInDialog(cameraButton);
        ShadowActivity.IntentForResult camera = shadowOf(current).getNextStartedActivityForResult();
        assertNotNull(camera);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(current).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** Swipes the list's row showing the text to the left and taps the item of its swipe menu. */
    void swipeMenu(int listId, String rowText, String item) {
        ListView list = (ListView) view(listId);
        View row = null;
        for (int i = 0; i < list.getChildCount() && row == null; i++) {
            row = find(list.getChildAt(i), rowText) != null ? list.getChildAt(i) : null;
        }
        assertNotNull("no row showing " + rowText, row);
        float x = list.getWidth() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] xs = {x, x - 40, x - 300, x - 300};
        for (int i = 0; i < actions.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], xs[i], y, 0));
        }
        find(row, item).performClick();
        idle();
    }

    /** The texts of the list's rows, one string per row. */
    static String rows(ListView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(texts.length() == 0 ? "" : "\n").append(texts(list.getChildAt(i)).trim());
        }
        return texts.toString();
    }

    static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (((ViewGroup) v).getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    JsonObject project(String id) {
        return server.store.project(id);
    }

    int calls(String path) {
        int n = 0;
        for (com.calleto.reminders.standin.StandInServer.Call call : server.received) {
            n += call.path.equals(path) ? 1 : 0;
        }
        return n;
    }

    static String text(JsonObject record, String key) {
        return Store.text(record, key);
    }
}
