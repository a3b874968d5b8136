/*
 * Tests the payment terms screen reached from project 101's contract screen. openTerms opens the
 * contract, taps its add button, and waits until the terms have loaded and been applied. One test
 * edits the final stage and saves it. It checks the stored term, the contract list's new row, and
 * that reopening shows the saved amount unchanged. The other test feeds invalid values stage by
 * stage, each drawing its toast, and shows that no save request is sent and the stored terms stay
 * as they were.
 */
package com.calleto.reminders.project;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.calleto.reminders.R;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentTermsTest extends ProjectDriver {
    /**
     * The contract screen is kept so the test can make it current again after the terms screen
     * finishes.
     */
    private Activity contract;

    /** Opens the payment terms from the contract screen of project 101. */
    private Activity openTerms() throws Exception {
        contract = openAction("13800000001", "城南花园一期住宅楼", "合同管理");
        await(() -> !text(R.id.contract_item_title_text).isEmpty());
        click(R.id.topbar_add_btn);
        Activity terms = follow();
        // Waiting for the load request and then idling lets its answer fill the fields before any
        // read.
        await(() -> server.lastCall("/contractApp/loadAgreePage") != null);
        idle();
        return terms;
    }

    @Test
    public void loadsEditsAndSavesTheTerms() throws Exception {
        Activity terms = openTerms();
        assertEquals("terms exist, so the prepayment is no longer edited", View.GONE, view(R.id.prepay_layout).getVisibility());
        assertEquals("600.00", text(R.id.progress_amount));
        // 600 of the 1200 contract price gives 50.00 percent.
        assertEquals("50.00", text(R.id.progress_percent));
        assertEquals("开工", text(R.id.progress_stage));
        assertEquals("900.00", text(R.id.completion_amount));
        type(R.id.final_amount, "730");
        // The percent follows the typed amount: 730 of 1200 is 0.60833, shown as 60.83.
        assertEquals("60.83", text(R.id.final_percent));
        type(R.id.final_value, "15");
        click(R.id.final_date);
        // Row 1 of the unit picker shows "天，" on the button, but the store keeps only "天".
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.date_unit_list_view), 1);
        assertEquals("天，", text(R.id.final_date));
        click(R.id.save_button);
        awaitToast("保存成功");
        assertTrue(terms.isFinishing());
        // The saved term sits at index 1 of the three stored terms, with payName "2".
        JsonObject saved = Store.array(project("101"), "agreeTerms").get(1).getAsJsonObject();
        assertEquals("2", Store.text(saved, "payName"));
        assertEquals("730.00", Store.text(saved, "payAmount"));
        assertEquals("60.83", Store.text(saved, "payPercent"));
        assertEquals("15", Store.text(saved, "dvalue"));
        assertEquals("天", Store.text(saved, "unit"));
        assertEquals("张三", Store.text(saved, "lastUpdateUser"));
        assertEquals(3, Store.array(project("101"), "agreeTerms").size());
        // view() reads from current, so pointing it back at the contract screen makes the list
        // checks read that screen.
        current = contract;
        await(() -> rows((AdapterView<?>) view(R.id.contract_project_clause_list)).size() == 3);
        assertEquals("还有300.00万未约定", text(R.id.contract_empty_text));
        // On reopening, the amount saved stands and the rounded percent does not recompute it.
        click(R.id.topbar_add_btn);
        follow();
        await(() -> text(R.id.final_percent).equals("60.83"));
        assertEquals("730.00", text(R.id.final_amount));
    }

    @Test
    public void theChecksShowTheirMessagesAndSendNothing() throws Exception {
        openTerms();
        // Each case names a field, the value typed into it, and the toast expected on save. An
        // empty toast means the value is only typed to restore a valid state for the cases after
        // it.
        String[][] cases = {
                {"final_amount", "1000", "后一阶段金额应大于前一阶段金额"},
                {"final_amount", "", ""},
                {"completion_amount", "1300", "填写的金额不能超过合同价"},
                {"completion_amount", ".", "请输入正确的金额"},
                {"completion_amount", "900", ""},
                {"completion_amount", "", ""},
                {"progress_amount", "1300", "填写的金额不能超过合同价"},
                {"progress_amount", "600", ""},
                {"completion_amount", "900", ""},
                {"completion_value", ".", "请输入正确的天或年"},
                {"progress_value", ".", "请输入正确的天或年"}};
        for (String[] c : cases) {
            // getIdentifier turns the field name into its view id, so the cases can name fields as
            // text.
            type(current.getResources().getIdentifier(c[0], "id", current.getPackageName()), c[1]);
            if (!c[2].isEmpty()) {
                click(R.id.save_button);
                awaitToast(c[2]);
            }
        }
        assertNull(server.lastCall("/contractApp/saveContractAgreePage"));
        // The stored final amount keeps the value it loaded with, since nothing was saved.
        assertEquals("900.00", Store.text(Store.array(project("101"), "agreeTerms").get(1).getAsJsonObject(), "payAmount"));
    }
}
