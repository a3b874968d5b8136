package com.calleto.reminders;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calleto.reminders.standin.StandInServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app the way a person does, from the manifest's launcher, against a fresh stand-in
 * server per test. Screens that one screen starts are created with the intent it started.
 */
public abstract class AppDriver {
    protected StandInServer server;
    protected Activity current;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the launcher activity of the manifest, waits out the splash and follows to the next screen. */
    protected Activity launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        ShadowLooper.idleMainLooper(800, java.util.concurrent.TimeUnit.MILLISECONDS);
        return follow();
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        return controller.get();
    }

    /** Creates the activity that the current one started last, and makes it current. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow() throws Exception {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            fail("no activity was started from " + current);
        }
        return (T) open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Logs in from the launcher's login screen (a later launch) and follows to the main screen. */
    protected Activity login(String phone, String password) throws Exception {
        app().getSharedPreferences("ISFIRST", 0).edit().putBoolean("isFirst", false).commit();
        launch();
        type(R.id.usernameInput, phone);
        type(R.id.passwordInput, password);
        pressEnter(R.id.passwordInput);
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return follow();
    }

    /** The session token the app saved last. */
    protected String savedToken() {
        return app().getSharedPreferences("SHARE", 0).getString("token", "");
    }

    protected View view(int id) {
        View v = current.findViewById(id);
        if (v == null) {
            fail("no view " + current.getResources().getResourceEntryName(id) + " on " + current);
        }
        return v;
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void click(int id) {
        assertTrue(view(id).performClick());
        idle();
    }

    protected void pressEnter(int id) {
        View v = view(id);
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        v.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (replies arrive on it), for at most thirty seconds;
     * a condition that throws is not met yet.
     */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        RuntimeException last = null;
        while (System.nanoTime() < end) {
            idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException notYet) {
                last = notYet;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting", last);
    }

    /** Waits for a toast with this text. */
    protected void awaitToast(String expected) throws InterruptedException {
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
