/*
 * Drives a logged-in leader's home page through its amount tiles under Robolectric, using the
 * click, follow, awaitRows and rows helpers of TipDriver against the test server, whose store the
 * tests edit before or between steps. Each tile's detail list is checked against the tile itself:
 * the tip's title must be the tile's prefix followed by the tile's amount, and the row amounts
 * must add up to that amount. Other tests cover a pull-down reload, the chat icon on an overdue
 * row, a tile with nothing behind it and an expired token sending the app back to login.
 */
package com.calleto.reminders.tips;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.activity.ProjectChartActivity;
import com.calleto.reminders.standin.Store;
import com.calleto.reminders.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The home page tiles' detail lists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTipsTest extends TipDriver {
    /** Per tile: its layout, its amount, the tip's title view, the title's prefix, the list, a row's amount. */
    static final Object[][] TILES = {
            {R.id.thisMonthPlanLayout, R.id.thisMonthPlanText, R.id.messageText, "本月计划", R.id.refreshListView, R.id.tv_last_month},
            {R.id.thisMonthIncomeLayout, R.id.thisMonthIncomeText, R.id.messageText, "本月已收", R.id.refreshListView, R.id.tv_actual},
            {R.id.nextMonthPlanLayout, R.id.nextMonthPlanText, R.id.messageText, "下月计划", R.id.refreshListView, R.id.next_amount_view},
            {R.id.endOfYearPlanLayout, R.id.endOfYearPlanText, R.id.total_amount_tv, "至除夕计划", R.id.refresh_listview, R.id.eve_amount_view},
            {R.id.contractLayout, R.id.contractAmountText, R.id.total_amount_tv, "合同合计", R.id.refresh_listview, R.id.first_amount_view},
            {R.id.collectionLayout, R.id.collectionAmountText, R.id.total_amount_tv, "已收合计", R.id.refresh_listview, R.id.second_amount_view},
            {R.id.timeoutLayout, R.id.timeoutAmountText, R.id.messageText, "逾期合计", R.id.refreshListView, R.id.tv_should_amount},
    };

    /**
     * For each row of TILES, the tile's amount is read before the click so that it can later be
     * compared with the opened list.
     */
    @Test
    public void eachTileListsItsProjectsAddingUpToTheTile() throws Exception {
        Activity home = homePage("13800000002");
        for (Object[] tile : TILES) {
            // current is set back to the home activity on each pass so that the next tile's views
            // are looked up on the home page and not on the list screen opened before.
            current = home;
            String amount = text((int) tile[1]);
            click((int) tile[0]);
            follow();
            ListView list = awaitRows((int) tile[4]);
            assertEquals(tile[3] + amount, text((int) tile[2]));
            BigDecimal sum = BigDecimal.ZERO;
            for (View row : rows(list)) {
                // Row amounts carry the 万 suffix, which is stripped before parsing; for example,
                // rows of "100.50万" and "49.50万" add up to 150.00.
                sum = sum.add(new BigDecimal(text(row, (int) tile[5]).replace("万", "")));
            }
            // setScale(2) pads sums that have fewer decimals, so 150 becomes "150.00万"; it throws
            // instead of rounding if a row had more than two decimals.
            assertEquals(amount, sum.setScale(2) + "万");
        }
    }

    @Test
    public void pullingDownReloadsAndTheChatIconOpensTheProjectChat() throws Exception {
        // An entry is added to project 106's unreadChat before login, so its row starts with the
        // new-message chat image that is checked further down.
        Store.array(server.store.project("106"), "unreadChat").add("2");
        homePage("13800000002");
        click(R.id.timeoutLayout);
        follow();
        ListView list = awaitRows(R.id.refreshListView);
        assertEquals(List.of("城南花园一期住宅楼", "滨江商业综合体", "高新区厂房改造", "地铁三号线站台装饰"), column(list, R.id.tv_project_name));
        JsonObject payment = new JsonObject();
        payment.addProperty("amount", "150");
        payment.addProperty("date", LocalDate.now().toString());
        // A payment dated today on project 101 drops that project from the overdue list on reload,
        // which is why the await expects three rows and row 2 is project 106.
        Store.array(server.store.project("101"), "payments").add(payment);
        pullDown((PullToRefreshListView) view(R.id.refreshListView));
        await(() -> column(list, R.id.tv_project_name).size() == 3);
        assertEquals("300.00万", text(rows(list).get(2), R.id.tv_should_amount));
        // The overdue days are counted from the first stored plan date of project 106 up to today;
        // a plan dated 30 days ago shows "30天".
        LocalDate due = LocalDate.parse(Store.text(Store.array(server.store.project("106"), "plans").get(0).getAsJsonObject(), "date"));
        assertEquals(ChronoUnit.DAYS.between(due, LocalDate.now()) + "天", text(rows(list).get(2), R.id.tv_over_time));

        View chat = rows(list).get(2).findViewById(R.id.iv_chat_icon);
        // getCreatedFromResId tells which mipmap the background was built from; a click switches
        // it from chat_list_image_new to chat_list_image.
        assertEquals(R.mipmap.chat_list_image_new, shadowOf(chat.getBackground()).getCreatedFromResId());
        chat.performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(ProjectChartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("106", started.getStringExtra("projectId"));
        assertEquals("地铁三号线站台装饰", started.getStringExtra("projectName"));
        assertEquals(R.mipmap.chat_list_image, shadowOf(chat.getBackground()).getCreatedFromResId());
        // A reload with nothing overdue leaves no rows behind.
        for (JsonObject project : server.store.projectsOf(server.store.userByLoginName("13800000002"))) {
            project.add("plans", new JsonArray());
        }
        pullDown((PullToRefreshListView) view(R.id.refreshListView));
        awaitToast("无数据");
        // After a reload that empties the list, the adapter stays attached with zero rows, unlike
        // a first load that is empty.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aTileWithNothingBehindItAnswersNoData() throws Exception {
        Store.array(server.store.project("102"), "payments").remove(2);  // the only payment of this month
        homePage("13800000002");
        assertEquals("0.00万", text(R.id.thisMonthIncomeText));
        click(R.id.thisMonthIncomeLayout);
        follow();
        awaitToast("无数据");
        assertEquals("本月已收0.00万", text(R.id.messageText));
        // The server records each call, so this reads the sort parameter that the tile's list
        // request sent.
        assertEquals("1", server.lastCall("/loginApp/getPlanMxPage").get("sort"));
        // When the very first load is empty, no adapter is ever attached.
        assertNull(((PullToRefreshListView) view(R.id.refreshListView)).getRefreshableView().getAdapter());
    }

    @Test
    public void anExpiredSessionOnATipReturnsToTheLogin() throws Exception {
        homePage("13800000002");
        // The saved token is overwritten after login, so the next tip request goes out with it, is
        // refused, and the app opens LoginActivity and empties the saved token.
        new SpUtil(current).saveToken("expired");
        click(R.id.contractLayout);
        follow();
        // The login screen starts only after the request has been answered, so the test polls for
        // it.
        await(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("expired", server.lastCall("/loginApp/getMainMxPage").get("token"));
        assertEquals("", new SpUtil(current).getToken());
    }

    /** Logs in as a leader, who lands on the home page, and waits for its figures. */
    Activity homePage(String phone) throws Exception {
        Activity home = login(phone, "123456");
        // The contract amount ending in 万 shows that the home figures have arrived.
        await(() -> text(R.id.contractAmountText).endsWith("万"));
        return home;
    }
}
