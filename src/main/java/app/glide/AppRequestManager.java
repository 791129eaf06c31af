package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import d.c.a.h_2;
import d.c.a.i_2;
import d.c.a.n.m;
import d.c.a.q.e_2;

public class AppRequestManager extends i_2 {

    public AppRequestManager(
            d.c.a.c_2 glide,
            d.c.a.n.h_2 lifecycle,
            m treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public h_2 l(Class resourceClass) {
        // Every builder from this manager is an AppRequestBuilder, which keeps the casts in m, n,
        // p and the load methods valid.
        return new AppRequestBuilder<>(c_4, this, resourceClass, d_4);
    }

    @Override
    public h_2 m() {
        // The options in i_2.b are applied to the Bitmap builder before it is returned.
        return (AppRequestBuilder) l(Bitmap.class).B_2(i_2.b);
    }

    @Override
    public h_2 n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public h_2 p(Uri uri) {
        return (AppRequestBuilder) n().G(uri);
    }

    public AppRequestBuilder<Drawable> loadFromUri(Uri uri) {
        return (AppRequestBuilder<Drawable>) n().G(uri);
    }
    public AppRequestBuilder<Drawable> loadFromResource(Integer resourceId) {
        return (AppRequestBuilder<Drawable>) n().H(resourceId);
    }
    public AppRequestBuilder<Drawable> loadFromString(String string) {
        return (AppRequestBuilder<Drawable>) n().J(string);
    }

    @Override
    public void s(e_2 options) {
        // 非AppRequestOptions时先包装成AppRequestOptions
        if (!(options instanceof AppRequestOptions)) {
            // Options already of this type pass through unchanged; anything else is applied onto a
            // fresh AppRequestOptions, so super.s always receives that type.
            options = new AppRequestOptions().applyOptions(options);
        }

        super.s(options);
    }
}
