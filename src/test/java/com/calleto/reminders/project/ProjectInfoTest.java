/*
 * Checks the reconciliation screen that a project row's 对账信息 action opens. It reads the project's
 * basic fields, the payment figures in units of 万, the contract terms and the overdue plans, then
 * opens each of the top-right menu's four entries. Expected figures come from the server's stored
 * project 101. The year-end figure is computed with ProjectFigures from today's date because it
 * depends on when the test runs.
 */
package com.calleto.reminders.project;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.ContractInfoTipActivity;
import com.calleto.reminders.activity.tips.DepositTipActivity;
import com.calleto.reminders.activity.tips.ProjectAddressListTipActivity;
import com.calleto.reminders.standin.ProjectFigures;
import com.calleto.reminders.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectInfoTest extends ProjectDriver {
    @Test
    public void showsTheProjectItsTermsAndOverduePlansAndOpensTheTips() throws Exception {
        openAction("13800000001", "城南花园一期住宅楼", "对账信息");
        // The name field fills only after the project loads; every other field is read after this
        // wait.
        await(() -> !text(R.id.TextView_project_name).isEmpty());
        assertEquals("GC-101", text(R.id.TextView_project_number));
        assertEquals("城南置业有限公司", text(R.id.TextView_party_name));
        assertEquals("1200.00万", text(R.id.TextView_project_price));
        assertEquals("2023-03-01", text(R.id.TextView_signed_date));
        assertEquals("未竣工", text(R.id.TextView_project_stage));
        assertEquals("否", text(R.id.TextView_is_closing));
        // Plans of 200 fall due this month and next; nothing was received this month.
        assertEquals("200.00万", text(R.id.TextView_pre_amount));
        assertEquals("0.00万", text(R.id.TextView_had_amount));
        assertEquals("200.00万", text(R.id.TextView_next_amount));
        // setScale(2) gives the computed figure the two decimals the screen prints before 万.
        assertEquals(ProjectFigures.planToYearEnd(project("101"), LocalDate.now()).setScale(2) + "万", text(R.id.TextView_eve_amount));
        List<View> terms = rows((AdapterView<?>) view(R.id.ListView_time));
        assertEquals(2, terms.size());
        assertEquals("进度款", textIn(terms.get(0), R.id.time));
        assertEquals("开工后30天内累计支付至600.00万(50.00%)", textIn(terms.get(0), R.id.remarks));
        // 450 received covers the first plan of 300 and 150 of the second.
        List<View> overdue = rows((AdapterView<?>) view(R.id.ListView_amount));
        // A single overdue row remains: its title is what is still owed and its content is the
        // date of the second stored plan.
        assertEquals(1, overdue.size());
        assertEquals("150.00万", textIn(overdue.get(0), R.id.title));
        assertEquals(Store.text(Store.array(project("101"), "plans").get(1).getAsJsonObject(), "date"),
                textIn(overdue.get(0), R.id.content));

        Class<?>[] tips = {ProjectAddressListTipActivity.class, ContractInfoTipActivity.class,
                ContractAgreeTipActivity.class, DepositTipActivity.class};
        int[] items = {R.id.RelativeLayout_popup_tip_1, R.id.RelativeLayout_popup_tip_2,
                R.id.RelativeLayout_popup_tip_3, R.id.RelativeLayout_popup_tip_4};
        // Each pass clicks the menu open again and takes the latest popup; getNextStartedActivity
        // consumes one started intent per pass, so each tip screen is checked in turn.
        for (int i = 0; i < tips.length; i++) {
            click(R.id.ImageView_menu);
            PopupWindow menu = shadowOf(app()).getLatestPopupWindow();
            menu.getContentView().findViewById(items[i]).performClick();
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(tips[i].getName(), started.getComponent().getClassName());
            // Every tip screen receives the project id as a string extra.
            assertEquals("101", started.getStringExtra("projectId"));
        }
    }
}
