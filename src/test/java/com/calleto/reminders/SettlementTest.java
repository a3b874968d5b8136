/*
 * Tests the screen that lists a project's review (送审) and settlement (审定) amounts, and the two
 * forms that add or edit them: TrialActivity for reviews and SettleActivity for the settlement.
 * openList logs in as user 1, finds the project, opens the list through the project list's action
 * menus and keeps the list's intent in listIntent. backToList then reopens the list after a form
 * closes. Checks read the server's recorded calls and its JSON store through project and reviews.
 * When a settlement already exists, the action sheet's settle icon is unclickable and the server
 * refuses another.
 */
package com.calleto.reminders;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.activity.ContractPhotoActivity;
import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.activity.SettleActivity;
import com.calleto.reminders.activity.SettlementAmountActivity;
import com.calleto.reminders.activity.TrialActivity;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.standin.ProjectFigures;
import com.calleto.reminders.standin.Store;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The review (送审) and settlement (审定) amounts of a project, from the project list's "送审/审定". */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest extends AppDriver {
    /**
     * These are the save paths of the two forms. A null lastCall on either shows that a check
     * stopped the form before anything was sent.
     */
    private static final String REVIEW_SAVE = "/reviewApp/getReviewSavePage";
    private static final String SETTLE_SAVE = "/settlementApp/getSettlementSavePage";
    /**
     * Set only by openList and reused by backToList, so each test calls openList before returning
     * to the list.
     */
    private Intent listIntent;

    @Test
    public void listShowsTheAmountsOpensTheFormsAndSwipeEdits() throws Exception {
        // Project 104 has one review and one settlement. The list heads with the contract number
        // and shows one row per amount type.
        openList("市第一中学");
        assertEquals("HT-2020-104", text(R.id.collection_summary));
        assertRow(0, "送审金额", "2400.00万", "李四");
        assertRow(1, "审定金额", "2350.00万", "李四");
        // Tapping the row expands its history. In a history line, the state view holds the entry's
        // time and the date view holds its amount.
        row(0).findViewById(R.id.root_layout).performClick();
        idle();
        ListView history = row(0).findViewById(R.id.photo_list_gv);
        View line = history.getAdapter().getView(0, null, history);
        assertEquals("2024-05-10 09:00:00", ((TextView) line.findViewById(R.id.state)).getText().toString());
        assertEquals("2400.00万", ((TextView) line.findViewById(R.id.date)).getText().toString());

        // The settle icon is unclickable because project 104 already has a settlement. A new
        // review opens with today's date and an empty amount.
        click(R.id.bt_action_bar);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertFalse("one settlement exists", sheet.findViewById(R.id.icon_settle).isClickable());
        sheet.findViewById(R.id.icon_trial).performClick();
        TrialActivity trial = follow();
        assertEquals(today(), text(R.id.tv_back_money_time));
        assertEquals("", text(R.id.et_back_money));
        trial.finish();

        backToList();
        // Swiping row 0 edits the existing review with the form prefilled. The save replaces that
        // review, so reviews keeps one entry, while reviewHistory grows to two.
        swipeEdit(0);
        trial = follow();
        assertEquals("2400.00", text(R.id.et_back_money));
        assertEquals("2024-05-10", text(R.id.tv_back_money_time));
        type(R.id.et_back_money, "2380");
        click(R.id.back_money_tijiao_btn1);
        await(trial::isFinishing);
        assertEquals(1, reviews("104").size());
        assertEquals("2380.00", Store.text(reviews("104").get(0).getAsJsonObject(), "amount"));
        assertEquals(2, Store.array(project("104"), "reviewHistory").size());

        backToList();
        // After the edit, the row shows the new amount and the editing user 张三 in place of 李四.
        assertRow(0, "送审金额", "2380.00万", "张三");
        // Editing the settlement sends its record id 803 and overwrites settlementAmount.
        swipeEdit(1);
        SettleActivity settle = follow();
        assertEquals("2350.00", text(R.id.amount_input));
        assertEquals("2024-08-01", text(R.id.date_text));
        type(R.id.amount_input, "2300");
        click(R.id.confirm_button);
        await(settle::isFinishing);
        assertEquals("803", server.lastCall(SETTLE_SAVE).get("id"));
        assertEquals("2300.00", Store.text(project("104"), "settlementAmount"));
        backToList();
        assertRow(1, "审定金额", "2300.00万", "张三");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reviewFormSavesAmountDateAndPhoto() throws Exception {
        // Project 102 (滨江) starts with one review and no settlement, so the new review is stored
        // at index 1.
        openList("滨江");
        TrialActivity trial = openForm(R.id.icon_trial);
        type(R.id.et_back_money, "3500");
        click(R.id.tv_back_money_time);
        // Month and day are 1-based here. The form shows the date unpadded (2025-3-5), while the
        // store keeps it zero-padded.
        pickDate(2025, 3, 5, R.id.id_tv_timeChoose_confirm);
        assertEquals("2025-3-5", text(R.id.tv_back_money_time));
        // Attaches one camera photo, which is stored with the review.
        takePhoto(R.id.iv_photo_null, R.id.id_tv_camera_pick);
        click(R.id.back_money_tijiao_btn1);
        await(trial::isFinishing);

        JsonObject review = reviews("102").get(1).getAsJsonObject();
        assertEquals("3500.00", Store.text(review, "amount"));
        assertEquals("2025-03-05", Store.text(review, "date"));
        assertEquals("2025-03-05", Store.text(project("102"), "reviewDate"));
        assertEquals(1, review.getAsJsonArray("photos").size());
        assertEquals(3, Store.array(project("102"), "reviewHistory").size());
        backToList();
        assertRow(1, "送审金额", "3500.00万", "张三");
        // The row's arrow opens ContractPhotoActivity with the photo list, whose first path must
        // equal the one stored with the review.
        row(1).findViewById(R.id.arrow).performClick();
        Intent gallery = shadowOf(app()).getNextStartedActivity();
        assertEquals(ContractPhotoActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(Store.text(review.getAsJsonArray("photos").get(0).getAsJsonObject(), "filePath"),
                ((List<PhotoFile>) gallery.getSerializableExtra("pictureList")).get(0).filePath);
    }

    @Test
    public void settlementFormSavesAmountDateAndPhoto() throws Exception {
        openList("滨江");
        SettleActivity settle = openForm(R.id.icon_settle);
        // The settlement form defaults to today's date, which the store records as settlementDate
        // when the date is left alone.
        assertEquals(today(), text(R.id.date_text));
        type(R.id.amount_input, "3400");
        takePhoto(R.id.photo_placeholder, R.id.photo_select);
        click(R.id.confirm_button);
        await(settle::isFinishing);

        // compareTo treats 3400 and 3400.00 as equal whatever their scale.
        assertEquals(0, new BigDecimal("3400").compareTo(ProjectFigures.settlement(project("102"))));
        assertEquals(LocalDate.now().toString(), Store.text(project("102"), "settlementDate"));

        assertEquals(1, project("102").getAsJsonObject("settlement").getAsJsonArray("photos").size());
        backToList();
        assertRow(1, "审定金额", "3400.00万", "张三");
        click(R.id.bt_action_bar);
        // After a settlement is saved, the sheet no longer offers to add another.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.icon_settle).isClickable());
    }

    @Test
    public void confirmedSaveStoresAndCancelledSaveStoresNothing() throws Exception {
        openList("滨江");
        SettleActivity settle = openForm(R.id.icon_settle);
        type(R.id.amount_input, "3400");
        click(R.id.date_text);
        // 1 December 2024 is earlier than the project's review date 2025-01-15, so pressing
        // confirm asks a question first.
        pickDate(2024, 12, 1, R.id.submit_date);
        click(R.id.confirm_button);
        AlertDialog ask = awaitQuestion(null);
        assertEquals("审定日期早于送审日期2025-01-15，确定保存吗？", shadowOf(ask).getMessage().toString());
        // Answering no leaves the form open and sends nothing: no confirm call is made and no
        // settlement is stored.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(settle.isFinishing());
        assertNull(server.lastCall("/settlementApp/confirmSettlementDate"));
        assertEquals("", Store.text(project("102"), "settlementAmount"));
        settle.finish();

        backToList();
        TrialActivity trial = openForm(R.id.icon_trial);
        // 3600 exceeds the contract price 3500.00万, so the review form asks as well. Until the
        // question is answered, the store still holds one review.
        type(R.id.et_back_money, "3600");
        click(R.id.back_money_tijiao_btn1);
        ask = awaitQuestion(ask);
        assertEquals("送审金额超过合同价3500.00万，确定保存吗？", shadowOf(ask).getMessage().toString());
        assertEquals(1, reviews("102").size());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(trial::isFinishing);
        // After the positive answer, the save goes through confirmReviewDate with sel 4, and the
        // new review lands at index 1.
        assertEquals("4", server.lastCall("/reviewApp/confirmReviewDate").get("sel"));
        assertEquals("3600.00", Store.text(reviews("102").get(1).getAsJsonObject(), "amount"));
    }

    @Test
    public void amountChecksOfBothFormsSendNothing() throws Exception {
        openList("滨江");
        TrialActivity trial = openForm(R.id.icon_trial);
        // Both forms run the same three amount checks, and neither save path is ever called.
        checkAmounts(R.id.et_back_money, R.id.back_money_tijiao_btn1);
        assertNull(server.lastCall(REVIEW_SAVE));
        trial.finish();
        backToList();
        openForm(R.id.icon_settle);
        checkAmounts(R.id.amount_input, R.id.confirm_button);
        assertNull(server.lastCall(SETTLE_SAVE));
    }

    @Test
    public void standInRefusesASecondSettlementAndAnExpiredSession() throws Exception {
        openList("滨江");
        SettleActivity settle = openForm(R.id.icon_settle);
        // Another user stores the project's settlement while this form is open.
        project("102").addProperty("settlementAmount", "3300.00");
        // The form was opened for a new settlement, so the server refuses it with a toast and the
        // value stored above stays.
        type(R.id.amount_input, "3400");
        click(R.id.confirm_button);
        awaitToast("该项目已有审定金额，请修改原有记录");
        assertFalse(settle.isFinishing());
        assertEquals("3300.00", Store.text(project("102"), "settlementAmount"));

        // The session ends (a token the stand-in did not issue): the save is refused and the login returns.
        app().getSharedPreferences("SHARE", 0).edit().putString("token", "stale").commit();
        click(R.id.confirm_button);
        awaitToast("登录已过期，请重新登录");
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3300.00", Store.text(project("102"), "settlementAmount"));
    }

    /** Empty, a lone "." and an amount over 13 characters each show their message. */
    private void checkAmounts(int amount, int submit) throws Exception {
        // Each case overwrites the amount field, submits the form and compares the latest toast
        // with the expected message.
        String[][] cases = {{"", "请填写信息，不能为空"}, {".", "金额输入不合法"}, {"12345678901", "输入金额超过13位，请重新输入"}};
        for (String[] c : cases) {
            type(amount, c[0]);
            click(submit);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    /** Logs in as 张三, finds the project by name in the project list and taps its action "送审/审定". */
    private void openList(String projectName) throws Exception {
        // The search text must be a prefix of the project name for the predicate below to match.
        login("13800000001", "123456");
        type(R.id.ed_mypeject_search, projectName);
        click(R.id.iv_mypeject_search);
        ListView projects = ((PullToRefreshListView) view(R.id.lv_myProject)).getRefreshableView();
        Predicate<Object> named = item -> item instanceof ProjectOverview
                && ((ProjectOverview) item).getProjectName().startsWith(projectName);
        // Results load asynchronously, so position is recomputed on each check until a matching
        // row appears.
        await(() -> position(projects, named) >= 0);
        // Builds that row's view through the adapter to reach its action grid, taps 更多, and then
        // taps 送审/审定 in the dialog that opens.
        AdapterView<?> actions = projects.getAdapter().getView(position(projects, named), null, projects)
                .findViewById(R.id.grid_more_list);
        actions.performItemClick(null, position(actions, item -> ((FunctionItem) item).getName().equals("更多")), 0);
        idle();
        AdapterView<?> more = ShadowDialog.getLatestDialog().findViewById(R.id.gv_mymenu_dialog_actions);
        more.performItemClick(null, position(more, item -> ((FunctionItem) item).getName().equals("送审/审定")), 0);
        idle();
        // follow returns the amounts list, and its intent is kept for backToList.
        listIntent = follow().getIntent();
        await(() -> rows().getAdapter() != null);
    }

    /** Returns to the list, which reloads on start. */
    private void backToList() throws Exception {
        // Reopens the amounts list with the saved intent, then waits for its reload.
        open(SettlementAmountActivity.class, listIntent);
        await(() -> rows().getAdapter() != null);
    }

    /** Opens the action sheet and one of its forms. */
    private <T extends Activity> T openForm(int icon) throws Exception {
        // The form type comes from the caller's variable, since follow returns whichever activity
        // the icon started.
        click(R.id.bt_action_bar);
        ShadowDialog.getLatestDialog().findViewById(icon).performClick();
        idle();
        return follow();
    }

    private ListView rows() {
        return (ListView) view(R.id.collection_list);
    }

    private View row(int position) {
        // Idles first so the rows are laid out. position counts visible child views, not adapter
        // items.
        idle();
        return rows().getChildAt(position);
    }

    private void assertRow(int position, String type, String amount, String user) {
        View row = row(position);
        // In a list row, the time view holds the amount type, the date view the amount and the
        // state view the user.
        assertEquals(type, ((TextView) row.findViewById(R.id.time)).getText().toString());
        assertEquals(amount, ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals(user, ((TextView) row.findViewById(R.id.state)).getText().toString());
    }

    /** Swipes the row to the left and taps its menu's "修改". */
    private void swipeEdit(int position) {
        View row = row(position);
        // Drags from 20 px inside the right edge, 400 px to the left at the row's vertical middle,
        // in four events, to reveal the row's menu.
        float x = rows().getWidth() - 20;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 400},
                {MotionEvent.ACTION_UP, 400}}) {
            // Each event is recycled after dispatch.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), step[0], x - step[1], y, 0);
            rows().dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
        // The menu entry is found by its text 修改.
        assertTrue(findText(row, "修改").performClick());
        idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly.
     * Returns null if none is found.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns the wheels of the open date dialog to this date and confirms. */
    private void pickDate(int year, int month, int day, int confirm) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(year - 1950);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(month - 1);
        ((WheelView) picker.findViewById(R.id.day)).setCurrentItem(day - 1);
        picker.findViewById(confirm).performClick();
        idle();
    }

    /** Opens the photo menu, chooses the camera and returns a picture from it. */
    private void takePhoto(int photoButton, int cameraChoice) throws Exception {
        // External storage is marked as mounted before the photo button is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(photoButton);
        ShadowDialog.getLatestDialog().findViewById(cameraChoice).performClick();
        // The form starts an image-capture intent for a result with an output URI. Four bytes are
        // written to that file before RESULT_OK is returned.
        Intent camera = shadowOf(current).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(output.getPath()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(current).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    /** Waits for the form's question (an AlertDialog other than the one asked before). */
    private AlertDialog awaitQuestion(AlertDialog before) throws Exception {
        // The earlier dialog is passed in so that the wait skips it, since the latest dialog may
        // still be that one.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(ask).getTitle().toString());
        return ask;
    }

    private JsonObject project(String id) {
        return server.store.project(id);
    }

    private JsonArray reviews(String id) {
        return Store.array(project(id), "reviews");
    }

    /**
     * Returns the date unpadded, as the forms show it (for example 2025-3-5), unlike
     * LocalDate.toString's 2025-03-05.
     */
    private static String today() {
        LocalDate today = LocalDate.now();
        return today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
    }

    /**
     * Returns the index of the first adapter item that passes the test, or -1 if no item does.
     */
    private static int position(AdapterView<?> list, Predicate<Object> test) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (test.test(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
