/*
 * Drives the contract photo flow through the real screens. A media-store provider is registered
 * and filled with three pictures in one album. The test then goes from the contract action through
 * the album list and photo grid, picks two photos, submits them, and matches the uploaded
 * multipart files against the bytes written to disk. It then rebuilds the photo list from the
 * server's stored contract record, opens the photo grid screen directly and taps a cell to reach
 * the pager. putPicture only works after the provider is registered, because its insert goes
 * through the content resolver.
 */
package com.calleto.reminders.project;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.calleto.reminders.R;
import com.calleto.reminders.activity.ContractPhotoActivity;
import com.calleto.reminders.model.PhotoFile;
import com.calleto.reminders.standin.Store;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoChoiceTest extends ProjectDriver {
    /** Puts a picture file in the device's media store, in the Camera album. */
    private byte[] putPicture(int id) throws Exception {
        // The last byte is the picture's id, so each file's bytes differ and the upload check can
        // tell which pictures were sent.
        byte[] content = {(byte) 0xFF, (byte) 0xD8, (byte) id};
        File file = new File(app().getExternalCacheDir(), "IMG_" + id + ".jpg");
        Files.write(file.toPath(), content);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media._ID, String.valueOf(id));
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        // All pictures share one bucket, so the album list shows a single album with a count of 3.
        values.put(MediaStore.Images.Media.BUCKET_ID, "1");
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return content;
    }

    @Test
    public void choosesPhotosFromAnAlbumUploadsThemAndShowsThemInTheGridAndPager() throws Exception {
        // Must come before putPicture, since each insert lands in this provider's in-memory
        // tables.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        byte[] first = putPicture(1);
        putPicture(2);
        byte[] third = putPicture(3);

        Activity contract = openAction("13800000001", "城南花园一期住宅楼", "合同管理");
        // Waits until the contract's details have loaded before the add-photo button is tapped.
        await(() -> !text(R.id.contract_item_title_text).isEmpty());
        click(R.id.project_detail_pic_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_album_btn).performClick();
        Activity albums = follow();
        List<View> albumCells = rows((AdapterView<?>) view(R.id.album_grid));
        assertEquals(1, albumCells.size());
        assertEquals("Camera", textIn(albumCells.get(0), R.id.name_text));
        assertEquals("3", textIn(albumCells.get(0), R.id.count_text));
        ((AdapterView<?>) view(R.id.album_grid)).performItemClick(albumCells.get(0), 0, 0);
        Activity photos = follow();
        List<View> cells = rows((AdapterView<?>) view(R.id.gridPhoto));
        // Taps cells 0, 1, 2, then 1 again: the second tap on cell 1 deselects it, leaving the
        // first and third chosen, hence "确定(2)".
        for (int i : new int[]{0, 1, 2, 1}) {
            cells.get(i).findViewById(R.id.pictureImg).performClick();
        }
        assertEquals("确定(2)", text(R.id.button_submit));
        click(R.id.button_submit);
        awaitToast("上传成功");
        // A successful upload finishes both picker screens, so control returns to the contract
        // screen.
        assertTrue(photos.isFinishing());
        assertTrue(albums.isFinishing());
        Map<String, byte[]> sent = server.lastCall("/contractApp/uploadPhotoFilePage").files;
        // Files are keyed by position; which picture got which key is not checked, hence anyMatch.
        assertEquals(Set.of("file0", "file1"), sent.keySet());
        assertTrue(sent.values().stream().anyMatch(f -> Arrays.equals(f, first)));
        assertTrue(sent.values().stream().anyMatch(f -> Arrays.equals(f, third)));
        // follow() moved current to the pickers; pointing it back at the contract screen lets
        // text() read its pager counter once the two uploaded photos are shown.
        current = contract;
        await(() -> "1/2".equals(text(R.id.cycle_page_tv)));

        // The photo grid and the pager, opened with the list their callers pass.
        ArrayList<PhotoFile> pictures = new ArrayList<>();
        // Entries follow the stored order of project 101's photos, each with the same third
        // argument.
        for (JsonElement e : Store.array(project("101").getAsJsonObject("contract"), "photos")) {
            JsonObject photo = e.getAsJsonObject();
            pictures.add(new PhotoFile(Store.text(photo, "filePath"), Store.text(photo, "lastUpdateTime"), "1"));
        }
        open(ContractPhotoActivity.class, new Intent(app(), ContractPhotoActivity.class)
                .putExtra("pictureList", pictures).putExtra("isWeb", true));
        List<View> grid = rows((AdapterView<?>) view(R.id.contract_photo_grid));
        assertEquals(2, grid.size());
        assertEquals(pictures.get(1).lastUpdateTime, textIn(grid.get(1), R.id.date_text));
        ((AdapterView<?>) view(R.id.contract_photo_grid)).performItemClick(grid.get(1), 1, 1);
        follow();
        // Tapping the second cell (position 1) opens the pager on that photo, so the counter reads
        // 2/2 rather than 1/2.
        assertEquals("2/2", text(R.id.cycle_page_tv));
    }
}
