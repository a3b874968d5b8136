/*
 * Tests the leader's home page and the warnings screen. The home page shows amount totals, two
 * bars drawn as a share of the contract total, and tiles that open detail screens carrying their
 * amount. The warnings screen lists notices and marks them read. Figures come from the server's
 * seeded projects for user 2. The year-end plan is computed from the current month because seed
 * plans are dated relative to today.
 */
package com.calleto.reminders.main;

import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.HomePageWarningActivity;
import com.calleto.reminders.activity.reports.ReportActivity;
import com.calleto.reminders.activity.tips.CollectionTotalAmountTipActivity;
import com.calleto.reminders.activity.tips.ContractTotalAmountTipActivity;
import com.calleto.reminders.activity.tips.EndOfYearPlanTipActivity;
import com.calleto.reminders.activity.tips.NextMonthPlanTipActivity;
import com.calleto.reminders.activity.tips.ThisMonthIncomeTipActivity;
import com.calleto.reminders.activity.tips.ThisMonthPlanTipActivity;
import com.calleto.reminders.activity.tips.TimeoutTotalAmountTipActivity;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** The leader's home page totals, bars and tiles, and the warnings screen. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends MainScreens {

    @Test
    public void homeShowsTheTotalsOfTheLeadersProjectsAndEachTileOpensItsScreen() throws Exception {
        login("13800000002", "123456");
        // Waits for the contract total to load before the other texts are read.
        await(() -> text(R.id.contractAmountText).equals("10590.00万"));
        // Seed plans fall 0 to 4 months ahead of this month; the plan to year end keeps those within this year.
        int month = LocalDate.now().getMonthValue();
        // Holds the plans for this month and the four after it. In October only months 10 to 12
        // count, giving 1100+960+600 = 2660.00万. From January to August all five count, giving
        // 3240.00万.
        double[] ahead = {1100, 960, 600, 200, 380};
        double yearEnd = 0;
        for (int i = 0; i < ahead.length && month + i <= 12; i++) {
            yearEnd += ahead[i];
        }
        String yearEndText = String.format("%.2f万", yearEnd);
        assertEquals("5420.00万", text(R.id.collectionAmountText));
        assertEquals("850.00万", text(R.id.timeoutAmountText));
        assertEquals("1100.00万", text(R.id.thisMonthPlanText));
        assertEquals("100.00万", text(R.id.thisMonthIncomeText));
        assertEquals("960.00万", text(R.id.nextMonthPlanText));
        assertEquals(yearEndText, text(R.id.endOfYearPlanText));
        assertEquals(R.mipmap.warning_icon_alert, background(view(R.id.custom_ref)));
        // Bars: collected 51.2% and overdue 8.0% of the contract total, drawn over that share of each bar's view.
        assertEquals(0.512 * view(R.id.collectionIcon).getWidth(), drawnWidth(R.id.collectionIcon), 2);
        assertEquals(0.08 * view(R.id.timeoutIcon).getWidth(), drawnWidth(R.id.timeoutIcon), 2);

        // Each tile entry holds a view id, the activity it must start and the amount extra that
        // activity receives. The report button passes an empty amount.
        Object[][] tiles = {
                {R.id.thisMonthPlanLayout, ThisMonthPlanTipActivity.class, "1100.00万"},
                {R.id.thisMonthIncomeLayout, ThisMonthIncomeTipActivity.class, "100.00万"},
                {R.id.nextMonthPlanLayout, NextMonthPlanTipActivity.class, "960.00万"},
                {R.id.endOfYearPlanLayout, EndOfYearPlanTipActivity.class, yearEndText},
                {R.id.contractLayout, ContractTotalAmountTipActivity.class, "10590.00万"},
                {R.id.collectionIcon, CollectionTotalAmountTipActivity.class, "5420.00万"},
                {R.id.timeoutLayout, TimeoutTotalAmountTipActivity.class, "850.00万"},
                {R.id.reportButton, ReportActivity.class, ""}};
        for (Object[] tile : tiles) {
            click((Integer) tile[0]);
            // Each click must start that activity, and the intent's amount extra must equal the
            // tile's value.
            assertEquals(tile[2], started((Class<?>) tile[1]).getStringExtra("amount"));
        }
    }

    @Test
    public void nothingCollectedDrawsNoCollectedBar() throws Exception {
        // The payments of every project belonging to the leader are emptied before login, so the
        // collected total is zero.
        for (JsonObject project : server.store.projectsOf(server.store.userByLoginName("13800000002"))) {
            project.add("payments", new JsonArray());
        }
        login("13800000002", "123456");
        await(() -> text(R.id.collectionAmountText).equals("0.00万"));
        // With nothing collected, the bar's drawn width is 0 within 2 px.
        assertEquals(0, drawnWidth(R.id.collectionIcon), 2);
    }

    @Test
    public void warningsListTheUsersNoticesAndMarkThemRead() throws Exception {
        login("13800000002", "123456");
        click(R.id.admin_main_alarm);
        assertEquals(HomePageWarningActivity.class, follow().getClass());
        // User 2 has two notices. The unread first one shows not_open_tv, and the already-read
        // second one hides it.
        ListView list = awaitRows(R.id.warningList, 2);
        assertEquals("项目“城南花园一期住宅楼”的“第二期进度款”已逾期，请及时催收", text(row(list, 0), R.id.remarks));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.not_open_tv).getVisibility());
        assertEquals("项目“滨江商业综合体”的“第二期进度款”已逾期，请及时催收", text(row(list, 1), R.id.remarks));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.not_open_tv).getVisibility());
        // Opening the warnings screen marks user 2's notice on project 101 as read, while user 1's
        // stays unread.
        for (JsonElement notice : server.store.project("101").getAsJsonArray("notices")) {
            // The leader's notice is now read; the staff member's stays unread.
            String userId = Store.text(notice.getAsJsonObject(), "userId");
            assertEquals(userId.equals("2") ? "1" : "0", Store.text(notice.getAsJsonObject(), "isOpened"));
        }
    }

    @Test
    public void aUserWithoutNoticesIsToldSo() throws Exception {
        // User 3 has no notices, and main_warningIV opens the warnings screen.
        login("13800000003", "123456");
        click(R.id.main_warningIV);
        follow();
        awaitToast("无预警数据!");
        assertEquals(0, list(R.id.warningList).getChildCount());
    }

    /** The width that the bar's clipped image takes in its laid-out view. */
    private float drawnWidth(int id) {
        // The drawn width is the image's intrinsic width times the matrix's x scale. For example,
        // a 200 px image scaled by 0.5 draws 100 px.
        ImageView bar = (ImageView) view(id);
        float[] matrix = new float[9];
        bar.getImageMatrix().getValues(matrix);
        return bar.getDrawable().getIntrinsicWidth() * matrix[Matrix.MSCALE_X];
    }
}
