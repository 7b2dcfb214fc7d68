package com.jalroria.app.jigou;

import app.storage.LogUtil;

import j.t.a.a.e.f_2;

public final class ErrorTrackingCallback extends f_2 {

    @Override
    public void h(Throwable t) {
        super.h(t);
        // Logged under the router tag after the parent handler runs. A null message prints as
        // "error: null".
        LogUtil.INSTANCE.log("router", "error: " + t.getMessage());
    }
}
