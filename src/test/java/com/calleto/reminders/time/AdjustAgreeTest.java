package com.calleto.reminders.time;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.standin.ProjectFigures;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The screen stacks a summary, the history and the input rows: it needs a phone's height (Robolectric's default is 470dp). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AdjustAgreeTest extends TimeScreens {
    /**
     * Typed into the project search to reach the row, and shown again as the party name on the
     * screen.
     */
    private static final String PROJECT = "城南花园一期住宅楼";

    private void open() throws Exception {
        openAction("13800000001", "123456", PROJECT, "调整付款约定");
        // The store starts with one adjustment for this project, so one row means the first load
        // has finished.
        await(() -> rows() == 1);
    }

    private ListView list() {
        return (ListView) view(R.id.lv_adjust_items);
    }

    private int rows() {
        // Counts zero until the list has an adapter, so awaits can poll before the first load sets
        // one.
        return list().getAdapter() == null ? 0 : list().getAdapter().getCount();
    }

    private JsonArray adjustments() {
        return Store.array(server.store.project("101"), "adjustments");
    }

    /** Adds an input row and fills it: the amount typed, the date picked with the month wheel turned by months. */
    private View addRow(String amount, int months) {
        click(R.id.btn_payitem_add);
        LinearLayout rows = (LinearLayout) view(R.id.payItemContainer);
        // Each tap appends a row, so the newest row is the last child of the container.
        View row = rows.getChildAt(rows.getChildCount() - 1);
        ((EditText) row.findViewById(R.id.edit_adjust_amount)).setText(amount);
        // A zero skips the picker and leaves the date unpicked; the checks test relies on this to
        // build a row with no date.
        if (months != 0) {
            row.findViewById(R.id.btn_adjust_date).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            turn(picker.findViewById(R.id.month), months);
            picker.findViewById(R.id.complete_btn).performClick();
            idle();
        }
        return row;
    }

    /**
     * The picked date as the button shows it, which is also the text the upload sends as payDate.
     */
    private static String dateOf(View row) {
        return ((TextView) row.findViewById(R.id.btn_adjust_date)).getText().toString();
    }

    @Test
    public void adjustmentsAreListedAddedAsOneAndDeleted() throws Exception {
        open();
        LocalDate today = LocalDate.now();
        JsonObject project = server.store.project("101");
        assertEquals("HT-2023-101", text(R.id.project_name));
        assertEquals(PROJECT, text(R.id.party_name));
        assertEquals("未竣工", text(R.id.project_price));
        // Expected figures come from the same store data and today's date, so the check holds on
        // any day.
        assertEquals(ProjectFigures.money(ProjectFigures.monthPlan(project, today)) + "万", text(R.id.sign_date));
        assertEquals(ProjectFigures.money(ProjectFigures.monthIncome(project, today)) + "万", text(R.id.agree_date));
        assertEquals("张三", text(R.id.edit_remark));
        assertTrue(shows(row(list(), "2024-05-20"), "150.00"));

        // Dates one and two months ahead keep both rows valid and distinct.
        String first = dateOf(addRow("20", 1));
        String second = dateOf(addRow("35.5", 2));
        click(R.id.btn_info_upload);
        awaitToast("调整付款约定成功");
        // Three rows means the seeded one plus both new ones after the list reloads; the input
        // rows are cleared too.
        await(() -> rows() == 3);
        assertEquals(0, ((LinearLayout) view(R.id.payItemContainer)).getChildCount());
        JsonArray sent = JsonParser.parseString(server.lastCall("/contractApp/updateContractAgreePage").get("content"))
                .getAsJsonObject().getAsJsonArray("adjustList");
        assertEquals(first, Store.text(sent.get(0).getAsJsonObject(), "payDate"));
        // Amounts go out with two decimals, so "35.5" is sent as "35.50".
        assertEquals("35.50", Store.text(sent.get(1).getAsJsonObject(), "payAmount"));
        assertEquals(3, adjustments().size());
        assertEquals("20.00", Store.text(adjustments().get(1).getAsJsonObject(), "amount"));
        // The button shows month and day without padding; the regex pads single digits, so "-7-5"
        // becomes "-07-05" before parsing, while the store holds the padded ISO form.
        assertEquals(LocalDate.parse(second.replaceAll("-(\\d)(?=-|$)", "-0$1")).toString(),
                Store.text(adjustments().get(2).getAsJsonObject(), "date"));

        // Deleting the seeded row leaves the two new ones in both the list and the store.
        swipeMenu(list(), "2024-05-20", "删除");
        await(() -> rows() == 2);
        assertNull(row(list(), "2024-05-20"));
        assertEquals(2, adjustments().size());
    }

    @Test
    public void rowsThatFailTheChecksAreNotSent() throws Exception {
        open();
        // An upload with no input rows at all must send nothing either; the check comes at the
        // end.
        click(R.id.btn_info_upload);
        View row = addRow("", 1);
        click(R.id.btn_info_upload);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.edit_adjust_amount)).setText("12345678901");
        click(R.id.btn_info_upload);
        assertEquals(AppConstants.amountTooLongMessage, ShadowToast.getTextOfLatestToast());
        ((EditText) row.findViewById(R.id.edit_adjust_amount)).setText(".");
        click(R.id.btn_info_upload);
        assertEquals(AppConstants.invalidAmountMessage, ShadowToast.getTextOfLatestToast());
        // The second row has an amount but no date, so after the first row is fixed the
        // empty-input message comes from it.
        addRow("8", 0);
        ((EditText) row.findViewById(R.id.edit_adjust_amount)).setText("8");
        click(R.id.btn_info_upload);
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // None of the failed attempts reached the server, and the store still holds only the
        // seeded row.
        assertNull(server.lastCall("/contractApp/updateContractAgreePage"));
        assertEquals(1, adjustments().size());
    }

    @Test
    public void removingARowSubmitsTheRowsLeft() throws Exception {
        open();
        View removed = addRow("10", 1);
        View kept = addRow("30", 3);
        // The removed row's view is gone, so only the row with 30 and its date is sent.
        removed.findViewById(R.id.btn_remove_item).performClick();
        click(R.id.btn_info_upload);
        awaitToast("调整付款约定成功");
        JsonArray sent = JsonParser.parseString(server.lastCall("/contractApp/updateContractAgreePage").get("content"))
                .getAsJsonObject().getAsJsonArray("adjustList");
        assertEquals(1, sent.size());
        assertEquals("30.00", Store.text(sent.get(0).getAsJsonObject(), "payAmount"));
        assertEquals(dateOf(kept), Store.text(sent.get(0).getAsJsonObject(), "payDate"));
    }

    @Test
    public void theDemoUserCannotDeleteOrSubmit() throws Exception {
        openActionAsDemo(PROJECT, "调整付款约定");
        await(() -> rows() == 1);
        // For the demo user the upload button is not clickable at all, and a delete is refused
        // with a toast before any server call.
        assertFalse(view(R.id.btn_info_upload).isClickable());
        swipeMenu(list(), "2024-05-20", "删除");
        awaitToast("演示用户无权操作");
        assertNull(server.lastCall("/contractApp/deleteAgreeAdjustPage"));
        assertEquals(1, adjustments().size());
    }
}
