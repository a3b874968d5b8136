package com.calleto.reminders.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.CompleteProjectActivity;
import com.calleto.reminders.activity.ContractPhotoActivity;
import com.calleto.reminders.activity.FinishProjectActivity;
import com.calleto.reminders.activity.StartProjectActivity;
import com.calleto.reminders.activity.TimeManagementActivity;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.standin.StandInServer;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimeManagementTest extends TimeScreens {
    /**
     * Phone number used to log in as a regular user; the password is passed next to it.
     */
    private static final String ZHANG = "13800000001";

    private ActivityController<TimeManagementActivity> timeList(String project) throws Exception {
        ActivityController<TimeManagementActivity> list = openAction(ZHANG, "123456", project, "时间管理");
        // Waits only for an adapter, not a row count, because a project may have no dates yet.
        await(() -> list().getAdapter() != null);
        return list;
    }

    private ListView list() {
        return (ListView) view(R.id.lv_back_time_msg);
    }

    private int rows() {
        // Zero while no adapter is set, so awaits can poll before the first load.
        return list().getAdapter() == null ? 0 : list().getAdapter().getCount();
    }

    private JsonObject project(String id) {
        return server.store.project(id);
    }

    @Test
    public void timeListShowsTheDatesAndOffersOnlyTheMissingTypes() throws Exception {
        timeList("城南花园一期住宅楼");
        assertEquals("HT-2023-101", text(R.id.tv_add_time_status));
        assertEquals(1, rows());
        assertTrue(shows(row(list(), "开工时间"), "2023-04-01"));
        assertTrue(shows(row(list(), "开工时间"), "张三"));

        click(R.id.iv_back_time_true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // This project already has a start date, so the start item of the add sheet is disabled
        // while the completion item stays active.
        assertFalse(sheet.findViewById(R.id.id_iv_1).isClickable());
        assertTrue(sheet.findViewById(R.id.id_iv_3).isClickable());
        sheet.findViewById(R.id.id_iv_3).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(CompleteProjectActivity.class.getName(), next.getComponent().getClassName());
        // The completion screen is started in add mode for project 101, as the extras show.
        assertTrue(next.getBooleanExtra("isAdd", false));
        assertEquals("101", next.getStringExtra("projectId"));
    }

    @Test
    public void startDateIsAddedAndItsPickerStopsAtToday() throws Exception {
        ActivityController<TimeManagementActivity> list = timeList("地铁三号线站台装饰");
        // Project 106 has no dates stored, so the list is empty and every type can be added.
        assertEquals(0, rows());
        click(R.id.iv_back_time_true);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_iv_1).performClick();
        StartProjectActivity start = follow();
        LocalDate today = LocalDate.now();
        // The date text has no zero padding, so a single-digit month or day appears as one digit.
        String todayText = today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth();
        assertEquals(todayText, text(R.id.project_start_date_text));

        click(R.id.project_start_date_text);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Turning the year past the current one snaps back: the picker never goes beyond today, so
        // the text stays today's.
        turn(picker.findViewById(R.id.year_picker), 1);
        assertEquals(todayText, ((TextView) picker.findViewById(R.id.current_data_text)).getText().toString());
        // From the clamped current year, two items back gives the year two before today, which is
        // what the prefix check expects.
        turn(picker.findViewById(R.id.year_picker), -2);
        String picked = ((TextView) picker.findViewById(R.id.current_data_text)).getText().toString();
        assertTrue(picked.startsWith((today.getYear() - 2) + "-"));
        picker.findViewById(R.id.data_picker_save).performClick();
        assertEquals(picked, text(R.id.project_start_date_text));

        click(R.id.bottom_button);
        awaitToast("保存成功");
        assertTrue(start.isFinishing());
        // The request carries the date exactly as the picker showed it.
        assertEquals(picked, server.lastCall("/contractApp/saveStartDatePage").get("startDate"));
        String stored = Store.text(project("106"), "startDate");
        // Parsing and printing round-trips only for an ISO padded date, proving the server stores
        // the padded form.
        assertEquals(LocalDate.parse(stored).toString(), stored);

        // Resuming the list's controller makes it reload and show the new start row.
        returnTo(list);
        await(() -> rows() == 1);
        assertTrue(shows(row(list(), "开工时间"), stored));
        assertTrue(shows(row(list(), "开工时间"), "张三"));
    }

    @Test
    public void completedDateIsSavedWithPhotosAndAnEditAddsPhotosBesideTheOld() throws Exception {
        ActivityController<TimeManagementActivity> list = timeList("城南花园一期住宅楼");
        click(R.id.iv_back_time_true);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_iv_2).performClick();
        FinishProjectActivity finish = follow();
        takePhoto(R.id.add_image, R.id.photo_camera_btn);
        // The counter reads taken over limit slots, one photo of one here.
        assertEquals("1/1", text(R.id.item_image_text));
        click(R.id.finish_manage_submit);
        awaitToast("保存成功");
        assertTrue(finish.isFinishing());
        // The saved finished date keeps its photo in the project's completedDatePhotos array.
        assertEquals(1, Store.array(project("101"), "completedDatePhotos").size());
        String photo = Store.text(Store.array(project("101"), "completedDatePhotos").get(0).getAsJsonObject(), "filePath");

        returnTo(list);
        await(() -> rows() == 2);
        assertEquals(View.VISIBLE, row(list(), "完工时间").findViewById(R.id.arrow).getVisibility());
        // Position 1 is the finished row, second after the start row; tapping it opens the photo
        // viewer.
        list().performItemClick(row(list(), "完工时间"), 1, 1);
        Intent photos = shadowOf(app()).getNextStartedActivity();
        assertEquals(ContractPhotoActivity.class.getName(), photos.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<PhotoFile> shown = (List<PhotoFile>) photos.getSerializableExtra("pictureList");
        // The viewer gets the stored photo list through the "pictureList" extra.
        assertEquals(photo, shown.get(0).filePath);

        swipeMenu(list(), "完工时间", "修改");
        FinishProjectActivity edit = follow();
        // The edit screen starts with the old photo already counted, so a new one makes two.
        assertEquals("1/1", text(R.id.item_image_text));
        takePhoto(R.id.add_image, R.id.photo_camera_btn);
        assertEquals("1/2", text(R.id.item_image_text));
        click(R.id.finish_manage_submit);
        awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        StandInServer.Call save = server.lastCall("/contractApp/saveCompletedDatePage");
        // The edit uploads only the new file, yet the store then holds both photos, with the old
        // one still first.
        assertEquals(1, save.files.size());
        assertEquals(2, Store.array(project("101"), "completedDatePhotos").size());
        assertEquals(photo, Store.text(Store.array(project("101"), "completedDatePhotos").get(0).getAsJsonObject(), "filePath"));
    }

    @Test
    public void aConflictingDateIsStoredOnlyWhenTheQuestionIsConfirmed() throws Exception {
        timeList("滨江商业综合体");
        swipeMenu(list(), "竣工时间", "修改");
        CompleteProjectActivity complete = follow();
        // Project 102 has a completion date stored, which the edit screen shows first.
        assertEquals("2024-09-15", text(R.id.tv_date));
        click(R.id.tv_date);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Six months back moves the completion date before the stored finished date, which is the
        // conflict the question names.
        turn(picker.findViewById(R.id.month), -6);
        picker.findViewById(R.id.tv_confirm_date).performClick();
        // The picker writes the month unpadded, as in the start screen.
        assertEquals("2024-3-15", text(R.id.tv_date));
        takePhoto(R.id.iv_add_photo, R.id.btn_camera);

        click(R.id.btn_submit);
        AlertDialog question = awaitQuestion();
        assertEquals("竣工时间与完工时间2024-06-30先后不符，确定保存吗？", shadowOf(question).getMessage().toString());
        // Refusing must leave both the date and the photo list unchanged, with no confirm call.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(server.lastCall("/contractApp/confirmSaveCompletionDate"));
        assertEquals("2024-09-15", Store.text(project("102"), "completionDate"));
        assertEquals(0, Store.array(project("102"), "completionDatePhotos").size());

        click(R.id.btn_submit);
        // On the second submit, confirming sends the date and photo through the confirm endpoint
        // and closes the screen.
        awaitQuestion().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(complete::isFinishing);
        StandInServer.Call confirm = server.lastCall("/contractApp/confirmSaveCompletionDate");
        // The confirm call carries "sel" with this value for a completion date.
        assertEquals("4", confirm.get("sel"));
        assertEquals(1, confirm.files.size());
        // The unpadded text from the screen is stored in padded ISO form.
        assertEquals("2024-03-15", Store.text(project("102"), "completionDate"));
        assertEquals(1, Store.array(project("102"), "completionDatePhotos").size());
    }

    @Test
    public void changingAStoredDateAsksFirst() throws Exception {
        ActivityController<TimeManagementActivity> list = timeList("城南花园一期住宅楼");
        swipeMenu(list(), "开工时间", "修改");
        StartProjectActivity start = follow();
        assertEquals("2023-04-01", text(R.id.project_start_date_text));
        // Saving the same date asks nothing and goes straight to the success toast.
        click(R.id.bottom_button);
        awaitToast("修改成功");
        assertTrue(start.isFinishing());

        returnTo(list);
        swipeMenu(list(), "开工时间", "修改");
        follow();
        click(R.id.project_start_date_text);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Two days later on the day wheel makes the date differ, so the save asks first, naming
        // the old and new dates.
        turn(picker.findViewById(R.id.date_picker), 2);
        picker.findViewById(R.id.data_picker_save).performClick();
        click(R.id.bottom_button);
        AlertDialog question = awaitQuestion();
        assertEquals("已有开工时间2023-04-01，确定改为2023-04-03吗？", shadowOf(question).getMessage().toString());
        // Nothing is stored while the question is still open.
        assertEquals("2023-04-01", Store.text(project("101"), "startDate"));
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the confirm request and the edit screen closing, since either can land
        // first.
        await(() -> server.lastCall("/contractApp/confirmSaveStartDate") != null && current.isFinishing());
        // The start-date confirm call carries "sel" with this value.
        assertEquals("3", server.lastCall("/contractApp/confirmSaveStartDate").get("sel"));
        assertEquals("2023-04-03", Store.text(project("101"), "startDate"));
    }

    @Test
    public void aDateRecordIsDeletedFromItsSwipeMenu() throws Exception {
        timeList("城南花园一期住宅楼");
        swipeMenu(list(), "开工时间", "删除");
        awaitToast("删除成功");
        await(() -> rows() == 0);
        // A delete removes the startDate key from the project rather than blanking it.
        assertFalse(project("101").has("startDate"));
    }

    @Test
    public void theDemoUserCannotDeleteADate() throws Exception {
        openActionAsDemo("城南花园一期住宅楼", "时间管理");
        await(() -> rows() == 1);
        swipeMenu(list(), "开工时间", "删除");
        awaitToast("演示用户无权操作");
        // The refusal happens before any request, so the store keeps the start date.
        assertNull(server.lastCall("/contractApp/deleteStartDatePage"));
        assertTrue(project("101").has("startDate"));
    }

    @Test
    public void theListClosesForAProjectWithoutContract() throws Exception {
        TimeManagementActivity screen = this.<TimeManagementActivity>openActionAsDemo("人民医院门诊楼装修", "时间管理").get();
        // A project without a contract makes the list toast and finish straight away, with no rows
        // to wait for.
        awaitToast("合同不存在,该功能无法操作");
        assertTrue(screen.isFinishing());
    }
}
