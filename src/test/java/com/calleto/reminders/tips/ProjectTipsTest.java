/*
 * Walks the tip menus of project screens as a user would: openAction logs in and opens one action
 * of a named project, then tip opens a menu entry and makes the resulting screen current. Because
 * tip moves current onto each tip screen, the tests set current back to the screen that holds the
 * menu before opening the next tip. Expected values are mostly derived from the test server's
 * store through stored, storedAmounts, yearTotal and ProjectFigures, so they follow the seeded
 * data. The server's lastCall record checks which parameters each request sent, and pickYear
 * drives the year-wheel dialog shared by the chart tips.
 */
package com.calleto.reminders.tips;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ProjectAddressListTipActivity;

import com.calleto.reminders.standin.ProjectFigures;
import com.calleto.reminders.standin.Store;
import com.calleto.reminders.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project tips, from the menus of the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTipsTest extends TipDriver {

    @Test
    public void projectInfoMenuOpensAddressBookContractAgreementsAndDeposit() throws Exception {
        // The address book lists the project's people in adapter order, with each person's role
        // shown in the view whose id is address.
        Activity info = openAction("13800000001", "城南花园一期住宅楼", "对账信息");
        ProjectAddressListTipActivity book = tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_1);
        ListView people = awaitRows(R.id.addressList);
        assertEquals(List.of("张三", "李四", "演示用户"), column(people, R.id.name));
        assertEquals(List.of("催款责任人", "项目经理", "施工员"), column(people, R.id.address));
        // A click at position 1 with no view opens the action dialog for the second person.
        people.performItemClick(null, 1, 1);
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals("李四的电话号码是13800000002", ((android.widget.TextView) actions.findViewById(R.id.info_text)).getText().toString());
        actions.findViewById(R.id.action_phone_button).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());  // no call without the phone permission
        // After the permission is granted, the same tap must start an ACTION_CALL to the person's
        // number.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        people.performItemClick(null, 1, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_phone_button).performClick();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        // The SMS button starts a smsto intent for the first person, with no permission granted
        // for it.
        people.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sms_button).performClick();
        assertEquals("smsto:13800000001", shadowOf(app()).getNextStartedActivity().getDataString());

        // tip left current on the address book, so it is set back to the info screen that holds
        // the menu.
        current = info;
        tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_2);
        await(() -> !text(R.id.contract_no_tv).isEmpty());
        assertEquals("城南建设监理公司", text(R.id.party_b_tv));
        assertEquals("2023-03-01", text(R.id.tip_title_tv));
        assertEquals("1200.00万", text(R.id.contract_amount_tv));

        current = info;
        tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_3);
        ListView terms = awaitRows(R.id.agree_listview);
        // Agreement rows put the formatted payAmount in the view with id date and the term type in
        // the view with id time.
        assertEquals(storedAmounts("101", "agreeTerms", "payAmount"), column(terms, R.id.date));
        assertEquals("进度款", column(terms, R.id.time).get(0));

        current = info;
        tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_4);
        await(() -> !text(R.id.deposit_paid_tv).isEmpty());
        assertEquals("50.00万", text(R.id.deposit_title_tv));
        assertEquals("保证金", text(R.id.deposit_paid_tv));
        assertEquals("2027-06-30", text(R.id.tip_title_tv));
        // The deposit request must have named project 101.
        assertEquals("101", server.lastCall("/invoiceCollectionMarginApp/getMarginListPage").get("projectId"));
    }

    @Test
    public void collectionPlanMenuOpensAdjustmentsInvoicesContactAndTheYearChart() throws Exception {
        // A payment of 80 dated 2020-05-06 means that picking 2020 in the year chart later shows
        // exactly 80.00万 collected and no plan.
        com.google.gson.JsonObject old = new com.google.gson.JsonObject();
        old.addProperty("amount", "80");
        old.addProperty("date", "2020-05-06");
        Store.array(server.store.project("101"), "payments").add(old);
        Activity plan = openAction("13800000001", "城南花园一期住宅楼", "收款计划");
        tip(R.id.header_tip, R.id.pan_popup_item_change_contract);
        ListView periods = awaitRows(R.id.lv_change_contract_agree);
        // Adjustments are grouped by month: one period, 2024-05, whose nested list holds one
        // adjustment of 150.00万 made by one person.
        assertEquals(List.of("2024-05"), column(periods, R.id.second_text_view));
        // The nested list is read from a row built fresh by getView.
        ListView adjustments = rows(periods).get(0).findViewById(R.id.item_list_view);
        assertEquals(List.of("150.00万"), column(adjustments, R.id.title_text_view));
        assertEquals(List.of("张三"), column(adjustments, R.id.first_text_view));

        current = plan;
        tip(R.id.header_tip, R.id.pan_popup_item_invoice);
        ListView invoices = awaitRows(R.id.invoice_listview);
        // The header shows the invoice total, and the rows must match project 101's stored
        // invoices in the same order.
        assertEquals("450.00万", text(R.id.invoice_amount_tv));
        assertEquals(storedAmounts("101", "invoices", "amount"), column(invoices, R.id.scroll_news));
        assertEquals(stored("101", "invoices", "userName"), column(invoices, R.id.invoice_receipt));

        current = plan;
        tip(R.id.header_tip, R.id.pan_popup_item_contacts);
        ListView history = awaitRows(R.id.history_listview);
        // The contact screen shows the project's current contact on top and each history entry's
        // partyRelatroner below it.
        assertEquals(Store.text(server.store.project("101").getAsJsonObject("contact"), "partyRelatroner"), text(R.id.contact_name_tv));
        assertEquals(stored("101", "contactHistory", "partyRelatroner"), column(history, R.id.contact_name_text));

        current = plan;
        tip(R.id.header_tip, R.id.pan_popup_item_actual_arrival);
        await(() -> text(R.id.tv_end).endsWith("万"));
        int year = java.time.LocalDate.now().getYear();
        // tv_start holds this year's planned total and tv_end the payments received, both computed
        // by yearTotal.
        assertEquals(yearTotal("plans", year) + "万", text(R.id.tv_start));
        assertEquals(yearTotal("payments", year) + "万", text(R.id.tv_end));
        pickYear(2020);
        await(() -> text(R.id.tv_end).equals("80.00万"));
        assertEquals("0.00万", text(R.id.tv_start));
        // The chart URL must carry the same token that the last getExceptedCollege request sent,
        // along with year 2020 and project 101.
        String token = server.lastCall("/main/getExceptedCollege").get("token");
        assertEquals(server.base() + "/main/getChartView?year=2020&token=" + token + "&projectId=101",
                shadowOf((android.webkit.WebView) view(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void collectionInputMenuOpensThePaymentsReceived() throws Exception {
        openAction("13800000001", "滨江商业综合体", "收款录入");
        tip(R.id.add_button, R.id.layout_rel_tips);
        ListView payments = awaitRows(R.id.lv_actual_receive);
        // tv_empty shows project 102's total received, and the rows list its stored payments in
        // order.
        assertEquals("1600.00万", text(R.id.tv_empty));
        assertEquals(storedAmounts("102", "payments", "amount"), column(payments, R.id.title_text_view));
        assertEquals(List.of("王五", "王五", "王五"), column(payments, R.id.third_text_view));
    }

    @Test
    public void reportTipMenuOpensThePlanComparisonChartAndThePaymentsStillDue() throws Exception {
        main = login("13800000001", "123456");
        ListView menu = (ListView) view(R.id.menu_frame_leftLV);
        // populateItems lays out the menu's children so that getChildAt(3), the fourth entry that
        // opens the reports, is not null.
        shadowOf(menu).populateItems();
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        idle();
        Activity reports = follow();
        click(R.id.tv_report_profit);
        await(() -> text(R.id.txt_projectName).equals("城南花园一期住宅楼"));
        // The collection tip opens the comparison chart for the project shown on the profit
        // report, project 101.
        tip(R.id.iv_tip_set, R.id.rl_collection_tip);
        await(() -> !text(R.id.tv_collection_start).isEmpty());
        assertEquals("HT-2023-101", text(R.id.tv_collection_start));
        assertEquals("城南花园一期住宅楼", text(R.id.tv_collection_end));
        String chart = server.base() + "/appReport/showProjectPlanTwoCompareReport?projectId=101&token=";
        int year = java.time.LocalDate.now().getYear();
        // The chart URL is built with the token saved on the device and the chosen year; picking
        // last year reloads it with year - 1.
        assertEquals(chart + savedToken() + "&year=" + year, shadowOf((android.webkit.WebView) view(R.id.wv)).getLastLoadedUrl());
        pickYear(year - 1);
        assertEquals(chart + savedToken() + "&year=" + (year - 1), shadowOf((android.webkit.WebView) view(R.id.wv)).getLastLoadedUrl());

        current = reports;
        tip(R.id.iv_tip_set, R.id.rl_rest_collection_plan_time_tip);
        ListView due = awaitRows(R.id.listView);
        List<String> amounts = column(due, R.id.title_text_view);
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (String amount : amounts) {
            sum = sum.add(new java.math.BigDecimal(amount.replace("万", "")));
        }
        com.google.gson.JsonObject project = server.store.project("101");
        // The rows still due must add up to every plan of project 101 (dates MIN to MAX) less what
        // it has collected; for example, plans of 1200 and 450 collected give 750.00.
        assertEquals(ProjectFigures.sum(project, "plans", java.time.LocalDate.MIN, java.time.LocalDate.MAX)
                .subtract(ProjectFigures.collected(project)).setScale(2), sum);
    }

    @Test
    public void tipsOfAProjectWithoutContractOrRecordsAnswerNoData() throws Exception {
        // "1" is added to project 105's members before login so that this user's project search
        // can find it.
        Store.array(server.store.project("105"), "members").add("1");
        openAction("13800000001", "人民医院门诊楼装修", "对账信息");
        Activity info = current;
        tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_2);
        // Without a contract, the contract tip shows a toast and stays open with its fields empty.
        awaitToast("合同不存在");
        assertFalse(current.isFinishing());
        assertEquals("", text(R.id.contract_no_tv));
        // The agreement and deposit tips instead finish themselves and leave the longer toast.
        for (int entry : new int[]{R.id.RelativeLayout_popup_tip_3, R.id.RelativeLayout_popup_tip_4}) {
            current = info;
            Activity tip = tip(R.id.ImageView_menu, entry);
            await(tip::isFinishing);
            assertEquals("合同不存在,该功能无法操作", ShadowToast.getTextOfLatestToast());
        }

        // action returns to main and opens the plan screen of the same project without logging in
        // again.
        action("人民医院门诊楼装修", "收款计划");
        Activity plan = current;
        int[] entries = {R.id.pan_popup_item_invoice, R.id.pan_popup_item_contacts, R.id.pan_popup_item_change_contract};
        String[] paths = {"/invoiceCollectionMarginApp/getInvoiceListPage", "/partyRelatronerApp/getPartyRelatronerPage",
                "/contractApp/agreeAdjustTipsPage"};
        for (int i = 0; i < entries.length; i++) {
            current = plan;
            // Toasts are reset so that each awaitToast sees this entry's toast and not the one
            // left by the last pass.
            ShadowToast.reset();
            tip(R.id.header_tip, entries[i]);
            awaitToast("无数据");
            // paths[i] pairs with entries[i], and each request must have named project 105.
            assertEquals("105", server.lastCall(paths[i]).get("projectId"));
        }
        current = plan;
        tip(R.id.header_tip, R.id.pan_popup_item_actual_arrival);
        await(() -> text(R.id.tv_start).endsWith("万"));
        // A year with no records shows the no-data text in both totals, and the request must have
        // carried year 2000.
        pickYear(2000);
        await(() -> text(R.id.tv_start).equals("无数据"));
        assertEquals("2000", server.lastCall("/main/getExceptedCollege").get("year"));
        assertEquals("无数据", text(R.id.tv_end));
    }

    /** The project 101's plans or payments in the year, as shown (two decimals). */
    String yearTotal(String key, int year) {
        java.time.LocalDate from = java.time.LocalDate.of(year, 1, 1);
        // For example, year 2024 passes bounds of 2024-01-01 and 2025-01-01 to ProjectFigures.sum;
        // toPlainString keeps the text free of exponent notation.
        return ProjectFigures.sum(server.store.project("101"), key, from, from.plusYears(1)).setScale(2).toPlainString();
    }

    /** Picks a year on the current screen's year wheel and confirms it. */
    void pickYear(int year) {
        click(R.id.tv_actual_advance_year);
        // The wheel's items count from 1950, so year 2020 is item 70.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(year - 1950);
        picker.findViewById(R.id.tv_title_sure).performClick();
        // idle runs the main looper so that the reload started by confirming is processed before
        // the caller makes its assertions.
        idle();
    }
}
