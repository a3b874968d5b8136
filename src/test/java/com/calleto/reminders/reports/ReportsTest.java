/*
 * Runs the report centre as staff user 1 against the server's stored projects. It covers the
 * outline figures, the detail list's sorting, column toggles, totals and filter panel, the
 * analysis page with its year chart and tip menu, and the income query over a date range. Every
 * test starts from openReports, which logs in and opens the report centre from the left menu.
 * Helpers read lists through their adapters, tap views inside the latest popup window or dialog,
 * and turn wheel pickers with synthetic touch events. server.lastCall checks the parameters each
 * query sent.
 */
package com.calleto.reminders.reports;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.calleto.reminders.AppDriver;
import com.calleto.reminders.R;
import com.calleto.reminders.activity.reports.ReportActivity;
import com.calleto.reminders.activity.tips.ActualReceiveTipActivity;
import com.calleto.reminders.activity.tips.ChangeContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.CollectionTipActivity;
import com.calleto.reminders.activity.tips.ContactPersonTipActivity;
import com.calleto.reminders.activity.tips.ContractAgreeTipActivity;
import com.calleto.reminders.activity.tips.InvoiceTipActivity;
import com.calleto.reminders.activity.tips.RestCollectionPlanTimeTipActivity;
import com.calleto.reminders.standin.StandInServer;
import com.calleto.reminders.util.SpUtil;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report centre (staff user 1 张三, member of projects 101 城南, 102 滨江, 104 市一中, 106 地铁)
 * with its outline, detail, analysis and income tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppDriver {
    /**
     * Path of the detail query; tests read its projectStages, projectStates, projectManager and
     * urgeResponsibler parameters from the last call.
     */
    static final String DETAIL = "/appReport/showProjectDetailReportData";
    /**
     * Group titles as the detail and income lists show them, used to compare orders.
     */
    static final String P101 = "城南花园一期住宅楼", P102 = "滨江商业综合体", P104 = "市第一中学教学楼", P106 = "地铁三号线站台装饰";

    @Test
    public void outlineSumsTheThreeStageGroupsAndASectionOpensItsProjectsInDetail() throws Exception {
        openReports();
        // Each section's views as labelled: 项目金额, 已收合计, 未收金额, 下期应收, 逾期金额, 开票金额.
        assertEquals("1200.00万", text(R.id.tv_project_price));
        assertEquals("450.00万", text(R.id.tv_contract_price));
        assertEquals("750.00万", text(R.id.tv_pay_total));
        assertEquals("200.00万", text(R.id.tv_pay_overdue));
        assertEquals("150.00万", text(R.id.tv_invoice));
        assertEquals("450.00万", text(R.id.tv_project_goal));
        assertEquals("5000.00万", text(R.id.tv_annual_income));
        assertEquals("1800.00万", text(R.id.tv_income_pay_sum));
        assertEquals("300.00万", text(R.id.tv_income_no_sched_date));
        assertEquals("2400.00万", text(R.id.tv_cost_project_price));
        assertEquals("2350.00万", text(R.id.tv_cost_pay_total));
        // This figure has one decimal, unlike the others, and its 万 suffix is what openReports
        // waits on.
        assertEquals("500.0万", text(R.id.tv_total_cost_goal));

        click(R.id.rl_income_analysis);
        // The income analysis section opens the detail tab limited to stages 3 and 4, which
        // returns only 102 and 106.
        assertEquals(List.of(P102, P106), titles(awaitRows(2)));
        // Stages are sent as single-quoted values joined by commas.
        assertEquals("'3','4'", server.lastCall(DETAIL).get("projectStages"));
    }

    @Test
    public void detailSortsBothWaysTogglesColumnsAndTotalsTheRows() throws Exception {
        openReports();
        click(R.id.tv_report_detail);
        ExpandableListView list = awaitRows(4);
        // With no sort chosen, the groups come in the order 101, 102, 104, 106.
        assertEquals(List.of(P101, P102, P104, P106), titles(list));
        // Each option reorders the same four groups; the four expected orders pin down which field
        // each option sorts by and in which direction.
        sort(R.id.sort_option1);
        assertEquals(List.of(P102, P106, P101, P104), titles(list));
        sort(R.id.sort_option2);
        assertEquals(List.of(P104, P101, P106, P102), titles(list));
        sort(R.id.sort_option3);
        assertEquals(List.of(P106, P101, P104, P102), titles(list));
        sort(R.id.sort_option4);
        assertEquals(List.of(P104, P102, P101, P106), titles(list));

        click(R.id.project_detail_tab2);
        // Clearing pm_cbk hides the manager column in each row while the collection-responsible
        // column stays visible.
        popupView(R.id.pm_cbk).performClick();
        // row() builds the first group's child afresh from the adapter, so each check sees the
        // column settings at that moment.
        View row = row(list, 0);
        assertEquals(View.GONE, row.findViewById(R.id.tv_project_manager).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_urge_people).getVisibility());
        popupView(R.id.prompt_person_cbk).performClick();
        // With prompt_person_cbk also cleared, the whole rl_project_manager block is gone; ticking
        // pm_cbk again brings the manager column back.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.rl_project_manager).getVisibility());
        popupView(R.id.pm_cbk).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_project_manager).getVisibility());
        popupView(R.id.reset_button).performClick();

        click(R.id.total);
        // The totals popup shows one decimal, for example 8600.0万 of contract amount over the four
        // rows.
        assertEquals("8600.0万", popupText(R.id.con_am));
        assertEquals("4600.0万", popupText(R.id.pay_tot));
        assertEquals("3950.0万", popupText(R.id.no_pa));
        assertEquals("1450.0万", popupText(R.id.in_am));
        assertEquals("230.0万", popupText(R.id.mar));
    }

    @Test
    public void detailFilterPanelQueriesAgainAndATappedProjectOpensInAnalysis() throws Exception {
        openReports();
        // The analysis popup is opened once with all four projects before the list is set again.
        click(R.id.tv_report_profit);
        await(() -> text(R.id.txt_projectName).equals(P101));
        click(R.id.open_project_name_btn);
        shadowOf(app()).getLatestPopupWindow().dismiss();
        click(R.id.tv_report_detail);
        ExpandableListView list = awaitRows(4);
        click(R.id.project_detail_tab3);
        // Adds a manager row and picks the member at position 1, whose name the query then sends
        // as projectManager.
        choosePerson(R.id.pr_ma, 1);
        popupView(R.id.reset_button).performClick();
        await(() -> titles(list).equals(List.of(P101)));
        StandInServer.Call call = server.lastCall(DETAIL);
        // Besides the manager, the query carries stages 0, 1 and 2 and state 0 from the panel's
        // current choices.
        assertEquals("'0','1','2'", call.get("projectStages"));
        assertEquals("'0'", call.get("projectStates"));
        assertEquals("李四", call.get("projectManager"));

        // Tapping the group view opens that project in the analysis page, which then also shows
        // the tip menu icon.
        list.performItemClick(list.getExpandableListAdapter().getGroupView(0, false, null, list), 0, 0);
        idle();
        assertEquals(P101, text(R.id.txt_projectName));
        assertEquals("李四", text(R.id.txt_projectManager));
        assertEquals(View.VISIBLE, view(R.id.iv_tip_set).getVisibility());
        click(R.id.open_project_name_btn);
        ListView names = (ListView) popupView(R.id.project_name_list_view);
        // The name list now holds only the filtered project, not the four it held when first
        // opened.
        assertEquals(1, names.getAdapter().getCount());
        assertEquals(P101, names.getAdapter().getItem(0));
    }

    @Test
    public void detailFiltersByStateAndCollectionResponsibleAndSaysWhenNothingMatches() throws Exception {
        openReports();
        click(R.id.tv_report_detail);
        ExpandableListView list = awaitRows(4);
        click(R.id.project_detail_tab3);
        // After these two header taps the panel sends stages 5 and 6, which match no project, so
        // the list empties with a 无数据 toast.
        popupView(R.id.group1_header).performClick();
        popupView(R.id.group3_header).performClick();
        popupView(R.id.reset_button).performClick();
        awaitToast("无数据");
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertEquals("'5','6'", server.lastCall(DETAIL).get("projectStages"));

        click(R.id.project_detail_tab3);
        // Tapping group3 again undoes its earlier choice and group2 is chosen; with the member at
        // position 0 as collection responsible, only 106 comes back.
        popupView(R.id.group3_header).performClick();
        popupView(R.id.group2_header).performClick();
        choosePerson(R.id.urge_person, 0);
        popupView(R.id.reset_button).performClick();
        await(() -> titles(list).equals(List.of(P106)));
        assertEquals("张三", server.lastCall(DETAIL).get("urgeResponsibler"));
        // Choosing one item of a group sends only that stage, not the ones the last query sent.
        click(R.id.project_detail_tab3);
        popupView(R.id.group2_item1).performClick();
        popupView(R.id.reset_button).performClick();
        await(() -> "'3'".equals(server.lastCall(DETAIL).get("projectStages")));
    }

    @Test
    public void analysisShowsTheChosenProjectLoadsTheYearChartAndOpensTheSevenTips() throws Exception {
        openReports();
        click(R.id.tv_report_profit);
        await(() -> text(R.id.txt_projectName).equals(P101));
        assertEquals("HT-2023-101", text(R.id.txt_contractNumber));
        assertEquals("张三", text(R.id.txt_urgeResponsibler));
        assertEquals("1200.00万", text(R.id.txt_contractPrice));
        assertEquals("50.00万", text(R.id.txt_margin));
        WebView chart = (WebView) view(R.id.project_report_web_view);
        // The chart URL carries the saved token, then the project id, then seDate as the first and
        // last month of the chosen year, each written yyyyMM.
        String base = "/appReport/showProjectNowPriceToPlanReport?token=" + SpUtil.getToken(current);
        assertTrue(shadowOf(chart).getLastLoadedUrl().endsWith(base + "&projectId=101&seDate=201501,201512"));

        click(R.id.open_project_name_btn);
        ListView names = (ListView) popupView(R.id.project_name_list_view);
        // Position 2 of the name list is the third project, 104, which the fields then show.
        names.performItemClick(null, 2, 2);
        idle();
        assertEquals(P104, text(R.id.txt_projectName));
        assertEquals("2350.00万", text(R.id.txt_settlementAmount));

        click(R.id.year_selector_layout);
        Dialog years = ShadowDialog.getLatestDialog();
        // The year wheel starts at 1950, so a year's index is the year minus 1950: 74 here.
        scrollTo(years.findViewById(R.id.wheel_picker_year), 2024 - 1950);
        years.findViewById(R.id.txt_confirm_year).performClick();
        assertEquals("2024年", text(R.id.txt_year_value));
        // Changing the year reloads the chart for the current project with that year's months.
        assertTrue(shadowOf(chart).getLastLoadedUrl().endsWith(base + "&projectId=104&seDate=202401,202412"));

        click(R.id.iv_tip_set);
        int[] items = {R.id.rl_contract_tip, R.id.rl_change_contract_tip, R.id.rl_invoice_tip, R.id.rl_actual_receive_tip,
                R.id.rl_contact_person_tip, R.id.rl_collection_tip, R.id.rl_rest_collection_plan_time_tip};
        Class<?>[] screens = {ContractAgreeTipActivity.class, ChangeContractAgreeTipActivity.class, InvoiceTipActivity.class,
                ActualReceiveTipActivity.class, ContactPersonTipActivity.class, CollectionTipActivity.class,
                RestCollectionPlanTimeTipActivity.class};
        // The seven entries are tapped in turn on the same popup, and each must start its own
        // screen with the chosen project 104.
        for (int i = 0; i < items.length; i++) {
            popupView(items[i]).performClick();
            Intent started = shadowOf(app()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("104", started.getStringExtra("projectId"));
        }
    }

    @Test
    public void tipMenuWithoutAProjectSaysChooseOne() throws Exception {
        // User 1 belongs to no project, so the analysis has none to choose.
        server.store.projects.forEach(p -> p.getAsJsonObject().getAsJsonArray("members").remove(new JsonPrimitive("1")));
        openReports();
        assertEquals("0.0万", text(R.id.tv_total_cost_goal));
        click(R.id.tv_report_profit);
        awaitToast("无数据");
        click(R.id.iv_tip_set);
        popupView(R.id.rl_invoice_tip).performClick();
        // With no project chosen, the tip entry only shows a toast and starts no screen.
        assertEquals("请选择项目!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void incomeSumsThePaymentsAndInvoicesOfTheRange() throws Exception {
        openReports();
        click(R.id.tv_report_income);
        // The range starts on the first day of the month three months back; a run in month 5
        // starts it on the first of month 2.
        LocalDate from = LocalDate.now().withDayOfMonth(1).minusMonths(3);
        pickDate(R.id.txt_start_date, from);
        pickDate(R.id.txt_end_date, LocalDate.now());
        assertEquals(shown(from), text(R.id.txt_start_date));
        click(R.id.btn_query);
        ExpandableListView list = (ExpandableListView) view(R.id.project_income_list_view);
        // The query answers asynchronously, so the test waits until the adapter exists and holds
        // three groups.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 3);
        assertEquals(List.of(P101, P102, P106), titles(list));
        View p102 = row(list, 1);
        assertEquals("3500.00万", ((TextView) p102.findViewById(R.id.ProjectPriceView)).getText().toString());
        assertEquals("600.00万", ((TextView) p102.findViewById(R.id.PayTotalAmountView)).getText().toString());
        assertEquals("0.00万", ((TextView) p102.findViewById(R.id.InvoiceAmountView)).getText().toString());
        // seDate joins the two dates as the fields show them, without zero padding, separated by a
        // comma.
        assertEquals(shown(from) + "," + shown(LocalDate.now()), server.lastCall("/appReport/showProjectCollectionTotalData").get("seDate"));

        click(R.id.btn_summary);
        // The summary sums the three rows shown; 102's 3500 is part of the 6200.
        assertEquals("6200.00万", popupText(R.id.txt_project_price));
        assertEquals("1250.00万", popupText(R.id.txt_pay_total));
        assertEquals("450.00万", popupText(R.id.txt_invoice_total));
    }

    @Test
    public void incomeChecksTheDatesBeforeSendingAndAnEmptyRangeSaysNoData() throws Exception {
        openReports();
        click(R.id.tv_report_income);
        // Each check fails before any request is made: first no start, then no end, then an end
        // one day before the start.
        click(R.id.btn_query);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.txt_start_date, LocalDate.of(2001, 3, 5));
        click(R.id.btn_query);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pickDate(R.id.txt_end_date, LocalDate.of(2001, 3, 4));
        click(R.id.btn_query);
        assertEquals("起始时间必须小于等于结束时间", ShadowToast.getTextOfLatestToast());
        // None of the three failed checks sent the income query.
        assertNull(server.lastCall("/appReport/showProjectCollectionTotalData"));

        // An end equal to the start is accepted; that range has no data, so a 无数据 toast shows and
        // the summary reads 0万 with no decimals.
        pickDate(R.id.txt_end_date, LocalDate.of(2001, 3, 5));
        click(R.id.btn_query);
        await(() -> server.lastCall("/appReport/showProjectCollectionTotalData") != null);
        awaitToast("无数据");
        click(R.id.btn_summary);
        assertEquals("0万", popupText(R.id.txt_pay_total));
    }

    /** Logs staff user 1 in, opens the report centre from the left menu and waits for the outline. */
    void openReports() throws Exception {
        login("13800000001", "123456");
        ListView menu = (ListView) view(R.id.menu_frame_leftLV);
        // populateItems makes the list build its child views so getChildAt(3) returns the fourth
        // entry's view for the click.
        shadowOf(menu).populateItems();
        menu.performItemClick(menu.getChildAt(3), 3, 3);
        idle();
        assertTrue(follow() instanceof ReportActivity);
        // The cost goal field gains its 万 suffix once the outline has loaded.
        await(() -> text(R.id.tv_total_cost_goal).endsWith("万"));
    }

    ExpandableListView awaitRows(int count) throws InterruptedException {
        ExpandableListView list = (ExpandableListView) view(R.id.project_list);
        // The list fills only after the query answers, so the test waits for an adapter with
        // exactly count groups.
        await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == count);
        return list;
    }

    static List<String> titles(ExpandableListView list) {
        List<String> titles = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; adapter != null && i < adapter.getGroupCount(); i++) {
            // Each group object is the project's title string.
            titles.add((String) adapter.getGroup(i));
        }
        return titles;
    }

    /** The project row under a group title, as the list draws it when the group is opened. */
    static View row(ExpandableListView list, int group) {
        // Builds child 0 of the group as the last child with no view to reuse, so it reflects the
        // current column settings.
        return list.getExpandableListAdapter().getChildView(group, 0, true, null, list);
    }

    void sort(int option) {
        // Opens the sort tab's popup and taps the option, then idles so the reorder runs before
        // titles are read.
        click(R.id.project_detail_tab1);
        popupView(option).performClick();
        idle();
    }

    /** Adds a person row to the filter panel (manager or collection responsible) and picks the user at that position. */
    void choosePerson(int addButton, int position) {
        popupView(addButton).performClick();
        ViewGroup rows = (ViewGroup) popupView(R.id.pr_ma_co);
        // The newly added person row is the last child of pr_ma_co; its select button opens the
        // member dialog.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.select_manager).performClick();
        ListView members = ShadowDialog.getLatestDialog().findViewById(R.id.member_list_view);
        // Positions follow the dialog list's order; the choice is applied on the main looper,
        // hence idle.
        members.performItemClick(null, position, position);
        idle();
    }

    void pickDate(int field, LocalDate date) {
        click(field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The year index counts from 1950, and months and days from 0; for example, month 3 and
        // day 5 go to indexes 2 and 4.
        scrollTo(dialog.findViewById(R.id.wheel_picker_year), date.getYear() - 1950);
        scrollTo(dialog.findViewById(R.id.wheel_picker_month), date.getMonthValue() - 1);
        scrollTo(dialog.findViewById(R.id.wheel_picker_day), date.getDayOfMonth() - 1);
        dialog.findViewById(R.id.txt_confirm_year).performClick();
        idle();
    }

    /** Turns the wheel to the item and lets go, as a finger does (the wheel reports the end of scrolling). */
    void scrollTo(WheelView wheel, int index) {
        // setCurrentItem moves the wheel; the short drag after it, one pixel down and back at x
        // 10, makes the wheel report the end of scrolling so its listener updates the date text.
        wheel.setCurrentItem(index);
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 101}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_UP, 100}};
        for (int i = 0; i < moves.length; i++) {
            // Events are 50 ms apart, in the order down, move, move, up.
            wheel.onTouchEvent(MotionEvent.obtain(t, t + 50L * i, moves[i][0], 10, moves[i][1], 0));
        }
        idle();
    }

    static View popupView(int id) {
        // Always reads the most recently shown popup window, so the caller must open the right
        // popup first.
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    static String popupText(int id) {
        return ((TextView) popupView(id)).getText().toString();
    }

    /** A date as the date fields show it: 2024-3-1. */
    static String shown(LocalDate date) {
        // Month and day carry no zero padding, matching the fields and the seDate parameter.
        return date.getYear() + "-" + date.getMonthValue() + "-" + date.getDayOfMonth();
    }
}
