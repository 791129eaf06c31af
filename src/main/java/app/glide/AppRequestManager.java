package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(
            com.bumptech.glide.Glide glide,
            com.bumptech.glide.manager.Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Every builder from this manager is an AppRequestBuilder, which keeps the casts in asBitmap,
        // asDrawable and the load methods valid.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder asBitmap() {
        // super applies the Bitmap decode options to the builder from as(Bitmap.class).
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder load(Uri uri) {
        return (AppRequestBuilder) asDrawable().load(uri);
    }

    public AppRequestBuilder<Drawable> loadFromUri(Uri uri) {
        return (AppRequestBuilder<Drawable>) asDrawable().load(uri);
    }
    public AppRequestBuilder<Drawable> loadFromResource(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) asDrawable().load(resourceId);
    }
    public AppRequestBuilder<Drawable> loadFromString(String string) {
        return (AppRequestBuilder<Drawable>) asDrawable().load(string);
    }

    @Override
    public void setRequestOptions(RequestOptions options) {
        // 非AppRequestOptions时先包装成AppRequestOptions
        if (!(options instanceof AppRequestOptions)) {
            // Options already of this type pass through unchanged; anything else is applied onto a
            // fresh AppRequestOptions, so super.setRequestOptions always receives that type.
            options = new AppRequestOptions().applyOptions(options);
        }

        super.setRequestOptions(options);
    }
}
