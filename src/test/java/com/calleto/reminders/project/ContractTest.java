/*
 * Checks the contract screen of project 101 and a project that has no contract. The first test
 * reads the contract's fields and clause list. It then works the photo sheet by hand: it finds the
 * camera intent, writes known bytes to its output path, answers OK, and checks that the same bytes
 * reached the upload request and that the stored photo is shown. The second test logs in as
 * another user. It shows that the contract and contact actions both finish their screens for a
 * project without a contract, and that no contact save is sent.
 */
package com.calleto.reminders.project;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.ContractManagementActivity;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractTest extends ProjectDriver {
    @Test
    public void showsTheContractAndUploadsAPhotoFromTheCamera() throws Exception {
        ContractManagementActivity contract = openAction("13800000001", "城南花园一期住宅楼", "合同管理");
        await(() -> !text(R.id.contract_item_title_text).isEmpty());
        assertEquals("HT-2023-101", text(R.id.contract_item_title_text));
        assertEquals("GC-101", text(R.id.contract_item_date_text));
        assertEquals("城南花园一期住宅楼", text(R.id.contract_item_amount_text));
        assertEquals("城南置业有限公司", text(R.id.contract_item_owner_text));
        assertEquals("城南建设监理公司", text(R.id.contract_item_type_text));
        assertEquals("1200.00万", text(R.id.contract_item_remark_text));
        // With 1200.00万 in all and 900.00万 on the last clause, the screen reports 300.00万 as not
        // yet agreed.
        assertEquals("还有300.00万未约定", text(R.id.contract_empty_text));
        List<View> clauses = rows((AdapterView<?>) view(R.id.contract_project_clause_list));
        assertEquals(2, clauses.size());
        assertEquals("900.00万", textIn(clauses.get(1), R.id.money_text));
        assertEquals("竣工款", textIn(clauses.get(1), R.id.date_text));

        // External storage is reported mounted before the photo sheet opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(R.id.project_detail_camera_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_camera_btn).performClick();
        ShadowActivity.IntentForResult camera;
        // Earlier activities started for a result are skipped until the capture intent turns up.
        do {
            camera = shadowOf(contract).getNextStartedActivityForResult();
        } while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()));
        assertEquals(1, camera.requestCode);
        byte[] shot = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // The bytes go to the file named by EXTRA_OUTPUT, which is the file the screen uploads
        // once the result arrives.
        Files.write(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), shot);
        shadowOf(contract).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        awaitToast("上传成功");
        await(() -> "1/1".equals(text(R.id.cycle_page_tv)));
        assertEquals("2101", server.lastCall("/contractApp/uploadPhotoFilePage").get("id"));
        // The uploaded file part must equal the written bytes exactly.
        assertArrayEquals(shot, server.lastCall("/contractApp/uploadPhotoFilePage").files.get("file"));
        JsonObject photo = Store.array(project("101").getAsJsonObject("contract"), "photos").get(0).getAsJsonObject();
        assertTrue(Store.text(photo, "filePath").startsWith("/upload/"));
        assertEquals(Store.text(photo, "lastUpdateTime"), text(R.id.cycle_page_count_tv));
    }

    @Test
    public void aProjectWithoutAContractClosesTheContractAndContactScreens() throws Exception {
        Activity contract = openAction("13800000002", "人民医院门诊楼装修", "合同管理");
        awaitToast("合同不存在,该功能无法操作");
        assertTrue(contract.isFinishing());
        // tapAction here takes only the action, working from the project list that is still open
        // for the same project.
        Activity contact = tapAction("甲方联络人");
        await(contact::isFinishing);
        assertTrue(server.lastCall("/contractApp/savePartyRelatronerPage") == null);
    }
}
