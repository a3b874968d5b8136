/*
 * Covers the client-contact screen of project 101 through ProjectDriver. openContact opens the
 * "甲方联络人" action and waits for the contract number to load, and enter fills name, duty and phone
 * and submits. One test checks the loaded fields, saves a change, and sees it in the history list
 * and the stored contact. The other shows that rejected input sends no save request. It also shows
 * that a replaced token sends the next valid submit back to LoginActivity and leaves the stored
 * contact unchanged.
 */
package com.calleto.reminders.project;

import android.view.View;
import android.widget.AdapterView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.LoginActivity;
import com.calleto.reminders.standin.Store;
import com.calleto.reminders.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactPersonTest extends ProjectDriver {
    private void openContact() throws Exception {
        openAction("13800000001", "城南花园一期住宅楼", "甲方联络人");
        // The title stays empty until the load answers, so every later read waits on it.
        await(() -> !text(R.id.tv_title).isEmpty());
    }

    private void enter(String name, String duty, String phone) {
        type(R.id.tv_name, name);
        type(R.id.tv_duty, duty);
        type(R.id.tv_phone, phone);
        click(R.id.btn_submit);
    }

    @Test
    public void showsTheContactAndSavesAChange() throws Exception {
        openContact();
        assertEquals("城南花园一期住宅楼", text(R.id.project_name));
        assertEquals("HT-2023-101", text(R.id.tv_title));
        assertEquals("赵经理", text(R.id.tv_name));
        assertEquals("项目经理", text(R.id.tv_duty));
        assertEquals("13900000101", text(R.id.tv_phone));
        assertEquals("修改提交", text(R.id.btn_submit));
        enter("钱主任", "总工程师", "13900000999");
        awaitToast("联络人保存成功");
        // After the save the history holds two rows, and index 0 holds the new name.
        await(() -> rows((AdapterView<?>) view(R.id.history_list)).size() == 2);
        List<View> history = rows((AdapterView<?>) view(R.id.history_list));
        assertEquals("钱主任", textIn(history.get(0), R.id.contact_name_text));
        assertEquals("张三", text(R.id.header));
        assertEquals("13900000999", Store.text(project("101").getAsJsonObject("contact"), "relationTelephone"));
    }

    @Test
    public void theChecksSendNothingAndAnExpiredSessionGoesBackToTheLogin() throws Exception {
        openContact();
        enter("", "总工程师", "13900000999");
        awaitToast("不能为空");
        // Both a ten-digit number and one starting with 2 draw the same phone toast.
        enter("钱主任", "总工程师", "1390000099");
        awaitToast("手机号输入不正确");
        enter("钱主任", "总工程师", "23900000999");
        awaitToast("手机号输入不正确");
        assertNull(server.lastCall("/contractApp/savePartyRelatronerPage"));

        // Overwriting the saved token makes the next otherwise valid submit fail its session.
        new SpUtil(current).saveToken("stale");
        enter("钱主任", "总工程师", "13900000999");
        // peekNextStartedActivity leaves the intent queued, so the wait can poll until the login
        // screen is the one started.
        await(() -> {
            android.content.Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        assertEquals("赵经理", Store.text(project("101").getAsJsonObject("contact"), "partyRelatroner"));
    }
}
