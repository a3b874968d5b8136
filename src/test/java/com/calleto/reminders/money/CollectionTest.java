/*
 * Works the 收款录入 list of project 101, which shows invoices and payments together. Its swipe menu
 * deletes an entry or opens it for editing, and the add button's sheet opens the invoice or the
 * payment form. Each save or delete is checked in the server store and through
 * ProjectFigures.collected, and reopening the list shows the new row first. The input checks and
 * the demo user are each shown to send no save or delete request, and an edit whose payment
 * vanished meanwhile stores nothing.
 */
package com.calleto.reminders.money;

import android.app.Activity;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.CollectionInputActivity;
import com.calleto.reminders.activity.CollectionInvoiceActivity;
import com.calleto.reminders.activity.CollectionReceivableActivity;
import com.calleto.reminders.activity.MainActivity;
import com.calleto.reminders.constant.AppConstants;
import com.calleto.reminders.standin.ProjectFigures;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payments and invoices of a project, their forms, and deleting from the swipe menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CollectionTest extends MoneyDriver {
    static final String LIST = "/collectionApp/getCollectionListPage";
    static final String SAVE_INVOICE = "/invoiceApp/getInvoiceUpdatePage";
    static final String SAVE_PAYMENT = "/collectionApp/getCollectionUpdatePage";
    /**
     * Today's date as yyyy-MM-dd, taken once, which new entries' dates are compared with.
     */
    static final String TODAY = LocalDate.now().toString();

    @After
    public void endDemo() {
        // isSelected is a static field, so without this reset a value set during one test would
        // still be set in the next.
        AppConstants.isSelected = false;
    }

    /** Opens 收款录入 of project 101 and waits for its list. */
    ListView openList() throws Exception {
        assertTrue(openAction("城南花园一期住宅楼", "收款录入") instanceof CollectionInputActivity);
        return awaitList();
    }

    ListView awaitList() throws Exception {
        // Both the header's contract number and at least one child view are awaited, so rows()
        // reads a populated list.
        await(() -> text(R.id.text_count).equals("HT-2023-101") && ((ListView) view(R.id.listview)).getChildCount() > 0);
        return (ListView) view(R.id.listview);
    }

    /** Opens the form the add sheet's option (1 invoice, 2 payment) starts. */
    Activity openForm(int option) throws Exception {
        // Here btn_back opens the add sheet; option 1 starts the invoice form and option 2 the
        // payment form.
        click(R.id.btn_back);
        clickInDialog(option);
        return follow();
    }

    /**
     * Reads the date of entry i of the project's invoices or payments array, so the expectations
     * follow the store's dates rather than fixed ones.
     */
    static String date(JsonObject project, String key, int i) {
        return text(project.getAsJsonArray(key).get(i).getAsJsonObject(), "date");
    }

    @Test
    public void theListShowsInvoicesAndPaymentsNewestFirstAndTheSwipeMenuDeletesThem() throws Exception {
        ListView list = openList();
        JsonObject p = project("101");
        // Newest first: entry 1 of each array comes above entry 0, and within each pair the
        // payment comes above the invoice.
        assertEquals("收款 150.00万 收款人： 张三 收款日期： " + date(p, "payments", 1) + "\n"
                + "发票 150.00万 签收人： 刘经理 开票日期： " + date(p, "invoices", 1) + "\n"
                + "收款 300.00万 收款人： 张三 收款日期： " + date(p, "payments", 0) + "\n"
                + "发票 300.00万 签收人： 刘经理 开票日期： " + date(p, "invoices", 0), rows(list));
        // The id sent shows that this swipe hit the newer invoice, inv-2.
        swipeMenu(R.id.listview, "刘经理", "删除");
        awaitToast("删除发票成功");
        assertEquals("inv-2", server.lastCall("/invoiceApp/getInvoiceDeletePage").get("id"));
        await(() -> rows(list).split("\n").length == 3);
        // With that invoice gone, 150.00万 appears only on the newer payment, so this deletes it
        // and collected falls to 300.
        swipeMenu(R.id.listview, "150.00万", "删除");
        awaitToast("删除收款成功");
        await(() -> rows(list).split("\n").length == 2);
        assertEquals("收款 300.00万 收款人： 张三 收款日期： " + date(p, "payments", 0) + "\n"
                + "发票 300.00万 签收人： 刘经理 开票日期： " + date(p, "invoices", 0), rows(list));
        assertEquals(1, p.getAsJsonArray("invoices").size());
        assertEquals(new BigDecimal("300"), ProjectFigures.collected(p));
    }

    @Test
    public void anInvoiceWithAPhotoIsAddedAndShowsInTheList() throws Exception {
        openList();
        assertTrue(openForm(R.id.btn_option_1) instanceof CollectionInvoiceActivity);
        type(R.id.amount_edit, "88.5");
        type(R.id.user_nick_edit, "周会计");
        takePhoto(R.id.invoice_add_button, R.id.camera_button);
        assertEquals("1/1", text(R.id.photo_count_text));
        click(R.id.submit_button);
        awaitToast("成功返回数据");
        assertTrue(current.isFinishing());
        JsonArray invoices = project("101").getAsJsonArray("invoices");
        // New invoices are appended, so the last entry is the one just saved, with its amount
        // stored to two decimals and both of its dates set to today.
        JsonObject invoice = invoices.get(invoices.size() - 1).getAsJsonObject();
        assertEquals("88.50", text(invoice, "amount"));
        assertEquals(TODAY, text(invoice, "date"));
        assertEquals(TODAY, text(invoice, "submitDate"));
        assertEquals(1, invoice.getAsJsonArray("photos").size());
        reopen();
        assertEquals("发票 88.50万 签收人： 周会计 开票日期： " + TODAY, rows(awaitList()).split("\n")[0]);
    }

    @Test
    public void aPaymentIsAddedAndChangedAndCountsInTheCollectedTotal() throws Exception {
        openList();
        assertTrue(openForm(R.id.btn_option_2) instanceof CollectionReceivableActivity);
        type(R.id.amount_edit, "120");
        click(R.id.choose_person_text);
        ListView people = ShadowDialog.getLatestDialog().findViewById(R.id.person_list);
        // Position 1 picks the second person in the dialog, stored as userId 2.
        people.performItemClick(null, 1, 1);
        assertEquals("李四", text(R.id.choose_person_text));
        click(R.id.submit);
        awaitToast("保存成功");
        assertTrue(current.isFinishing());
        JsonObject project = project("101");
        JsonArray payments = project.getAsJsonArray("payments");
        JsonObject payment = payments.get(payments.size() - 1).getAsJsonObject();
        assertEquals("120.00", text(payment, "amount"));
        assertEquals("2", text(payment, "userId"));
        // 570.00 = 450 collected before + 120 new; after the change to 200 it becomes 650.00, and
        // the count stays 3, so the edit replaced the entry rather than adding one.
        assertEquals(new BigDecimal("570.00"), ProjectFigures.collected(project));
        reopen();
        assertEquals("收款 120.00万 收款人： 李四 收款日期： " + TODAY, rows(awaitList()).split("\n")[0]);
        swipeMenu(R.id.listview, "120.00万", "修改");
        assertTrue(follow() instanceof CollectionReceivableActivity);
        assertEquals("120.00", text(R.id.amount_edit));
        assertEquals("李四", text(R.id.choose_person_text));
        assertEquals(TODAY, text(R.id.date_text));
        type(R.id.amount_edit, "200");
        click(R.id.submit);
        await(() -> current.isFinishing());
        // payment is the stored object the edit updated, so its id must equal the id the save
        // request carried.
        assertEquals(text(payment, "id"), server.lastCall(SAVE_PAYMENT).get("id"));
        assertEquals("200.00", text(payment, "amount"));
        assertEquals(new BigDecimal("650.00"), ProjectFigures.collected(project));
        assertEquals(payments.size(), 3);
    }

    @Test
    public void theFormsChecksShowTheirMessagesAndSendNothing() throws Exception {
        openList();
        // Each pair holds a sheet option and that form's submit id; the invoice form gets a signer
        // before the amount checks, and the payment form gets an amount and a person.
        int[][] forms = {{R.id.btn_option_1, R.id.submit_button}, {R.id.btn_option_2, R.id.submit}};
        String[][] checks = {{"", "请填写信息，不能为空"}, {".", "金额输入不合法"}, {"123456789012", "输入金额超过13位，请重新输入"}};
        for (int[] form : forms) {
            openForm(form[0]);
            if (form[0] == R.id.btn_option_1) {
                type(R.id.user_nick_edit, "周会计");
            } else {
                type(R.id.amount_edit, "10");
                // With an amount but no person chosen, the payment form still refuses as empty.
                clickForToast(form[1], "请填写信息，不能为空");
                click(R.id.choose_person_text);
                ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.person_list)).performItemClick(null, 1, 1);
            }
            for (String[] check : checks) {
                type(R.id.amount_edit, check[0]);
                clickForToast(form[1], check[1]);
            }
            if (form[0] == R.id.btn_option_1) {
                type(R.id.amount_edit, "10");
                // A valid amount with an empty signer is refused too, so both fields are required.
                type(R.id.user_nick_edit, "");
                clickForToast(form[1], "请填写信息，不能为空");
            }
            current = screen;
        }
        assertEquals(0, calls(SAVE_INVOICE) + calls(SAVE_PAYMENT));
    }

    @Test
    public void anEditOfAPaymentDeletedMeanwhileIsRefusedAndStoresNothing() throws Exception {
        openList();
        swipeMenu(R.id.listview, "300.00万", "修改");
        follow();
        JsonArray payments = project("101").getAsJsonArray("payments");
        // The stored payment is removed while its edit form is open, so the save finds no record:
        // 无数据 shows, and the remaining 150 payment keeps its amount.
        payments.remove(0);
        type(R.id.amount_edit, "350");
        click(R.id.submit);
        awaitToast("无数据");
        assertEquals(1, payments.size());
        assertEquals("150", text(payments.get(0).getAsJsonObject(), "amount"));
    }

    @Test
    public void theDemoUserCanNeitherDeleteNorSave() throws Exception {
        app().getSharedPreferences("ISFIRST", 0).edit().putBoolean("isFirst", false).commit();
        launch();
        click(R.id.serverSelectButton);
        // This popup entry must lead to MainActivity as the demo user; from there a delete shows
        // 演示用户无权操作, and the edit form's submit button can't be clicked.
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.thisMonthIncomeLayout).performClick();
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertTrue(follow() instanceof MainActivity);
        tapAction("城南花园一期住宅楼", "收款录入");
        awaitList();
        swipeMenu(R.id.listview, "刘经理", "删除");
        awaitToast("演示用户无权操作");
        swipeMenu(R.id.listview, "刘经理", "修改");
        follow();
        assertFalse(view(R.id.submit_button).isClickable());
        // Neither delete endpoint nor the invoice save received any request.
        assertEquals(0, calls("/invoiceApp/getInvoiceDeletePage") + calls("/collectionApp/getCollectionDeletePage"));
        assertNull(server.lastCall(SAVE_INVOICE));
    }
}
