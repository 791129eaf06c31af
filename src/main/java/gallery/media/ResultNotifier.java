/*
 * Delivers a finished page list to the loader's callback, echoing the loader's bucketId and page,
 * when run on the main thread.
 */
package gallery.media;

import java.util.List;

public class ResultNotifier implements Runnable {

    public final PagedMediaLoader loader;
    public final List<Media> Media;

    public ResultNotifier(PagedMediaLoader loader, List<Media> Media) {
        this.loader = loader;
        this.Media = Media;
    }

    @Override
    public void run() {
        loader.callback.onPageLoaded(loader.bucketId, loader.page, Media); // 在主线程调用
    }
}
