/*
 * Opens 收款计划 for project 101 from the project list and checks the forecast screen against the
 * server. It covers the query period, the names of the next two months, the recommended and
 * difference amounts derived from the due, collected and adjusted sums, the plans stored on
 * submit, and the input checks that block a save. The saved plans are read back both through
 * ProjectFigures.monthPlan and by reopening the screen.
 */
package com.calleto.reminders.money;

import android.app.Dialog;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.CollectionPanActivity;
import com.calleto.reminders.standin.ProjectFigures;
import com.calleto.reminders.widget.wheelview.WheelView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The collection plan of project 101. Its agreed terms make 600万 due since 2023-05-01
 * (开工 2023-04-01 + 30 days; 竣工 has no date yet), 450万 are collected, and 150万 of adjustments fall in May 2024.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class CollectionPlanTest extends MoneyDriver {
    static final String QUERY = "/schedPayPlanApp/getSchedPayPlanPage";
    static final String SAVE = "/schedPayPlanApp/saveSchedPayPlanInfo";
    /**
     * Month names indexed by month value minus one, so index 0 is January's 一.
     */
    static final String[] MONTHS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /**
     * For March, getMonthValue is 3, so MONTHS[2] + 月 gives 三月.
     */
    static String monthName(YearMonth month) {
        return MONTHS[month.getMonthValue() - 1] + "月";
    }

    void openPlan() throws Exception {
        assertTrue(openAction("城南花园一期住宅楼", "收款计划") instanceof CollectionPanActivity);
        // The header shows the contract number only after the plan query has answered, so waiting
        // on it places every later read after the load.
        await(() -> text(R.id.header_text).equals("HT-2023-101"));
    }

    @Test
    public void theNextTwoMonthsAreForecastPlannedAndSavedAndFeedTheHomePagesPlans() throws Exception {
        openPlan();
        YearMonth now = YearMonth.now();
        // With no period chosen, the query sends the current month as yyyyMM, and the forecast
        // covers the two months after it.
        assertEquals(now.format(DateTimeFormatter.ofPattern("yyyyMM")), server.lastCall(QUERY).get("period"));
        assertEquals(monthName(now.plusMonths(1)), text(R.id.forecast_first_text));
        assertEquals(monthName(now.plusMonths(2)), text(R.id.forecast_second_text));
        // 首月金额 = 600 due - 450 collected - 0 adjusted from the second month on.
        assertEquals("150.00", text(R.id.recommend_first_amount_text));
        assertEquals("0.00", text(R.id.recommend_second_edit));
        // 差异额 = 600 due - the first month's plan - 450 collected - 0 adjusted from the third month on.
        type(R.id.recommend_second_edit, "100");
        // Traced: 600 - 100 typed - 450 - 0 = 50.00, so the third amount follows every change to
        // the typed plan.
        assertEquals("50.00", text(R.id.forecast_third_amount_text));
        type(R.id.forecast_fourth_edit, "80");
        click(R.id.submit);
        awaitToast("成功返回数据!");
        assertTrue(current.isFinishing());
        JsonObject project = project("101");
        // The store keeps the two months in order, each with the typed expected amount and the
        // recommended amount the screen showed, both with two decimals.
        JsonObject first = project.getAsJsonArray("collectionPlans").get(0).getAsJsonObject();
        JsonObject second = project.getAsJsonArray("collectionPlans").get(1).getAsJsonObject();
        assertEquals(now.plusMonths(1).format(DateTimeFormatter.ofPattern("yyyyMM")), text(first, "period"));
        assertEquals("100.00", text(first, "expectedAmount"));
        assertEquals("150.00", text(first, "recommendAmount"));
        assertEquals("80.00", text(second, "expectedAmount"));
        assertEquals("50.00", text(second, "recommendAmount"));
        // The home page's plan of next month now reads the saved plan instead of the agreed 200.
        assertEquals(new BigDecimal("100.00"), ProjectFigures.monthPlan(project, LocalDate.now().plusMonths(1)));
        // Reopening loads the saved plan into the edits, and the difference is computed again from
        // it to the same 50.00.
        reopen();
        await(() -> text(R.id.recommend_second_edit).equals("100.00"));
        assertEquals("80.00", text(R.id.forecast_fourth_edit));
        assertEquals("50.00", text(R.id.forecast_third_amount_text));
        assertEquals("张三", text(R.id.footer_text));
    }

    @Test
    public void aChosenPeriodForecastsTheTwoMonthsAfterItWithTheirAdjustments() throws Exception {
        openPlan();
        click(R.id.date_picker);
        // The year wheel's index is the year minus 1950 and the month index counts from zero, so
        // the picks below give 2024-03.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.year)).setCurrentItem(2024 - 1950);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(2);
        clickInDialog(R.id.sure);
        assertEquals("2024-03", text(R.id.period));
        await(() -> text(R.id.forecast_first_text).equals("四月"));
        assertEquals("202403", server.lastCall(QUERY).get("period"));
        assertEquals("五月", text(R.id.forecast_second_text));
        // 600 due - 450 collected - the 150 adjusted in May, the second month.
        assertEquals("0.00", text(R.id.recommend_first_amount_text));
        assertEquals("150.00", text(R.id.forecast_third_amount_text));
    }

    @Test
    public void thePlansChecksShowTheirMessagesAndSendNothing() throws Exception {
        openPlan();
        // Each pair is an input and the toast it must raise: empty, fourteen digits, and a lone
        // dot.
        String[][] checks = {{"", "不能为空"}, {"12345678901234", "输入金额超过13位，请重新输入"}, {".", "金额输入不合法"}};
        for (String[] check : checks) {
            type(R.id.forecast_fourth_edit, check[0]);
            clickForToast(R.id.submit, check[1]);
        }
        type(R.id.forecast_fourth_edit, "10");
        // A valid second amount isn't enough on its own: a bad value in the recommend edit is
        // refused as well, and none of the four tries sends a save request.
        type(R.id.recommend_second_edit, ".");
        clickForToast(R.id.submit, "金额输入不合法");
        assertEquals(0, calls(SAVE));
    }
}
