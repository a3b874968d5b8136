/*
 * Drives the deposit screens of a project through MoneyDriver. Each test logs in, opens the
 * project's "保证金" action, works the screens, and then checks both the views and the project record
 * the server stores. The photo test takes a camera picture and checks the upload. The add test
 * runs the form's checks before it saves a guarantee-type deposit. The return test returns the
 * whole deposit. The add and return tests both reopen the screen from its first intent to see what
 * the list and buttons show afterwards. Store reads come only after an awaited toast or finish, so
 * the server has answered first.
 */
package com.calleto.reminders.money;

import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.AddDepositActivity;
import com.calleto.reminders.activity.DepositActivity;
import com.calleto.reminders.activity.ReturnDepositActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The project's deposit, its photos, adding or changing it and its return. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DepositTest extends MoneyDriver {
    /**
     * calls(SAVE) counts requests to this path, which lets the add test prove that no rejected
     * submit reached the server.
     */
    static final String SAVE = "/contractApp/saveMarginPage";

    @Test
    public void theDepositShowsWithItsPhotosAndATakenPhotoIsUploadedAndShown() throws Exception {
        // openAction returns the screen that the row's action started, so the instanceof check
        // proves the action leads to the deposit screen.
        assertTrue(openAction("城南花园一期住宅楼", "保证金") instanceof DepositActivity);
        await(() -> text(R.id.contract_item_title_text).equals("HT-2023-101"));
        // rows joins the visible texts of each shown row with single spaces, and the rows with
        // newlines. Element [0] is the first row, the deposit itself.
        assertEquals("保证金额　 50.00万 退款日期　 2027-06-30 保证金方式 保证金", rows((ListView) view(R.id.deposit_manage_deposit_list)).split("\n")[0]);
        // takePhoto writes a few bytes at the camera's output path and answers RESULT_OK, and that
        // answer is what starts the upload.
        takePhoto(R.id.project_detail_camera_iv, R.id.photo_camera_btn);
        awaitToast("上传成功");
        await(() -> text(R.id.cycle_page_tv).equals("1/1"));
        JsonObject photo = project("101").getAsJsonObject("deposit").getAsJsonArray("photos").get(0).getAsJsonObject();
        // The page counter shows the stored photo's lastUpdateTime, which ties the shown photo to
        // the saved one.
        assertEquals(text(photo, "lastUpdateTime"), text(R.id.cycle_page_count_tv));
        assertTrue(server.lastCall("/contractApp/uploadMarginFilePage").files.containsKey("file"));
    }

    @Test
    public void aDepositIsAddedAfterTheFormsChecksAndShown() throws Exception {
        openAction("地铁三号线站台装饰", "保证金");
        await(() -> text(R.id.contract_item_title_text).equals("HT-2022-106"));
        click(R.id.project_detail_add_deposit_btn);
        assertTrue(follow() instanceof AddDepositActivity);
        // Month and day are not zero-padded here, unlike LocalDate.toString(), which the store
        // check further down uses.
        String today = LocalDate.now().getYear() + "-" + LocalDate.now().getMonthValue() + "-" + LocalDate.now().getDayOfMonth();
        assertEquals(today, text(R.id.deposit_back_date));
        // Each pair is the typed amount and the toast it must draw. "30" is a valid amount, yet it
        // still draws the empty-input toast until a deposit type is picked, so the type is chosen
        // right after that case.
        String[][] checks = {{"30", "输入不能为空"}, {".", "金额输入不合法"}, {"123456789012", "输入金额超过13位，请重新输入"}};
        for (String[] check : checks) {
            type(R.id.edit_margin, check[0]);
            // clickForToast waits for the toast count to grow, so each case reads its own new
            // toast even when texts repeat.
            clickForToast(R.id.btn_info_upload, check[1]);
            if (check[0].equals("30")) {
                click(R.id.deposit_type);
                clickInDialog(R.id.guarantee_btn);
                assertEquals("保函", text(R.id.deposit_type));
            }
        }
        assertEquals(0, calls(SAVE));
        type(R.id.edit_margin, "30");
        click(R.id.btn_info_upload);
        // The add screen finishes after a successful save, so waiting here ensures the store holds
        // the deposit before it is read.
        await(() -> current.isFinishing());
        // The request carries the type as its shown text, while the stored record keeps it as "0".
        assertEquals("保函", server.lastCall(SAVE).get("marginType"));
        JsonObject deposit = project("106").getAsJsonObject("deposit");
        // The typed 30 is stored with two decimals as "30.00" and listed as "30.00万".
        assertEquals("30.00", text(deposit, "margin"));
        assertEquals("0", text(deposit, "marginType"));
        assertEquals(LocalDate.now().toString(), text(deposit, "refundDate"));
        // reopen starts the same activity class with the intent first captured, so the list loads
        // again from the server.
        reopen();
        await(() -> text(R.id.deposit_item_amount_text).equals("张三"));
        assertTrue(rows((ListView) view(R.id.deposit_manage_deposit_list)).startsWith("保证金额　 30.00万 退款日期　 "
                + LocalDate.now() + " 保证金方式 保函"));
        // The button bar stays shown while the deposit is unreturned, in contrast to the return
        // test's end.
        assertTrue(view(R.id.deposit_manage_button_bar).isShown());
    }

    @Test
    public void theReturnIsStoredAndTheDepositShowsAsReturned() throws Exception {
        openAction("城南花园一期住宅楼", "保证金");
        await(() -> text(R.id.contract_item_title_text).equals("HT-2023-101"));
        click(R.id.deposit_manage_return_btn);
        assertTrue(follow() instanceof ReturnDepositActivity);
        assertEquals("HT-2023-101", text(R.id.contract_number));
        assertEquals("50.00万", text(R.id.margin));
        assertEquals("保证金", text(R.id.margin_type));
        // Submitting without edits returns the full amount shown, 50.00万, which the store then
        // holds as "50.00".
        click(R.id.submit_button);
        awaitToast("保证金退还成功");
        JsonObject deposit = project("101").getAsJsonObject("deposit");
        assertEquals("50.00", text(deposit, "returnMoney"));
        assertEquals(LocalDate.now().toString(), text(deposit, "returnDate"));
        // Reopened, the deposit shows its return and can't be changed or returned again.
        reopen();
        await(() -> text(R.id.deposit_item_amount_text).equals("张三"));
        // The return is listed as a second row, after the deposit row.
        assertEquals("退还金额　 50.00万 实际日期　 " + LocalDate.now() + " 保证金方式 保证金",
                rows((ListView) view(R.id.deposit_manage_deposit_list)).split("\n")[1]);
        assertEquals("保证金已退还", text(R.id.project_detail_add_deposit_btn));
        assertFalse(view(R.id.project_detail_add_deposit_btn).isClickable());
        assertFalse(view(R.id.deposit_manage_button_bar).isShown());
    }
}
