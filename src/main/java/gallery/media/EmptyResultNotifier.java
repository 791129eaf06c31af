/*
 * Reports a page with a null list to the loader's callback when the query returned no cursor.
 */
package gallery.media;

public class EmptyResultNotifier implements Runnable {

    public final PagedMediaLoader loader;

    public EmptyResultNotifier(PagedMediaLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.callback.onPageLoaded(loader.bucketId, loader.page, null); // 在主线程调用
    }
}
