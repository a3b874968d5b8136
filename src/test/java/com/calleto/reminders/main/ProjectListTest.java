/*
 * Exercises the staff project list on MainActivity against the test server. Each test logs in and
 * waits for the rows from getProjectManagePage. It then checks the rows, the form fields the
 * request posted, or the screens a row opens. The server's store is read directly to confirm what
 * a follow toggle changed, and the last posted token shows what an expired session sent. Rows are
 * fetched again through row() after each change, because the list may rebind its views. The
 * helpers at the end turn a filter tag's colours into a WCAG contrast ratio and check that an
 * intent points at project 101.
 */
package com.calleto.reminders.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.AdjustAgreeActivity;
import com.calleto.reminders.activity.CollectionInputActivity;
import com.calleto.reminders.activity.CollectionPanActivity;
import com.calleto.reminders.activity.ContactPersonActivity;
import com.calleto.reminders.activity.ContractManagementActivity;
import com.calleto.reminders.activity.DepositActivity;
import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.activity.PersonManagementActivity;
import com.calleto.reminders.activity.ProjectChartActivity;
import com.calleto.reminders.activity.ProjectInfoActivity;
import com.calleto.reminders.activity.SettlementAmountActivity;
import com.calleto.reminders.activity.TimeManagementActivity;
import com.calleto.reminders.model.FunctionItem;
import com.calleto.reminders.model.ProjectOverview;
import com.calleto.reminders.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project list: rows, totals, search, follow, pull down, row actions and the session's end. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest extends MainScreens {

    /**
     * The single default row shows the two sums 150.00万 and 450.00万, which the totals popup
     * repeats with 元 added, and its follow star starts selected.
     */
    @Test
    public void listShowsTheDefaultFilterWithTotalsAndSearchesByName() throws Exception {
        login("13800000001", "123456");
        View row = row(awaitRows(R.id.lv_myProject, 1), 0);
        assertEquals("城南花园一期住宅楼", text(row, R.id.project_name));
        assertEquals("张三", text(row, R.id.manager_name));
        assertEquals("37.5%", text(row, R.id.collect_progress));
        assertEquals("150.00万", text(row, R.id.milestone_time));
        assertEquals("450.00万", text(row, R.id.project_state));
        assertEquals("未竣工", text(row, R.id.project_stage));
        assertEquals("正　常", text(row, R.id.project_remark));
        assertTrue(row.findViewById(R.id.collect_check_image).isSelected());
        // form holds the posted fields; joining five of them checks the default filter in one
        // assertion: stages 0, 1 and 2, state 0 and attention 2, with no stage 3 sent.
        Map<String, String> sent = server.lastCall("/loginApp/getProjectManagePage").form;
        assertEquals("0,1,2,0,2", String.join(",", sent.get("projectStage0"), sent.get("projectStage1"),
                sent.get("projectStage2"), sent.get("projectState0"), sent.get("projectAttention")));
        assertFalse(sent.containsKey("projectStage3"));

        click(R.id.tv_mypeject_more);
        PopupWindow totals = shadowOf(app()).getLatestPopupWindow();
        assertEquals("150.00万元", text(totals.getContentView(), R.id.tv_popupTotalLoan));
        assertEquals("450.00万元", text(totals.getContentView(), R.id.tv_popupTotalGath));
        totals.dismiss();

        // Enter in the search box queries getProjectSelectPage by name; a name with no match shows
        // the 数据不存在! toast and leaves the list empty rather than keeping the earlier row.
        type(R.id.ed_mypeject_search, "滨江");
        pressEnter(R.id.ed_mypeject_search);
        await(() -> server.lastCall("/loginApp/getProjectSelectPage") != null);
        assertEquals("滨江商业综合体", text(row(awaitRows(R.id.lv_myProject, 1), 0), R.id.project_name));
        type(R.id.ed_mypeject_search, "不存在的工程");
        click(R.id.iv_mypeject_search);
        awaitToast("数据不存在!");
        assertEquals(0, list(R.id.lv_myProject).getAdapter().getCount());
    }

    @Test
    public void followTogglesOnTheServerAndPullDownReloadsWithoutTheSearch() throws Exception {
        login("13800000001", "123456");
        ListView list = awaitRows(R.id.lv_myProject, 1);
        // The star's tint in its followed state is captured first, so the test can show that the
        // visible colour changes on cancel and not only the selected flag.
        int followedStar = tintShown(row(list, 0).findViewById(R.id.collect_check_image));
        clickView(row(list, 0).findViewById(R.id.collect_check_image));
        awaitToast("取消关注成功");
        // Store.contains looks for user 1 in project 101's attention array, so each toggle is
        // proven on the server side, both on cancel and on following again.
        assertFalse(Store.contains(server.store.project("101").getAsJsonArray("attention"), "1"));
        await(() -> !row(list, 0).findViewById(R.id.collect_check_image).isSelected());
        assertNotEquals(followedStar, tintShown(row(list, 0).findViewById(R.id.collect_check_image)));
        clickView(row(list, 0).findViewById(R.id.collect_check_image));
        awaitToast("关注成功");
        assertTrue(Store.contains(server.store.project("101").getAsJsonArray("attention"), "1"));

        type(R.id.ed_mypeject_search, "地铁");
        pressEnter(R.id.ed_mypeject_search);
        await(() -> text(row(list, 0), R.id.project_name).equals("地铁三号线站台装饰"));
        // The request count before the pull marks where the reload's request sits in received: it
        // must be getProjectManagePage, not the search call, and it must bring back the default
        // row instead of the search result.
        int loads = server.received.size();
        pullDown(R.id.lv_myProject);
        await(() -> server.received.size() > loads && list.getAdapter().getCount() == 1
                && text(row(list, 0), R.id.project_name).equals("城南花园一期住宅楼"));
        assertEquals("/loginApp/getProjectManagePage", server.received.get(loads).path);
    }

    @Test
    public void rowActionsTheMoreSheetAndTheChatIconOpenTheirScreensForTheProject() throws Exception {
        login("13800000001", "123456");
        ListView list = awaitRows(R.id.lv_myProject, 1);
        // The arrow opens the row's action strip of five entries; the first four start screens
        // directly, and the fifth, 更多, opens a sheet with six more.
        clickView(row(list, 0).findViewById(R.id.arrow_down_image));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.goback_collect_content_id).getVisibility());
        AdapterView<?> strip = (AdapterView<?>) row(list, 0).findViewById(R.id.grid_more_list);
        Class<?>[] stripScreens = {ProjectInfoActivity.class, ContractManagementActivity.class,
                CollectionPanActivity.class, CollectionInputActivity.class};
        assertEquals(5, strip.getAdapter().getCount());
        assertEquals("更多", ((FunctionItem) strip.getAdapter().getItem(4)).getName());
        for (int i = 0; i < stripScreens.length; i++) {
            clickItem(strip, i);
            assertOpenedFor101(started(stripScreens[i]));
        }
        Class<?>[] sheetScreens = {ContactPersonActivity.class, SettlementAmountActivity.class,
                TimeManagementActivity.class, DepositActivity.class, PersonManagementActivity.class,
                AdjustAgreeActivity.class};
        // The sheet is opened again for each entry, because tapping one dismisses it, as the
        // isShowing check confirms.
        for (int i = 0; i < sheetScreens.length; i++) {
            clickItem(strip, 4);
            Dialog sheet = ShadowDialog.getLatestDialog();
            AdapterView<?> grid = (AdapterView<?>) sheet.findViewById(R.id.gv_mymenu_dialog_actions);
            assertEquals(6, grid.getAdapter().getCount());
            clickItem(grid, i);
            assertOpenedFor101(started(sheetScreens[i]));
            assertFalse(sheet.isShowing());
        }

        // The chat icon is checked for the project's id and name extras instead of the serialized
        // project that the other actions carry.
        clickView(row(list, 0).findViewById(R.id.collect_message_image));
        Intent chat = started(ProjectChartActivity.class);
        assertEquals("101", chat.getStringExtra("projectId"));
        assertEquals("城南花园一期住宅楼", chat.getStringExtra("projectName"));
    }

    @Test
    public void anExpiredSessionClosesTheMainScreenAndReturnsToLogin() throws Exception {
        Activity main = login("13800000001", "123456");
        awaitRows(R.id.lv_myProject, 1);
        // A token the server never issued replaces the saved one; the pull sends it, and the test
        // expects the main screen to finish and the login screen to start.
        app().getSharedPreferences("SHARE", 0).edit().putString("token", "not-issued").commit();
        pullDown(R.id.lv_myProject);
        await(() -> main.isFinishing());
        started(LoginActivity.class);
        assertEquals("not-issued", server.lastCall("/loginApp/getProjectManagePage").get("token"));
    }

    @Test
    public void filtersChosenOnTheSearchScreenReloadTheListWithThem() throws Exception {
        login("13800000001", "123456");
        ListView list = awaitRows(R.id.lv_myProject, 1);
        // The search screen opens with the first stage tag and the first state tag selected.
        // Choosing stage tag 4 and state tag 1 posts stages 0 to 4, states 0 and 1 and attention
        // 0, and three rows come back.
        click(R.id.main_searchLayout);
        assertTrue(view(R.id.contact_filter_text0).isSelected());
        assertTrue(view(R.id.my_customer_select_state_text0).isSelected());
        click(R.id.contact_filter_text4);
        click(R.id.my_customer_select_state_text1);
        click(R.id.customer_search_submit);
        await(() -> list(R.id.lv_myProject).getAdapter() != null && list(R.id.lv_myProject).getAdapter().getCount() == 3);
        Map<String, String> sent = server.lastCall("/loginApp/getProjectManagePage").form;
        assertEquals("0,1,2,3,4,0,1,0", String.join(",", sent.get("projectStage0"), sent.get("projectStage1"),
                sent.get("projectStage2"), sent.get("projectStage3"), sent.get("projectStage4"),
                sent.get("projectState0"), sent.get("projectState1"), sent.get("projectAttention")));
        assertEquals("滨江商业综合体", text(row(list(R.id.lv_myProject), 1), R.id.project_name));

        // The earlier choices are still selected when the screen reopens; adding tag 6 and the
        // attention switch posts attention 1 and no stage 3, and only the followed row comes back.
        click(R.id.main_searchLayout);
        assertTrue(view(R.id.contact_filter_text4).isSelected());
        assertFalse(view(R.id.contact_filter_text6).isSelected());
        assertTrue(view(R.id.my_customer_select_state_text1).isSelected());
        click(R.id.contact_filter_text6);
        click(R.id.contact_search_attention);
        click(R.id.customer_search_submit);
        await(() -> "1".equals(server.lastCall("/loginApp/getProjectManagePage").get("projectAttention"))
                && list(R.id.lv_myProject).getAdapter().getCount() == 1);
        assertFalse(server.lastCall("/loginApp/getProjectManagePage").form.containsKey("projectStage3"));
        assertEquals("城南花园一期住宅楼", text(row(list(R.id.lv_myProject), 0), R.id.project_name));
    }

    @Test
    public void filterTagsStayReadableSelectedOrNot() throws Exception {
        login("13800000001", "123456");
        awaitRows(R.id.lv_myProject, 1);
        click(R.id.main_searchLayout);
        int[] tags = {R.id.contact_filter_text0, R.id.contact_filter_text1, R.id.contact_filter_text2,
                R.id.contact_filter_text3, R.id.contact_filter_text4, R.id.contact_filter_text5, R.id.contact_filter_text6,
                R.id.contact_filter_text7, R.id.contact_filter_text8, R.id.contact_filter_text9,
                R.id.my_customer_select_state_text0, R.id.my_customer_select_state_text1, R.id.my_customer_select_state_text3};
        // Taps that select every tag, then deselect them all, each while it shows.
        int[] taps = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 1, 2, 3, 5, 6, 8, 9, 10, 11, 12, 0, 4, 7};
        // After each tap, every visible tag, selected or not, must keep a text-to-background
        // contrast of at least 3; hidden tags are skipped because they aren't on screen.
        for (int tap : taps) {
            click(tags[tap]);
            for (int id : tags) {
                TextView tag = (TextView) view(id);
                if (tag.isShown()) {
                    assertTrue(tag.getText() + " selected=" + tag.isSelected(), contrast(tag) >= 3);
                }
            }
        }
    }

    /** Contrast ratio (WCAG) between a tag's text and the colour its background shows in its state. */
    private static double contrast(TextView tag) {
        // The background's current drawable is expected to be a plain colour; a tint list, when
        // set, replaces it with the colour for the tag's present drawable state, falling back to
        // that plain colour.
        int background = ((ColorDrawable) tag.getBackground().getCurrent()).getColor();
        if (tag.getBackgroundTintList() != null) {
            background = tag.getBackgroundTintList().getColorForState(tag.getDrawableState(), background);
        }
        // Each luminance gets 0.05 added, and the larger over the smaller gives the ratio: 1 for
        // equal colours, up to (1 + 0.05) / (0 + 0.05) = 21 for white against black.
        double a = luminance(tag.getCurrentTextColor()) + 0.05;
        double b = luminance(background) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }

    private static double luminance(int color) {
        double[] weights = {0.2126, 0.7152, 0.0722};
        double sum = 0;
        for (int i = 0; i < 3; i++) {
            // Shifts of 16, 8 and 0 pull red, green and blue out of the ARGB int; each channel is
            // linearised (divided by 12.92 up to 0.03928, else the 2.4 power curve) and weighted,
            // so white sums to 0.2126 + 0.7152 + 0.0722 = 1.0.
            double c = ((color >> (16 - 8 * i)) & 0xff) / 255.0;
            sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return sum;
    }

    /**
     * An action must carry project 101 twice: as the projectId string and inside the serialized
     * ProjectOverview under projectManage.
     */
    private static void assertOpenedFor101(Intent intent) {
        assertEquals("101", intent.getStringExtra("projectId"));
        assertEquals("101", ((ProjectOverview) intent.getSerializableExtra("projectManage")).getId());
    }
}
