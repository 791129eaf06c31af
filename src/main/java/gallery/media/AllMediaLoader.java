/*
 * Counts every matching MediaStore row into per-bucket MediaFolders plus an "all" folder keyed by
 * MediaQuery.ALL_BUCKET_ID, using one query on whichever thread calls run(). The newest row of
 * each folder becomes its cover, and the finished list reaches the callback through runOnUiThread.
 */
package gallery.media;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.LongSparseArray;

import java.util.ArrayList;

/**
 * ================================================
 * 所有媒体加载，专门用于媒体文件夹
 */
public final class AllMediaLoader implements Runnable {

    public final Activity activity;
    public final MediaSelectConfig config;
    public final MediaLoadCallback callback;

    public AllMediaLoader(Activity activity, MediaSelectConfig config, MediaLoadCallback callback) {
        this.activity = activity;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without an activity the run ends with no callback at all.
        if (activity == null) {
            return;
        }

        // Passing ALL_BUCKET_ID drops the bucket filter, so every bucket of the configured media
        // type comes back in one cursor; sorting by DATE_TAKEN DESC makes the first row met per
        // bucket its newest.
        Cursor cursor = activity.getContentResolver().query(
                MediaQuery.contentUri,
                MediaQuery.projection,
                MediaQuery.buildSelection(config, MediaQuery.ALL_BUCKET_ID),
                MediaQuery.buildSelectionArgs(config, MediaQuery.ALL_BUCKET_ID),
                MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");

        // A missing cursor gives the callback null, while a query with no rows gives it an empty
        // list.
        if (cursor == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFoldersLoaded(null);
                }
            });
            return;
        }

        // LongSparseArray keeps keys in ascending order, and ALL_BUCKET_ID is Long.MIN_VALUE, so
        // the "all" folder comes first in the built list.
        LongSparseArray<MediaFolder> bucketIdToFolder = new LongSparseArray<>();

        // 媒体库 → "所有图片"
        MediaFolder defaultAllBucket = new MediaFolder(MediaQuery.ALL_BUCKET_ID, "所有图片");
        defaultAllBucket.selected = true;
        bucketIdToFolder.put(MediaQuery.ALL_BUCKET_ID, defaultAllBucket);

        while (cursor.moveToNext()) {
            String[] projection = MediaQuery.projection;
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_ID]));
            String mimeType = cursor.getString(cursor.getColumnIndex(projection[MediaQuery.FILE_PROJECTION_MIME_TYPE]));
            long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_BUCKET_ID]));
            String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_BUCKET_DISPLAY_NAME]));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_SIZE]));
            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_DURATION]));
            int width = cursor.getInt(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_WIDTH]));
            int height = cursor.getInt(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_HEIGHT]));
            long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_DATA]));

            MediaFolder folder = bucketIdToFolder.get(bucketId);
            if (folder == null) {
                folder = new MediaFolder(bucketId, bucketName);
                bucketIdToFolder.put(bucketId, folder);
            }

            // Rows arrive newest first, so the row that finds count at 0 becomes the cover and
            // later rows only raise the count; rows dated 300, 200, 100 in one bucket give cover
            // 300 and count 3.
            if (folder.count == 0) {
                folder.firstMedia = Media.create(id, mimeType, bucketId, bucketName,
                        MediaQuery.contentUriFor(id, mimeType), size, duration, width, height,
                        0, dateTaken, path);
            }
            folder.count++;

            // The "all" folder takes the newest row overall as its cover and counts every row.
            if (defaultAllBucket.count == 0) {
                defaultAllBucket.firstMedia = Media.create(id, mimeType, bucketId, bucketName,
                        MediaQuery.contentUriFor(id, mimeType), size, duration, width, height,
                        0, dateTaken, path);
            }
            defaultAllBucket.count++;
        }
        cursor.close();

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 只返回含有媒体的目录
                ArrayList<MediaFolder> folders = new ArrayList<>();
                for (int i = 0; i < bucketIdToFolder.size(); i++) {
                    MediaFolder folder = bucketIdToFolder.get(bucketIdToFolder.keyAt(i));
                    // A real bucket is created on a row, so its count is at least 1; this check
                    // only drops the "all" folder, and only when the cursor had no rows.
                    if (folder.count > 0) {
                        folders.add(folder);
                    }
                }
                callback.onFoldersLoaded(folders); // 在主线程调用
            }
        });
    }
}
