/*
 * Tests the cleared-project screen (HisProjectActivity), which the leader opens from the menu, and
 * the new-project form (AddProjectActivity), which staff open from the left menu. Each test logs
 * in and opens its screen with helpers from MainScreens. It then checks rows, toasts, and the
 * server's store and recorded calls.
 */
package com.calleto.reminders.main;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.AddProjectActivity;
import com.calleto.reminders.activity.HisProjectActivity;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cleared projects (list, search, follow) and the new-project form with its checks. */
@RunWith(RobolectricTestRunner.class)
public class ClearedAndNewProjectTest extends MainScreens {

    @Test
    public void clearedProjectsListSearchAndFollow() throws Exception {
        // The leader (user 2) sees two cleared projects. Item 1 of menu_list opens that list.
        login("13800000002", "123456");
        clickItem(list(R.id.menu_list), 1);
        assertEquals(HisProjectActivity.class, follow().getClass());
        ListView list = awaitRows(R.id.his_project_list, 2);
        View row = row(list, 0);
        assertEquals("市第一中学教学楼", text(row, R.id.project_name));
        assertEquals("张三", text(row, R.id.manager_name));
        assertEquals("2400.00万", text(row, R.id.milestone_time));
        assertEquals("2350.00万", text(row, R.id.project_state));
        assertEquals("纯收款", text(row, R.id.project_stage));
        assertEquals("已清款", text(row, R.id.project_remark));
        assertEquals("老城区道路改造", text(row(list, 1), R.id.project_name));

        // The adapter shown before unfollowing is kept so that the wait below can tell the list
        // was reloaded with a new adapter.
        Object shown = list.getAdapter();
        clickView(row.findViewById(R.id.collect_check_image));
        awaitToast("取消关注成功");
        // Unfollowing removes user 2 from project 104's attention array.
        assertFalse(Store.contains(server.store.project("104").getAsJsonArray("attention"), "2"));
        await(() -> list(R.id.his_project_list).getAdapter() != shown
                && !row(list(R.id.his_project_list), 0).findViewById(R.id.collect_check_image).isSelected());

        type(R.id.project_search_content, "道路");
        ((EditText) view(R.id.project_search_content)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> "道路".equals(server.lastCall("/loginApp/getProjectHistoryPage").get("term")));
        assertEquals("老城区道路改造", text(row(awaitRows(R.id.his_project_list, 1), 0), R.id.project_name));
        // No cleared project matches 城南, so the list empties and the 数据不存在! toast shows.
        type(R.id.project_search_content, "城南");
        click(R.id.project_search_icon);
        awaitToast("数据不存在!");
        assertEquals(0, list(R.id.his_project_list).getAdapter().getCount());
    }

    @Test
    public void newProjectIsStoredAndShowsInTheListAfterPullingDown() throws Exception {
        Activity main = login("13800000001", "123456");
        awaitRows(R.id.lv_myProject, 1);
        clickItem(list(R.id.menu_frame_leftLV), 1);
        Activity form = follow();
        assertTrue(form instanceof AddProjectActivity);
        type(R.id.edit_project_name, "东湖宾馆改建");
        type(R.id.edit_party_name, "东湖旅游集团");
        // The price 88.5 is stored as 88.50, and the creator (user 1) is stored as a member.
        type(R.id.edit_project_price, "88.5");
        click(R.id.btn_info_upload);
        awaitToast("数据保存成功");
        assertTrue(form.isFinishing());
        JsonObject created = Store.find(server.store.projects, "projectName", "东湖宾馆改建");
        assertEquals("东湖旅游集团", Store.text(created, "partyName"));
        assertEquals("88.50", Store.text(created, "contractPrice"));
        assertTrue(Store.contains(created.getAsJsonArray("members"), "1"));

        // The form has finished, so current points back at the main screen before its list is
        // pulled down to refresh.
        current = main;
        pullDown(R.id.lv_myProject);
        ListView list = awaitRows(R.id.lv_myProject, 2);
        assertEquals("东湖宾馆改建", text(row(list, 1), R.id.project_name));
    }

    @Test
    public void newProjectChecksRefuseBadInputAndSendNothing() throws Exception {
        login("13800000001", "123456");
        clickItem(list(R.id.menu_frame_leftLV), 1);
        follow();
        // Each case holds a name, a price and the expected toast. Double quotes, equals signs and
        // apostrophes in the name are refused as special characters.
        String[][] cases = {
                {"", "1", "工程名称不能为空"},
                {"南门\"大厦\"", "1", "工程名称不能为特殊字符"},
                {"a=b", "1", "工程名称不能为特殊字符"},
                {"O'Neil楼", "1", "工程名称不能为特殊字符"},
                {"北区仓库", "12345678901234", "输入金额超过13位，请重新输入"},
                {"北区仓库", ".", "金额输入不合法"}};
        for (String[] c : cases) {
            type(R.id.edit_project_name, c[0]);
            type(R.id.edit_project_price, c[1]);
            click(R.id.btn_info_upload);
            awaitToast(c[2]);
            // Every refused case leaves the form open.
            assertFalse(current.isFinishing());
        }
        // No case reaches the add call.
        assertNull(server.lastCall("/projectApp/getProjectAddPage"));
    }
}
