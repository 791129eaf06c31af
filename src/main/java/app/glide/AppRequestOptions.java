/*
 * Subclasses Glide's RequestOptions so each option setter returns an object of this class at
 * runtime, while the declared type stays RequestOptions. Every override calls the superclass
 * method of the same name and casts the result, and applyOptions is the only member typed to
 * return AppRequestOptions. AppRequestManager.setRequestOptions wraps options of any other type in
 * a new instance, so the options the manager passes to its superclass are always of this class.
 */
package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Being final, the runtime class of these options is exactly AppRequestOptions, which is what
 * every cast below checks for.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    /**
     * The cast throws ClassCastException if super returns anything other than an
     * AppRequestOptions; this holds for every override in this class.
     */
    @Override
    public RequestOptions apply(BaseRequestOptions o) {
        return (AppRequestOptions) super.apply(o);
    }

    @Override
    public RequestOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    /**
     * A caller gets a copy it can change without touching these options, but must cast it to reach
     * applyOptions because the declared type is RequestOptions.
     */
    @Override
    public RequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @Override
    public RequestOptions decode(Class aClass) {
        return (AppRequestOptions) super.decode(aClass);
    }

    @Override
    public RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public RequestOptions downsample(DownsampleStrategy transformation) {
        return (AppRequestOptions) super.downsample(transformation);
    }

    @Override
    public RequestOptions error(int placeholder) {
        return (AppRequestOptions) super.error(placeholder);
    }

    @Override
    public RequestOptions lock() {
        return (AppRequestOptions) super.lock();
    }

    @Override
    public RequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public RequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public RequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public RequestOptions override(int width, int height) {
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public RequestOptions placeholder(int size) {
        return (AppRequestOptions) super.placeholder(size);
    }

    @Override
    public RequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public RequestOptions set(Option option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public RequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (AppRequestOptions) super.signature(signature);
    }

    @Override
    public RequestOptions skipMemoryCache(boolean b) {
        return (AppRequestOptions) super.skipMemoryCache(b);
    }

    @Override
    public RequestOptions useUnlimitedSourceGeneratorsPool(boolean b) {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(b);
    }

    /**
     * The typed return spares callers a cast; AppRequestManager.setRequestOptions uses it to wrap options of other
     * types.
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> o) {
        // Calls super.apply directly, skipping the apply override above; the object returned is
        // the same one apply would return.
        return (AppRequestOptions) super.apply(o);
    }

}
