package app.glide;

import android.content.Context;
import android.net.Uri;

import d.c.a.f_2;
import d.c.a.h_2;
import d.c.a.i_2;
import d.c.a.m.l_2;
import d.c.a.m.s.k_2;
import d.c.a.m.u.c.m;
import d.c.a.q.a_2;
import d.c.a.q.d_2;

import java.util.ArrayList;

/**
 * Overrides cast super results to AppRequestBuilder so chained calls keep this type;
 * AppRequestManager.l creates every instance.
 */
public class AppRequestBuilder<TranscodeType> extends h_2 implements Cloneable {

    public AppRequestBuilder(d.c.a.c_2 glide, i_2 requestManager, Class transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public h_2 A(d_2 requestListener) {
        // Null listeners are ignored. The list is created on first use and only appended to, so
        // adding the same listener twice keeps both.
        if (requestListener != null) {
            if (H == null) {
                H = new ArrayList<>();
            }
            H.add(requestListener);
        }
        return this;
    }

    @Override
    public h_2 B_2(a_2 o) {
        return (AppRequestBuilder) super.B_2(o);
    }

    @Override
    public h_2 G(Uri uri) {
        G = uri;
        J = true;
        return this;
    }

    @Override
    public h_2 H(Integer resourceId) {
        return (AppRequestBuilder) super.H(resourceId);
    }

    @Override
    public h_2 I(Object object) {
        G = object;
        J = true;
        return this;
    }

    @Override
    public h_2 J(String string) {
        G = string;
        J = true;
        return this;
    }

    @Override
    public a_2 a(a_2 o) {
        // a routes to B_2, not super.a, so both names apply options the same way.
        return (AppRequestBuilder) super.B_2(o);
    }

    @Override
    public a_2 f(Class aClass) {
        return (AppRequestBuilder) super.f(aClass);
    }

    @Override
    public a_2 g(k_2 diskCacheStrategy) {
        return (AppRequestBuilder) super.g(diskCacheStrategy);
    }

    @Override
    public a_2 h(m transformation) {
        return (AppRequestBuilder) super.h(transformation);
    }

    @Override
    public a_2 i(int placeholder) {
        return (AppRequestBuilder) super.i(placeholder);
    }

    @Override
    public a_2 m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public a_2 n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public a_2 o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public a_2 q(int width, int height) {
        return (AppRequestBuilder) super.q(width, height);
    }

    @Override
    public a_2 r(int size) {
        return (AppRequestBuilder) super.r(size);
    }

    @Override
    public a_2 s(f_2 priority) {
        return (AppRequestBuilder) super.s(priority);
    }

    @Override
    public a_2 u(l_2 option, Object value) {
        return (AppRequestBuilder) super.u(option, value);
    }

    @Override
    public a_2 v(d.c.a.m.k_2 signature) {
        return (AppRequestBuilder) super.v(signature);
    }

    @Override
    public a_2 w(boolean b) {
        return (AppRequestBuilder) super.w(b);
    }

    @Override
    public a_2 z(boolean b) {
        return (AppRequestBuilder) super.z(b);
    }

    public AppRequestBuilder<TranscodeType> applyOptions(a_2<?> o) {
        return (AppRequestBuilder<TranscodeType>) super.B_2(o);
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public a_2 d_5() {
        // d_5 delegates to clone(), so both return the same copy type.
        return clone();
    }

}
