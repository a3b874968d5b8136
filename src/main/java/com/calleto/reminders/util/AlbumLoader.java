/*
 * Builds a list of picture albums from the device's media store. loadAlbums calls readAlbums only
 * on the first call or when refresh is true. readAlbums first gathers thumbnail paths by picture
 * id, then walks every image row and groups the rows into albums keyed by bucket id. The albums
 * map is the shared state. Each call returns a new list, but the PhotoAlbum objects in it are the
 * ones held in the map.
 */
package com.calleto.reminders.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.calleto.reminders.model.PhotoAlbum;
import com.calleto.reminders.model.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册读取: reads the device's pictures from the media store and groups them by album (bucket).
 */
public class AlbumLoader {
    private Context context;
    /** Albums by bucket id, in the order the media store lists their first picture. */
    private Map<String, PhotoAlbum> albums = new LinkedHashMap<String, PhotoAlbum>();
    private boolean loaded = false;

    public AlbumLoader(Context context) {
        this.context = context;
    }

    /**
     * The albums with their pictures. They are read once; refresh reads them again.
     */
    public List<PhotoAlbum> loadAlbums(boolean refresh) {
        // loaded becomes true even when the image query returned no cursor, so an empty result is
        // kept until a refresh.
        if (refresh || !loaded) {
            readAlbums();
            loaded = true;
        }
        return new ArrayList<PhotoAlbum>(albums.values());
    }

    private void readAlbums() {
        // Clearing first stops a refresh from adding pictures to albums left from the previous
        // read.
        albums.clear();
        ContentResolver resolver = context.getContentResolver();
        // Thumbnails are read before the images, so each picture finds its thumbnail with one map
        // lookup. A picture without a thumbnail gets null.
        Map<String, String> thumbnails = readThumbnails(resolver);
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String path = cursor.getString(1);
                String bucketId = cursor.getString(2);
                PhotoAlbum album = albums.get(bucketId);
                // The first row of a bucket creates its album and takes that row's display name.
                // Later rows of the bucket only add pictures to it.
                if (album == null) {
                    album = new PhotoAlbum();
                    album.albumName = cursor.getString(3);
                    album.imageList = new ArrayList<PhotoItem>();
                    albums.put(bucketId, album);
                }
                PhotoItem item = new PhotoItem();
                item.imageId = id;
                item.imagePath = path;
                item.thumbnailPath = thumbnails.get(id);
                album.imageList.add(item);
                album.count++;
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
    }

    /** Thumbnail paths by picture id. */
    private Map<String, String> readThumbnails(ContentResolver resolver) {
        Map<String, String> thumbnails = new HashMap<String, String>();
        String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor == null) {
            // A null cursor gives an empty map, so every picture simply gets no thumbnail path.
            return thumbnails;
        }
        try {
            while (cursor.moveToNext()) {
                // When two thumbnail rows share an image id, the later row's path replaces the
                // earlier one.
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return thumbnails;
    }
}
