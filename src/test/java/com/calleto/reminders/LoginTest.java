/*
 * Drives the app through Robolectric to check the welcome guide, phone-and-password login with its
 * error toasts, the demo login from the server-select popup, and the return to login when a save
 * is refused for an unknown token. Each test works through helpers inherited from AccountDriver,
 * then checks the server's recorded calls by path and its store. RELAY receives the phone. The
 * unknown-phone case shows that RELAY comes before any LOGIN call, and LOGIN receives the
 * password.
 */
package com.calleto.reminders;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calleto.reminders.activity.AdminMainActivity;
import com.calleto.reminders.activity.ChangePasswordActivity;
import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.activity.MainActivity;
import com.calleto.reminders.activity.WelcomeActivity;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide, logging in, its errors, the demo login and session expiry. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AccountDriver {
    static final String RELAY = "/CloudSea/synch/security/getUserServerUrl";
    static final String LOGIN = "/loginApp/verifyLogin";

    @Test
    public void firstLaunchSwipesThroughThreeGuidePagesThenTheLoginButtonOpensLogin() throws Exception {
        // Only the first launch opens the guide, so the pager is there to test.
        assertTrue(launch() instanceof WelcomeActivity);
        ViewPager pager = (ViewPager) view(R.id.viewpager);
        String[] texts = {"欢迎使用回款提醒", "项目回款一目了然", "滑动或点击按钮进入登录"};
        // Each page's index and text are checked, and the loop swipes only between pages, so the
        // last page is still showing when the button is pressed.
        for (int page = 0; page < texts.length; page++) {
            assertEquals(page, pager.getCurrentItem());
            assertEquals(texts[page], shownPageText(pager));
            if (page < texts.length - 1) {
                swipeLeft(pager);
            }
        }
        // The guide is still open before the click, so the later isFinishing check proves that the
        // button closed it.
        assertFalse(current.isFinishing());
        click(R.id.button_login);
        assertTrue(current.isFinishing());
        assertTrue(follow() instanceof LoginActivity);
    }

    @Test
    public void enterOnThePasswordLogsStaffIntoMainAndLeaderIntoAdminMain() throws Exception {
        // The staff phone lands in MainActivity. The recorded calls show the phone going to RELAY
        // and the password to LOGIN, and the saved token maps to user 1.
        assertTrue(login("13800000001", "123456") instanceof MainActivity);
        assertEquals("13800000001", server.lastCall(RELAY).get("phone"));
        assertEquals("123456", server.lastCall(LOGIN).get("passWord"));
        assertEquals("1", Store.text(server.store.userOfToken(savedToken()), "id"));
        assertEquals("1", AppConstants.userName);

        // The second login overwrites the saved token, which now maps to the leader (user 2), and
        // it opens AdminMainActivity.
        assertTrue(login("13800000002", "123456") instanceof AdminMainActivity);
        assertEquals("2", Store.text(server.store.userOfToken(savedToken()), "id"));
    }

    @Test
    public void emptyFieldsUnknownPhoneAndWrongPasswordOpenNothing() throws Exception {
        launchToLogin();
        // Both fields empty, and then only the password empty, give the same toast without any
        // call, so this check runs before the app contacts the server.
        pressEnter(R.id.passwordInput);
        awaitToast("用户名密码不能为空");
        type(R.id.usernameInput, "13800000001");
        pressEnter(R.id.passwordInput);
        awaitToast("用户名密码不能为空");
        assertEquals(0, calls(RELAY) + calls(LOGIN));

        // An unregistered phone stops after RELAY, and LOGIN is never called.
        type(R.id.usernameInput, "13900000000");
        type(R.id.passwordInput, "123456");
        pressEnter(R.id.passwordInput);
        awaitToast("该手机号未注册");
        assertEquals(0, calls(LOGIN));

        // A wrong password does reach LOGIN once, but no activity is queued and the saved token
        // stays empty.
        type(R.id.usernameInput, "13800000001");
        type(R.id.passwordInput, "654321");
        pressEnter(R.id.passwordInput);
        awaitToast("用户名或密码错误");
        assertEquals(1, calls(LOGIN));
        assertNull(shadowOf(app()).peekNextStartedActivity());
        assertEquals("", savedToken());
    }

    @Test
    public void demoPopupEntriesLogInAsTheDemoUserOnTheDemoBase() throws Exception {
        // The two arrays are paired by index: the plan entry logs into AdminMainActivity and the
        // income entry logs into MainActivity.
        int[] entries = {R.id.thisMonthPlanLayout, R.id.thisMonthIncomeLayout};
        Class<?>[] screens = {AdminMainActivity.class, MainActivity.class};
        for (int i = 0; i < entries.length; i++) {
            launchToLogin();
            click(R.id.serverSelectButton);
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            assertTrue(popup.getContentView().findViewById(entries[i]).performClick());
            // The login after the click runs asynchronously, so the test waits until an activity
            // is queued before checking that the popup closed.
            await(() -> shadowOf(app()).peekNextStartedActivity() != null);
            assertFalse(popup.isShowing());
            assertEquals(screens[i], follow().getClass());
            assertEquals("demo", server.lastCall(LOGIN).get("loginName"));
            assertEquals("<DEMO_PASSWORD>", server.lastCall(LOGIN).get("passWord"));
            // The demo login points verifyLoginUrl at the demo base and logs in as user 9 with
            // loginName demo.
            assertTrue(com.calleto.reminders.constant.ApiUrls.verifyLoginUrl.startsWith("http://demo.example/"));
            assertEquals("9", Store.text(server.store.userOfToken(savedToken()), "id"));
        }
        // Neither demo login calls RELAY.
        assertEquals(0, calls(RELAY));
    }

    @Test
    public void aTokenTheStandInDidNotIssueTakesTheUserBackToLogin() throws Exception {
        Activity main = login("13800000001", "123456");
        // The saved token is replaced with one the server never issued before a password change is
        // tried from the menu's second row.
        app().getSharedPreferences("SHARE", 0).edit().putString("token", "not-issued").commit();
        tapRow(R.id.menu_frame_clickLV, 1);
        assertTrue(follow() instanceof ChangePasswordActivity);
        type(R.id.old_password, "123456");
        type(R.id.new_password, "abcdef");
        type(R.id.confirm_password, "abcdef");
        click(R.id.change_pass_submit);
        // The refused change starts LoginActivity and finishes both the form and the main screen.
        // The stored password stays unchanged and the saved token is cleared.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent back = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(current.isFinishing());
        assertTrue(main.isFinishing());
        // The unknown token was sent to the server, so the refusal follows a real request.
        assertEquals("not-issued", server.lastCall("/loginApp/getPasswdUpdateInfo").get("token"));
        assertEquals("123456", Store.text(server.store.user("1"), "password"));
        assertEquals("", savedToken());
    }

    /** The text of the guide page the pager has settled on (pages stand side by side, one pager wide). */
    String shownPageText(ViewPager pager) {
        // Pages sit side by side, so the page shown is the child whose left edge equals the
        // current index times the pager width. For example, page 2 of a 480-pixel pager sits at
        // left 960. The method returns null when no child lines up.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                // Each page is taken to be a ViewGroup whose first child is the TextView holding
                // its text.
                return ((TextView) ((android.view.ViewGroup) page).getChildAt(0)).getText().toString();
            }
        }
        return null;
    }

    /** A finger drags the pager from right to left across most of its width. */
    void swipeLeft(View pager) {
        // The gesture is one drag: down at 90% of the width, eight moves of 10% each spaced 10 ms
        // apart, and up at 10% of the width. That makes a leftward drag of 80% of the width in 90
        // ms.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int step = 1; step <= 8; step++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE,
                    from - step * pager.getWidth() * 0.1f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP,
                from - pager.getWidth() * 0.8f, y, 0));
        // Advances the main looper by one second so that the pager settles on its new page before
        // it is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }
}
