/*
 * Robolectric tests that drive the app through login and the side menu to the change-password
 * screen and the opinions screen, with its three tabs, paging, submission and likes. Each test
 * seeds or reads the server's JSON store, acts through views and key or touch events, and checks
 * both what the screens show and what the server received or stored. Server replies arrive on the
 * main looper, so await spins it until a condition holds, and calls counts the requests on a path
 * to prove that input checks send nothing. The helpers read rows through the list's adapter and
 * simulate the pull-up gesture with raw touch events.
 */
package com.calleto.reminders;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.activity.ChangePasswordActivity;
import com.calleto.reminders.activity.MainActivity;
import com.calleto.reminders.activity.MyOpinionActivity;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password, and the opinions screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AccountDriver {
    /**
     * Request paths the server records; tests count calls on them or read the parameters of the
     * last call.
     */
    static final String PASSWORD = "/loginApp/getPasswdUpdateInfo";
    static final String MINE = "/platform/synch/UC/getOwnRfp";
    static final String HOT = "/platform/synch/UC/getHotRfp";
    static final String ALL = "/platform/synch/UC/getAllRfp";
    static final String SUBMIT = "/platform/synch/UC/synchRfprequest";
    static final String SUPPORT = "/platform/synch/UC/support";

    @Test
    public void changedPasswordLeadsBackToLoginAndOnlyTheNewOneLogsIn() throws Exception {
        // A successful change stores the new password and shows a dialog; confirming it closes
        // both the change screen and the main screen. A fresh launch then rejects the old password
        // and accepts the new one.
        Activity main = openChangePassword();
        fillPasswords("123456", "abc123", "abc123");
        click(R.id.change_pass_submit);
        // The dialog only appears once the reply has been handled on the looper, so a single idle
        // is not enough.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修改密码成功，请重新登录", shadowOf(dialog).getMessage().toString());
        assertEquals("abc123", Store.text(server.store.user("1"), "password"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // current is still the change-password screen here; main is the screen that opened it.
        assertTrue(current.isFinishing());
        assertTrue(main.isFinishing());

        launchToLogin();
        type(R.id.usernameInput, "13800000001");
        type(R.id.passwordInput, "123456");
        // Submits the login with the Enter key rather than a button.
        pressEnter(R.id.passwordInput);
        awaitToast("用户名或密码错误");
        assertTrue(login("13800000001", "abc123") instanceof MainActivity);
    }

    @Test
    public void passwordChecksSendNothingAndAWrongOldPasswordChangesNothing() throws Exception {
        openChangePassword();
        // Each row holds the old, new and repeated passwords and the toast expected for empty,
        // mismatched and too-short new passwords.
        String[][] cases = {{"123456", "", "abc123", "请先输入密码再提交"},
                {"123456", "abc123", "abc124", "新密码和重复新密码不一致"},
                {"123456", "abc12", "abc12", "新密码和重复新密码为6位以上数字或字母"}};
        for (String[] c : cases) {
            fillPasswords(c[0], c[1], c[2]);
            click(R.id.change_pass_submit);
            awaitToast(c[3]);
        }
        // All three were rejected on the device, since the server saw no password request.
        assertEquals(0, calls(PASSWORD));

        // An old password that does not match is answered with a toast, and the stored password,
        // the absence of any dialog and the still-open screen show that nothing changed.
        fillPasswords("654321", "abc123", "abc123");
        click(R.id.change_pass_submit);
        awaitToast("旧密码不正确!");
        assertEquals("123456", Store.text(server.store.user("1"), "password"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(current.isFinishing());
    }

    @Test
    public void myOpinionsArePagedAndPullUpLoadsTheNextPageWhileThereIsOne() throws Exception {
        // User 1 already owns two seeded opinions, so 31 more make 33: a first page of 30 rows,
        // then 3 more. The newest added opinion comes first, and its date row shows only the date
        // part of the stored value.
        addOpinions("1", 31);
        openOpinions();
        assertEquals(30, rows());
        assertEquals("我的意见31", text(row(0), R.id.content_text));
        assertEquals("2025-01-31", text(row(0), R.id.date_text));
        pullUp();
        await(() -> rows() == 33);
        assertEquals("2", server.lastCall(MINE).get("page"));
        // Rows 31 and 32 are the seeded opinions, the second of them with a reply.
        assertEquals("报表中心加载有点慢", text(row(31), R.id.content_text));
        assertEquals("感谢建议，已列入计划", text(row(32), R.id.reply_ext_view1));
        // With every row loaded, a further pull-up sends no request and leaves the count at 33.
        pullUp();
        assertEquals(2, calls(MINE));
        assertEquals(33, rows());
    }

    @Test
    public void aSubmittedOpinionIsStoredAndShowsFirstWhileAnEmptyOneIsNotSent() throws Exception {
        openOpinions();
        // An empty opinion gets a toast and no request.
        click(R.id.title_sumbit);
        awaitToast("请先输入意见再提交");
        assertEquals(0, calls(SUBMIT));

        type(R.id.my_opinion_et, "希望支持指纹登录");
        click(R.id.title_sumbit);
        awaitToast("提交成功");
        // The list reloads to the two seeded opinions plus the new one, and the input is cleared.
        await(() -> rows() == 3);
        assertEquals("", text(R.id.my_opinion_et));
        View first = row(0);
        assertEquals("希望支持指纹登录", text(first, R.id.content_text));
        assertEquals("13800000001", text(first, R.id.adviser_name_text));
        assertEquals("感谢您的意见！", text(first, R.id.reply_ext_view1));
        JsonObject stored = Store.find(server.store.data.getAsJsonArray("opinions"), "adviseContent", "希望支持指纹登录");
        assertEquals("1", Store.text(stored, "adviserId"));
        // The stored date must equal the adviserDate the app sent.
        assertEquals(server.lastCall(SUBMIT).get("adviserDate"), Store.text(stored, "adviseDate"));
    }

    @Test
    public void hotAndAllTabsListEveryonesOpinionsPaged() throws Exception {
        // User 3's 31 added opinions have no likes, so on the hot tab the seeded ones with the
        // most likes come first, in falling count order; the tabs list all 36 opinions.
        addOpinions("3", 31);
        openOpinions();
        click(R.id.my_opinion_bt2);
        await(() -> rows() == 30);
        String[][] hot = {{"建议支持导出Excel报表", "3"}, {"希望增加收款提醒的推送功能", "2"}, {"项目列表能否按合同金额排序", "1"}};
        for (int i = 0; i < hot.length; i++) {
            assertEquals(hot[i][0], text(row(i), R.id.content_text));
            assertEquals(hot[i][1], text(row(i), R.id.support_count_text));
        }
        // Selected means this user, user 1, likes that opinion.
        assertTrue(row(0).findViewById(R.id.praise_image).isSelected());
        pullUp();
        await(() -> rows() == 36);
        assertEquals("2", server.lastCall(HOT).get("page"));

        click(R.id.my_opinion_bt3);
        await(() -> rows() == 30);
        // On the all tab the newest opinion comes first whoever wrote it, and the last row is the
        // oldest seeded one.
        assertEquals("我的意见31", text(row(0), R.id.content_text));
        assertEquals("13800000003", text(row(0), R.id.adviser_name_text));
        pullUp();
        await(() -> rows() == 36);
        assertEquals("2", server.lastCall(ALL).get("page"));
        assertEquals("希望增加收款提醒的推送功能", text(row(35), R.id.content_text));
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndIconForThisUserOnly() throws Exception {
        openOpinions();
        click(R.id.my_opinion_bt3);
        await(() -> rows() == 5);
        // Newest first: 5 (no likes), 4 (liked by 1, 3, 9), 3, 2, 1.
        tapPraise(0);
        // The count is read after the reloaded list arrives, so the wait checks both the row count
        // and the text.
        await(() -> rows() == 5 && "1".equals(text(row(0), R.id.support_count_text)));
        assertTrue(row(0).findViewById(R.id.praise_image).isSelected());
        assertEquals("1", server.lastCall(SUPPORT).get("support"));
        tapPraise(1);
        await(() -> rows() == 5 && "2".equals(text(row(1), R.id.support_count_text)));
        assertFalse(row(1).findViewById(R.id.praise_image).isSelected());
        assertEquals("0", server.lastCall(SUPPORT).get("support"));
        JsonArray opinions = server.store.data.getAsJsonArray("opinions");
        // Index 4 of the store is the newest seeded opinion (row 0) and index 3 the next one; the
        // likes stored there show that user 1's like was added to one and removed from the other.
        assertEquals("[\"1\"]", opinions.get(4).getAsJsonObject().get("supporters").toString());
        assertEquals("[\"3\",\"9\"]", opinions.get(3).getAsJsonObject().get("supporters").toString());

        // As user 3, row 0 shows user 1's like without being selected, while row 1 stays selected
        // because user 3's own like is kept.
        login("13800000003", "123456");
        tapRow(R.id.menu_frame_clickLV, 0);
        follow();
        click(R.id.my_opinion_bt3);
        await(() -> rows() == 5);
        assertEquals("1", text(row(0), R.id.support_count_text));
        assertFalse(row(0).findViewById(R.id.praise_image).isSelected());
        assertTrue(row(1).findViewById(R.id.praise_image).isSelected());
    }

    void tapPraise(int position) {
        // Clicks the like icon in a row built by the adapter; the assertion fails if no click
        // listener was set on it.
        assertTrue(row(position).findViewById(R.id.praise_image).performClick());
        idle();
    }

    /** Logs in as staff user 1 and opens 修改密码 from the side menu; returns the main screen. */
    Activity openChangePassword() throws Exception {
        Activity main = login("13800000001", "123456");
        // Row 1 of the side menu opens the change-password screen; row 0 opens the opinions
        // screen.
        tapRow(R.id.menu_frame_clickLV, 1);
        assertTrue(follow() instanceof ChangePasswordActivity);
        return main;
    }

    void fillPasswords(String old, String fresh, String repeat) {
        type(R.id.old_password, old);
        type(R.id.new_password, fresh);
        type(R.id.confirm_password, repeat);
    }

    /** Logs in as staff user 1 and opens 我的建议, waiting for its first page. */
    void openOpinions() throws Exception {
        login("13800000001", "123456");
        tapRow(R.id.menu_frame_clickLV, 0);
        assertTrue(follow() instanceof MyOpinionActivity);
        await(() -> rows() > 0);
    }

    /** Stores n opinions of the user, dated on successive days of January 2025 (newer than the seed). */
    void addOpinions(String userId, int n) {
        JsonArray opinions = server.store.data.getAsJsonArray("opinions");
        for (int i = 1; i <= n; i++) {
            JsonObject o = new JsonObject();
            // The id is prefixed with the user so several users' added opinions never share an id.
            o.addProperty("id", "a" + userId + "-" + i);
            o.addProperty("adviserId", userId);
            o.addProperty("adviserName", Store.text(server.store.user(userId), "loginName"));
            o.addProperty("adviseContent", "我的意见" + i);
            // %02d pads the day to two digits, so the text sorts in the same order as the dates.
            o.addProperty("adviseDate", String.format("2025-01-%02d 08:00:00", i));
            o.add("supporters", new JsonArray());
            opinions.add(o);
        }
    }

    ListView list() {
        // The pull-to-refresh widget wraps a plain ListView, which holds the adapter.
        return ((PullToRefreshListView) view(R.id.my_opinion_lv)).getRefreshableView();
    }

    int rows() {
        // Counts 0 until the screen has set an adapter, so await can poll it safely before the
        // first page arrives.
        return list().getAdapter() == null ? 0 : list().getAdapter().getCount();
    }

    /** The row as the list shows it. */
    View row(int position) {
        // A null convertView makes the adapter build a fresh row.
        return list().getAdapter().getView(position, null, list());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls to the end of the list, then a finger drags it up well past the footer's height. */
    void pullUp() {
        ListView list = list();
        // Selecting the last row puts the list at its end, where a pull-up asks for the next page.
        list.setSelection(list.getCount() - 1);
        idle();
        View lv = view(R.id.my_opinion_lv);
        long t = SystemClock.uptimeMillis();
        float x = lv.getWidth() / 2f;
        float from = lv.getHeight() * 0.9f;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        // Eight moves of 40 px, 10 ms apart: on a list 1000 px high the finger goes from 900 to
        // 580 before lifting.
        for (int step = 1; step <= 8; step++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, from - step * 40, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, from - 320, 0));
        idle();
    }
}
