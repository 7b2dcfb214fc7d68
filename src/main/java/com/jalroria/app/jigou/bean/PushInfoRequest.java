/*
 * Holds one push code in a serializable request object whose field is both public and exposed
 * through a getter.
 */
package com.jalroria.app.jigou.bean;

import java.io.Serializable;

public final class PushInfoRequest implements Serializable {
    public final String pushCode;

    public PushInfoRequest(String pushCode) {
        this.pushCode = pushCode;
    }

    public final String getPushCode() {
        return this.pushCode;
    }
}
