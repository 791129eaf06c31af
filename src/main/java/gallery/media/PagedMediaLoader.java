/*
 * Loads one page of up to 100 MediaStore rows for one bucket or a sentinel view, newest first, on
 * the thread that runs it. The page number becomes a SQL offset, rows become Media objects, and
 * the list is posted to the callback on the UI thread through ResultNotifier, or through
 * EmptyResultNotifier when no cursor comes back.
 */
package gallery.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * ================================================
 * 分页加载媒体数据
 */
public final class PagedMediaLoader implements Runnable {

    /**
     * Rows per page; zero-based page n covers offsets n*100 to n*100+99.
     */
    private static final int PAGE_SIZE = 100; //每次查询100条

    public final Activity activity;
    public final MediaSelectConfig config;
    public final long bucketId; // ALL_BUCKET_ID 用于“所有图片”
    public final int page;
    public final MediaLoadCallback callback;

    public PagedMediaLoader(Activity activity, MediaSelectConfig config, long bucketId, int page, MediaLoadCallback callback) {
        this.activity = activity;
        this.config = config;
        this.bucketId = bucketId;
        this.page = page;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (activity == null) {
            return;
        }
        Cursor cursor = null;
        // From Android R the limit goes in the Bundle's QUERY_ARG_SQL_LIMIT; older releases get it
        // appended to the sort order. Page 2 gives "100 offset 200", the 201st to 300th newest
        // matching rows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final String SQL_QUERY_SELECTION = MediaQuery.buildSelection(config,bucketId);
            final String[] SQL_QUERY_SELECTION_ARGS = MediaQuery.buildSelectionArgs(config, bucketId);
            final String SQL_QUERY_LIMIT = PAGE_SIZE + " offset " + (page * PAGE_SIZE);
            Bundle queryArgs = new Bundle();
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, SQL_QUERY_SELECTION);
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, SQL_QUERY_SELECTION_ARGS);
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Files.FileColumns.DATE_TAKEN + " DESC");
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_LIMIT, SQL_QUERY_LIMIT);
            cursor = activity.getContentResolver().query(
                    MediaQuery.contentUri,
                    MediaQuery.projection,
                    queryArgs,
                    null);
        } else {
            // 旧版本通过排序语句附带 limit 和 offset 分页
            final String SQL_QUERY_ORDER = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC limit " + PAGE_SIZE + " offset " + (page * PAGE_SIZE);
            cursor = activity.getContentResolver().query(
                    MediaQuery.contentUri,
                    MediaQuery.projection,
                    MediaQuery.buildSelection(config, bucketId),
                    MediaQuery.buildSelectionArgs(config, bucketId),
                    SQL_QUERY_ORDER);
        }

        // A missing cursor is reported as a null list, while a query with no rows yields an empty
        // list, so the callback can tell them apart.
        if (cursor == null) {
            activity.runOnUiThread(new EmptyResultNotifier(this)); /* 主线程 */
            return;
        }

        List<Media> medias = new ArrayList<>();
        while (cursor.moveToNext()) {
            String[] projection = MediaQuery.projection;
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_ID]));
            String mimeType = cursor.getString(cursor.getColumnIndex(projection[MediaQuery.FILE_PROJECTION_MIME_TYPE]));
            // This local bucketId is the row's own bucket and shadows the field; the video filter
            // below reads this.bucketId, the requested one.
            long bucketId = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_BUCKET_ID]));
            String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_BUCKET_DISPLAY_NAME]));
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_SIZE]));
            long duration = cursor.getLong(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_DURATION]));
            int width = cursor.getInt(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_WIDTH]));
            int height = cursor.getInt(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_HEIGHT]));
            long dateTaken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_TAKEN));
            String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[MediaQuery.FILE_PROJECTION_DATA]));
            Media media = Media.create(id, mimeType, bucketId, bucketName,
                    MediaQuery.contentUriFor(id, mimeType), size, duration, width, height,
                    0, dateTaken, path);

            // 在视频目录中排除所有非视频
            if (this.bucketId == MediaQuery.VIDEOS_BUCKET_ID
                    && (mimeType == null || !mimeType.startsWith("video"))) {
                // The selection for VIDEOS_BUCKET_ID still follows config.mediaType, so with ALL
                // it returns images too; skipping them here means a video page can hold fewer than
                // 100 items while later pages still hold videos.
                continue;
            }

            medias.add(media);
        }
        cursor.close();

        // The list itself is handed over; ResultNotifier passes it to the callback with the
        // requested bucketId and page.
        activity.runOnUiThread(new ResultNotifier(this, medias)); /* 主线程 */
    }
}
