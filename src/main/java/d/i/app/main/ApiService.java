package d.i.app.main;

import e.a.e_2;

import h.b0;
import h.k0;

import java.util.Map;

import l.w.f_2;
import l.w.o;
import l.w.u;
import l.w.x;

public interface ApiService {
    @o("user/upload")
    e_2<k0> upload(@l.w.a_2 b0 body);

    /**
     * Takes the whole payload as one JSON string bound to the name param.
     */
    @l.w.e_2
    @o
    e_2<k0> postForm(@x String url, @l.w.c_2("param") String json);

    @f_2
    e_2<k0> getQuery(@x String url, @u Map<String, String> params);
}
