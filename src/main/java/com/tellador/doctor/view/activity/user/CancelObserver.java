/*
 * Response observer for the account cancel request: success is ignored and warnings go to
 * HttpObserver's default handling.
 */
package com.tellador.doctor.view.activity.user;

import app.network.HttpObserver;

public final class CancelObserver extends HttpObserver<Object> {
    public CancelObserver(Class<Object> cls) {
        super(cls);
    }

    @Override
    public void success() {
    }

    @Override
    public void warning(String msg) {
        super.warning(msg);
    }
}
