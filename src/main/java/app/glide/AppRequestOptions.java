package app.glide;

import d.c.a.f_2;
import d.c.a.m.l_2;
import d.c.a.m.s.k_2;
import d.c.a.m.u.c.m;
import d.c.a.q.a_2;
import d.c.a.q.e_2;

/**
 * Each override casts the super result to AppRequestOptions, so chained calls keep this type and a
 * different result type fails at once with ClassCastException.
 */
public final class AppRequestOptions extends e_2 implements Cloneable {

    @Override
    public a_2 a(a_2 o) {
        return (AppRequestOptions) super.a(o);
    }

    @Override
    public a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public Object clone() {
        // clone() goes through d_5, so both produce the same kind of copy.
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public a_2 d_5() {
        return (AppRequestOptions) super.d_5();
    }

    @Override
    public a_2 f(Class aClass) {
        return (AppRequestOptions) super.f(aClass);
    }

    @Override
    public a_2 g(k_2 diskCacheStrategy) {
        return (AppRequestOptions) super.g(diskCacheStrategy);
    }

    @Override
    public a_2 h(m transformation) {
        return (AppRequestOptions) super.h(transformation);
    }

    @Override
    public a_2 i(int placeholder) {
        return (AppRequestOptions) super.i(placeholder);
    }

    @Override
    public a_2 l() {
        // This sets u and returns this directly, without calling super.
        u = true;
        return this;
    }

    @Override
    public a_2 m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public a_2 n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public a_2 o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    public a_2 q(int width, int height) {
        return (AppRequestOptions) super.q(width, height);
    }

    @Override
    public a_2 r(int size) {
        return (AppRequestOptions) super.r(size);
    }

    @Override
    public a_2 s(f_2 priority) {
        return (AppRequestOptions) super.s(priority);
    }

    @Override
    public a_2 u(l_2 option, Object value) {
        return (AppRequestOptions) super.u(option, value);
    }

    @Override
    public a_2 v(d.c.a.m.k_2 signature) {
        return (AppRequestOptions) super.v(signature);
    }

    @Override
    public a_2 w(boolean b) {
        return (AppRequestOptions) super.w(b);
    }

    @Override
    public a_2 z(boolean b) {
        return (AppRequestOptions) super.z(b);
    }

    /**
     * The typed return spares callers a cast; AppRequestManager.s uses it to wrap options of other
     * types.
     */
    public AppRequestOptions applyOptions(a_2<?> o) {
        return (AppRequestOptions) super.a(o);
    }

}
