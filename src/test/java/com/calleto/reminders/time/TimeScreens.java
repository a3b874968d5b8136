package com.calleto.reminders.time;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.calleto.reminders.AppDriver;
import com.calleto.reminders.R;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways through the screens that the time and adjustment tests share. */
abstract class TimeScreens extends AppDriver {

    /** Logs in, finds the project with the list's search and opens one of the actions of its row ("更多" sheet). */
    protected <T extends Activity> ActivityController<T> openAction(String phone, String password, String project, String action) throws Exception {
        login(phone, password);
        return openAction(project, action);
    }

    /** Logs in with the demo button of the login screen and opens an action as openAction does. */
    protected <T extends Activity> ActivityController<T> openActionAsDemo(String project, String action) throws Exception {
        app().getSharedPreferences("ISFIRST", 0).edit().putBoolean("isFirst", false).commit();
        launch();
        click(R.id.serverSelectButton);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertNotNull(popup);
        popup.getContentView().findViewById(R.id.thisMonthIncomeLayout).performClick();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        follow();
        return openAction(project, action);
    }

    private <T extends Activity> ActivityController<T> openAction(String project, String action) throws Exception {
        ListView list = ((PullToRefreshListView) view(R.id.lv_myProject)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        type(R.id.ed_mypeject_search, project);
        click(R.id.iv_mypeject_search);
        await(() -> row(list, project) != null && list.getAdapter().getCount() == 1);
        row(list, project).findViewById(R.id.arrow_down_image).performClick();
        idle();
        AdapterView<?> strip = row(list, project).findViewById(R.id.grid_more_list);
        pick(strip, "更多");
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.gv_mymenu_dialog_actions), action);
        return followController();
    }

    /** Creates the activity the current one started, as follow() does, and keeps its controller for returnTo. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> followController() throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no activity was started from " + current, next);
        ActivityController<T> controller = (ActivityController<T>) Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        current = controller.get();
        return controller;
    }

    /** Comes back to a screen that started another (its onRestart, onStart and onResume run). */
    protected <T extends Activity> T returnTo(ActivityController<T> controller) {
        controller.pause().stop().restart().resume();
        current = controller.get();
        idle();
        return controller.get();
    }

    /** The row of a list whose text views show this text, or null. */
    protected static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the item of an adapter view whose FunctionItem has this name. */
    private void pick(AdapterView<?> view, String name) {
        Adapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((FunctionItem) adapter.getItem(i)).getName())) {
                view.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no action " + name);
    }

    /** Opens the swipe menu of the list row showing this text and taps its button with this title. */
    protected void swipeMenu(ListView list, String rowText, String button) {
        View row = row(list, rowText);
        assertNotNull("no row " + rowText, row);
        ((SwipeMenuLayout) row).openMenu();
        idle();
        View menuButton = find(row, button);
        assertNotNull(menuButton);
        menuButton.performClick();
        idle();
    }

    protected static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns a wheel by a finger drag of this many items (positive: to later items), as a person does. */
    protected void turn(WheelView wheel, int items) {
        float itemHeight = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                wheel.getResources().getDisplayMetrics()) * 2);
        float y = 300;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, y - items * itemHeight, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, y - items * itemHeight, 0));
        idle();
    }

    /** Opens the photo sheet with one button, chooses the camera on it, and returns a picture from the camera. */
    protected void takePhoto(int photoButton, int cameraChoice) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(photoButton);
        ShadowDialog.getLatestDialog().findViewById(cameraChoice).performClick();
        Intent camera = shadowOf(current).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(current).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** Waits for the confirm dialog a save asks with, and returns it. */
    protected AlertDialog awaitQuestion() throws Exception {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
