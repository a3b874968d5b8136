/*
 * Tests the project members screen, where a payee, a manager and role-holding members are chosen
 * from picker dialogs and saved. The first test, as a user with rights on project 101, picks a
 * manager, adds a member row with a role, and saves. It then checks the stored manager and
 * member-role list and reopens the screen to see the same choices. The second test covers limits:
 * a project where the user may change nothing hides the add button and refuses edits and submit. A
 * choice that repeats one user in two posts is refused before any save request.
 */
package com.calleto.reminders.project;

import android.view.View;
import android.widget.LinearLayout;

import com.calleto.reminders.R;
import com.calleto.reminders.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MembersTest extends ProjectDriver {
    private void awaitLoaded(String projectName) throws Exception {
        // The title shows the project's name only once the load has answered.
        await(() -> projectName.equals(text(R.id.title)));
    }

    /** The member rows as "user/role". */
    private List<String> memberRows() {
        List<String> rows = new ArrayList<>();
        LinearLayout layout = (LinearLayout) view(R.id.participantLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            rows.add(textIn(layout.getChildAt(i), R.id.member_user) + "/" + textIn(layout.getChildAt(i), R.id.member_role));
        }
        return rows;
    }

    /** Taps a button that opens a picker, then the picker's row. */
    private void choose(View opener, int row) {
        // The click opens the picker dialog, and pick then taps the given row of its list.
        opener.performClick();
        pick(ShadowDialog.getLatestDialog().findViewById(R.id.boyList), row);
    }

    @Test
    public void choosesTheManagerAndMembersSavesThemAndShowsThemOnReopening() throws Exception {
        openAction("13800000001", "城南花园一期住宅楼", "项目成员");
        awaitLoaded("城南花园一期住宅楼");
        assertEquals("张三", text(R.id.payeeButton));
        assertEquals("李四", text(R.id.managerButton));
        assertEquals(List.of("演示用户/施工员"), memberRows());
        choose(view(R.id.managerButton), 2);
        assertEquals("王五", text(R.id.managerButton));
        // roleButton appends a new member row after the existing one, at index 1.
        click(R.id.roleButton);
        View added = ((LinearLayout) view(R.id.participantLayout)).getChildAt(1);
        choose(added.findViewById(R.id.member_role), 0);
        assertEquals(List.of("演示用户/施工员", "王五/技术负责人"), memberRows());
        click(R.id.button_submit);
        awaitToast("保存成功");
        assertEquals("3", Store.text(project("101"), "projectManager"));
        // The stored list keeps the existing member first and the added one second, as the rows
        // show.
        assertEquals("[{\"userId\":\"9\",\"roleId\":\"3\"},{\"userId\":\"3\",\"roleId\":\"1\"}]",
                project("101").get("memberRoles").toString());

        // Finishing the screen returns to the project list, where tapAction opens the action
        // again.
        current.finish();
        tapAction("项目成员");
        awaitLoaded("城南花园一期住宅楼");
        assertEquals("王五", text(R.id.managerButton));
        assertEquals(List.of("演示用户/施工员", "王五/技术负责人"), memberRows());
    }

    @Test
    public void onlyTheRightsTheStandInGivesAllowChangesAndTheSameUserCannotHoldBothPosts() throws Exception {
        openAction("13800000001", "滨江商业综合体", "项目成员");
        awaitLoaded("滨江商业综合体");
        // Without rights on this project, the add-member button is not offered.
        assertEquals(View.INVISIBLE, view(R.id.roleButton).getVisibility());
        click(R.id.managerButton);
        awaitToast("当前用户不能修改该信息");
        click(R.id.button_submit);
        awaitToast("您不能提交信息");
        assertTrue(server.lastCall("/projectMemberApp/getProjectMemberSavePage") == null);

        current.finish();
        search("城南花园一期住宅楼");
        tapAction("项目成员");
        awaitLoaded("城南花园一期住宅楼");
        click(R.id.payeeButton);
        awaitToast("当前用户不能修改该信息");
        // Picker row 0 makes 张三 the manager, the same user as the payee, which is why the submit
        // below is refused.
        choose(view(R.id.managerButton), 0);
        assertEquals("张三", text(R.id.managerButton));
        click(R.id.button_submit);
        awaitToast("您选择的用户有重复，不能提交信息");
        assertTrue(server.lastCall("/projectMemberApp/getProjectMemberSavePage") == null);
    }
}
