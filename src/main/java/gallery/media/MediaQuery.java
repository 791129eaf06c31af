/*
 * Builds the MediaStore Files query both loaders share: the URI, the column list, a selection
 * string with its matching argument array, and per-row content URIs. buildSelection and
 * buildSelectionArgs must get the same config and bucketId, since each '?' in the string is filled
 * by position from the array. Two sentinel bucket ids stand for the "all" and "videos" views and
 * leave out the bucket filter.
 */
package gallery.media;

import android.app.Activity;
import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * ================================================
 * 媒体库查询相关
 */
public final class MediaQuery {

    // “所有图片”目录的 bucketId
    static final long ALL_BUCKET_ID = Long.MIN_VALUE;
    // 只取视频时使用的 bucketId
    static final long VIDEOS_BUCKET_ID = Long.MIN_VALUE + 1;

    public static final Uri contentUri = MediaStore.Files.getContentUri("external");

    /**
     * The FILE_PROJECTION_* indexes point into this order; DATE_TAKEN at index 8 has no index
     * constant and is looked up by name.
     */
    public static final String[] projection = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.DATE_TAKEN,
            MediaStore.Files.FileColumns.DATA
    };

    static final int FILE_PROJECTION_ID              = 0;
    static final int FILE_PROJECTION_MIME_TYPE       = 1;
    static final int FILE_PROJECTION_BUCKET_ID       = 2;
    static final int FILE_PROJECTION_BUCKET_DISPLAY_NAME = 3;
    static final int FILE_PROJECTION_SIZE            = 4;
    static final int FILE_PROJECTION_DURATION        = 5;
    static final int FILE_PROJECTION_WIDTH           = 6;
    static final int FILE_PROJECTION_HEIGHT          = 7;
    static final int FILE_PROJECTION_DATA            = 9;


    /**
     * Picks one of six strings from the media type and whether bucketId is a sentinel; each form
     * requires a size above 0. For types other than ALL, allowsGif false adds a literal mime_type
     * clause excluding image/gif, and VIDEO falls there too because its constructor leaves
     * allowsGif at false. config.mediaType must be set, as allowsGif is read from it.
     */
    public static String buildSelection(MediaSelectConfig config, long bucketId) {
        final boolean getAll = bucketId == ALL_BUCKET_ID || bucketId == VIDEOS_BUCKET_ID;
        MediaType mediaType = config.mediaType;
        if (mediaType == MediaType.ALL) {
            if (getAll) {
                return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) and " + MediaStore.MediaColumns.SIZE + ">0";
            } else {
                return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? or "
                        + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?) and "
                        + MediaStore.Files.FileColumns.BUCKET_ID + "=? and "
                        + MediaStore.MediaColumns.SIZE + ">0";
            }
        } else { // 非 ALL 类型按 allowsGif 决定是否排除 gif
            if (getAll) {
                if (mediaType.allowsGif) {
                    return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and " + MediaStore.MediaColumns.SIZE + ">0";
                } else {
                    return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and " + MediaStore.MediaColumns.SIZE + ">0 and " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'";
                }
            } else {
                if (mediaType.allowsGif) {
                    return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and "
                            + MediaStore.Files.FileColumns.BUCKET_ID + "=? and "
                            + MediaStore.MediaColumns.SIZE + ">0";
                } else {
                    return MediaStore.Files.FileColumns.MEDIA_TYPE + "=? and "
                            + MediaStore.Files.FileColumns.BUCKET_ID + "=? and "
                            + MediaStore.MediaColumns.SIZE + ">0 and " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'";
                }
            }
        }
    }


    // bucketId 为“所有图片”或视频目录时不带 bucket_id 参数
    public static String[] buildSelectionArgs(MediaSelectConfig config, long bucketId) {
        // Gives one value per '?' in buildSelection, in the same order: media types first, then
        // bucketId only for a real bucket. IMAGE_NO_GIF with bucket 42 gives {MEDIA_TYPE_IMAGE,
        // "42"}; with ALL_BUCKET_ID only the image type. The gif clause is literal and takes no
        // argument.
        final boolean getAll = bucketId == ALL_BUCKET_ID || bucketId == VIDEOS_BUCKET_ID;
        MediaType mediaType = config.mediaType;
        if (mediaType == MediaType.ALL) {
            if (getAll) {
                return new String[]{
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
                };
            } else {
                return new String[]{
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                        String.valueOf(bucketId)
                };
            }
        } else if (mediaType == MediaType.IMAGE || mediaType == MediaType.IMAGE_NO_GIF) {
            if (getAll) {
                return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
            } else {
                return new String[]{
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                        String.valueOf(bucketId)
                };
            }
        } else { // config.mediaType == VIDEO
            // Every type other than ALL, IMAGE and IMAGE_NO_GIF asks for videos here.
            if (getAll) {
                return new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
            } else {
                return new String[]{
                        String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                        String.valueOf(bucketId)
                };
            }
        }
    }

    public static Uri contentUriFor(long id, String mimeType) {
        // Chooses the collection by mime prefix, falling back to the Files URI for null or other
        // types; id 42 with "image/jpeg" gives the Images external URI ending in /42.
        Uri baseUri = (mimeType != null && mimeType.startsWith("image"))
                ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : (mimeType != null && mimeType.startsWith("video")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : contentUri;
        return ContentUris.withAppendedId(baseUri, id);
    }


    public static void startLoadPage(Activity activity, long bucketId, int page, MediaSelectConfig config,
            MediaLoadCallback callback) {
        // Each call starts its own thread with nothing that cancels or orders them, so pages may
        // reach the callback in any order.
        new Thread(new PagedMediaLoader(activity, config, bucketId, page, callback)).start();
    }
}
