/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): why a call failed.
 */
package com.herewhite.sdk.domain;

public class SDKError extends Exception {
    private static final long serialVersionUID = 1L;

    public SDKError(String message) {
        super(message);
    }
}
