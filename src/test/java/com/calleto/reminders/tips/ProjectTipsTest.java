package com.calleto.reminders.tips;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.tips.ProjectAddressListTipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11, job 2: the project tips, from the menus of the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTipsTest extends TipDriver {

    @Test
    public void projectInfoMenuOpensAddressBookContractAgreementsAndDeposit() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity info = openAction("13800000001", "城南花园一期住宅楼", "对账信息");
        ProjectAddressListTipActivity book = tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_1);
        ListView people = awaitRows(R.id.addressList);
        assertEquals(List.of("张三", "李四", "演示用户"), column(people, R.id.name));
        assertEquals(List.of("催款责任人", "项目经理", "施工员"), column(people, R.id.address));
        people.performItemClick(null, 1, 1);
        Dialog actions = ShadowDialog.getLatestDialog();
        assertEquals("李四的电话号码是13800000002", ((android.widget.TextView) actions.findViewById(R.id.info_text)).getText().toString());
        actions.findViewById(R.id.action_phone_button).performClick();
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
        people.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sms_button).performClick();
        assertEquals("smsto:13800000001", shadowOf(app()).getNextStartedActivity().getDataString());

        current = info;
        tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_2);
        await(() -> !text(R.id.contract_no_tv).isEmpty());
        assertEquals("城南建设监理公司", text(R.id.party_b_tv));
        assertEquals("2023-03-01", text(R.id.tip_title_tv));
        assertEquals("1200.00万", text(R.id.contract_amount_tv));

        current = info;
        tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_3);
        ListView terms = awaitRows(R.id.agree_listview);
        assertEquals(stored("101", "agreeTerms", "payAmount"), column(terms, R.id.date));
        assertEquals("进度款", column(terms, R.id.time).get(0));

        current = info;
        tip(R.id.ImageView_menu, R.id.RelativeLayout_popup_tip_4);
        await(() -> !text(R.id.deposit_paid_tv).isEmpty());
        assertEquals("50.00万", text(R.id.deposit_title_tv));
        assertEquals("保证金", text(R.id.deposit_paid_tv));
        assertEquals("2027-06-30", text(R.id.tip_title_tv));
        assertEquals("101", server.lastCall("/invoiceCollectionMarginApp/getMarginListPage").get("projectId"));
    }

    @Test
    public void collectionPlanMenuOpensAdjustmentsInvoicesContactAndTheYearChart() throws Exception {
        Activity plan = openAction("13800000001", "城南花园一期住宅楼", "收款计划");
        tip(R.id.header_tip, R.id.pan_popup_item_change_contract);
        ListView periods = awaitRows(R.id.lv_change_contract_agree);
        assertEquals(List.of("2024-05"), column(periods, R.id.second_text_view));
        ListView adjustments = rows(periods).get(0).findViewById(R.id.item_list_view);
        assertEquals(List.of("150.00万"), column(adjustments, R.id.title_text_view));
        assertEquals(List.of("张三"), column(adjustments, R.id.first_text_view));

        current = plan;
        tip(R.id.header_tip, R.id.pan_popup_item_invoice);
        ListView invoices = awaitRows(R.id.invoice_listview);
        assertEquals("450.00万", text(R.id.invoice_amount_tv));
        assertEquals(stored("101", "invoices", "amount"), column(invoices, R.id.scroll_news));
        assertEquals(List.of("刘经理", "刘经理"), column(invoices, R.id.invoice_receipt));

        current = plan;
        tip(R.id.header_tip, R.id.pan_popup_item_contacts);
        ListView history = awaitRows(R.id.history_listview);
        assertEquals("赵经理", text(R.id.contact_name_tv));
        assertEquals(List.of("赵经理"), column(history, R.id.contact_name_text));

        current = plan;
        tip(R.id.header_tip, R.id.pan_popup_item_actual_arrival);
        await(() -> text(R.id.tv_end).endsWith("万"));
        int year = java.time.LocalDate.now().getYear();
        com.google.gson.JsonObject project = server.store.project("101");
        java.time.LocalDate from = java.time.LocalDate.of(year, 1, 1);
        assertEquals(com.calleto.reminders.standin.ProjectFigures.sum(project, "plans", from, from.plusYears(1)).setScale(2) + "万", text(R.id.tv_start));
        assertEquals(com.calleto.reminders.standin.ProjectFigures.sum(project, "payments", from, from.plusYears(1)).setScale(2) + "万", text(R.id.tv_end));
        String token = server.lastCall("/main/getExceptedCollege").get("token");
        assertEquals(server.base() + "/main/getChartView?year=" + year + "&token=" + token + "&projectId=101",
                shadowOf((android.webkit.WebView) view(R.id.wv)).getLastLoadedUrl());
    }

    @Test
    public void collectionInputMenuOpensThePaymentsReceived() throws Exception {
        openAction("13800000001", "滨江商业综合体", "收款录入");
        tip(R.id.add_button, R.id.layout_rel_tips);
        ListView payments = awaitRows(R.id.lv_actual_receive);
        assertEquals("1600.00万", text(R.id.tv_empty));
        assertEquals(stored("102", "payments", "amount"), column(payments, R.id.title_text_view));
        assertEquals(List.of("王五", "王五", "王五"), column(payments, R.id.third_text_view));
    }
}
