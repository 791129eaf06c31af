/*
 * Makes every option and load call on a Glide request builder come back as an AppRequestBuilder at
 * runtime, so callers such as AppRequestManager can cast chained results to this class. Each
 * override calls the RequestBuilder method of the same name and casts what it returns. The
 * declared return types stay raw RequestBuilder or BaseRequestOptions, so callers still need a
 * cast. applyOptions and clone are the two members typed as AppRequestBuilder<TranscodeType>. No
 * state is added; all request settings live in the superclass.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Overrides cast super results to AppRequestBuilder so chained calls keep this type;
 * AppRequestManager.as creates every instance.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder implements Cloneable {

    /**
     * Passes all four arguments straight to RequestBuilder; transcodeClass is the class handed to
     * AppRequestManager.as, for example Bitmap.class when reached through asBitmap.
     */
    public AppRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilder addListener(RequestListener requestListener) {
        // The cast holds only while super returns an object whose runtime class is
        // AppRequestBuilder; otherwise a ClassCastException is thrown here, and the same rule
        // applies to every cast in this class.
        return (AppRequestBuilder) super.addListener(requestListener);
    }

    /**
     * Raw parameter and return types mean no TranscodeType checking happens here, unlike
     * applyOptions below.
     */
    @Override
    public RequestBuilder apply(BaseRequestOptions o) {
        return (AppRequestBuilder) super.apply(o);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (AppRequestBuilder) super.load(resourceId);
    }

    @Override
    public RequestBuilder load(Object object) {
        return (AppRequestBuilder) super.load(object);
    }

    @Override
    public RequestBuilder load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    /**
     * The option overrides from here on are declared to return BaseRequestOptions, yet the object
     * returned is still of this builder class, so a caller can cast it back and continue with load
     * calls.
     */
    @Override
    public BaseRequestOptions decode(Class aClass) {
        return (AppRequestBuilder) super.decode(aClass);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy transformation) {
        return (AppRequestBuilder) super.downsample(transformation);
    }

    @Override
    public BaseRequestOptions error(int placeholder) {
        return (AppRequestBuilder) super.error(placeholder);
    }

    @Override
    public BaseRequestOptions optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public BaseRequestOptions optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public BaseRequestOptions optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public BaseRequestOptions placeholder(int size) {
        return (AppRequestBuilder) super.placeholder(size);
    }

    @Override
    public BaseRequestOptions priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseRequestOptions set(Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseRequestOptions signature(com.bumptech.glide.load.Key signature) {
        return (AppRequestBuilder) super.signature(signature);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean b) {
        return (AppRequestBuilder) super.skipMemoryCache(b);
    }

    @Override
    public BaseRequestOptions useUnlimitedSourceGeneratorsPool(boolean b) {
        return (AppRequestBuilder) super.useUnlimitedSourceGeneratorsPool(b);
    }

    /**
     * Same call as apply, but the typed return carries TranscodeType through the chain without a
     * cast at the call site.
     */
    public AppRequestBuilder<TranscodeType> applyOptions(BaseRequestOptions<?> o) {
        return (AppRequestBuilder<TranscodeType>) super.apply(o);
    }

    /**
     * The covariant return lets a copy be taken and configured separately without a cast where it
     * is used.
     */
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

}
