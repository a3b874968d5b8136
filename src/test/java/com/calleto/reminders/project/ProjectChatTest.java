/*
 * Opens a project's chat from its row's message icon, then checks the page title, the web page the
 * chat screen loads and the member popup. The loaded URL carries the project id, the logged-in
 * user's URL-encoded name and the user id. The popup rows are read in adapter order as name/id
 * pairs.
 */
package com.calleto.reminders.project;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.calleto.reminders.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProjectChatTest extends ProjectDriver {
    @Test
    public void loadsTheChatPageAndListsTheProjectsPeople() throws Exception {
        findProject("13800000001", "城南花园一期住宅楼");
        row().findViewById(R.id.collect_message_image).performClick();
        follow();
        assertEquals("城南花园一期住宅楼", text(R.id.TextView_title));
        assertEquals(server.base() + "/chat/chat?projectId=101&userName=%E5%BC%A0%E4%B8%89&userId=1",
                shadowOf((WebView) view(R.id.WebView_project_chat)).getLastLoadedUrl());
        click(R.id.ImageView_member);
        // The popup appears only after the member list arrives, so the test waits for it before
        // reading rows.
        await(() -> shadowOf(app()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        List<String> people = new ArrayList<>();
        for (View row : rows((AdapterView<?>) popup.getContentView().findViewById(R.id.ListView_members))) {
            people.add(textIn(row, R.id.TextView_member_name) + "/" + textIn(row, R.id.TextView_userId));
        }
        assertEquals(List.of("张三/1", "李四/2", "演示用户/9"), people);
    }
}
