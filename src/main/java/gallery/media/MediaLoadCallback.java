/*
 * Receives loader results on the main thread; a null list means no cursor.
 */
package gallery.media;

import java.util.List;

public interface MediaLoadCallback {
    void onPageLoaded(long bucketId, int page, List<Media> medias);

    void onFoldersLoaded(List<MediaFolder> mediaFolders);
}
