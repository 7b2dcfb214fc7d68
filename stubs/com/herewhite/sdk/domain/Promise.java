/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): the answer of an asynchronous call.
 */
package com.herewhite.sdk.domain;

public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
