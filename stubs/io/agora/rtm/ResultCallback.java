/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): the answer of an asynchronous call.
 */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
