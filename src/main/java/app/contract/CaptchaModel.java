package app.contract;

import e.a.e_2;
import h.k0;

public interface CaptchaModel {

    /**
     * sendCaptcha and verifyCaptcha share one signature: three strings in the same order.
     */
    e_2<k0> sendCaptcha(String title, String id, String uid);

    e_2<k0> verifyCaptcha(String title, String id, String uid);

    e_2<k0> checkCaptcha(String title);
}
