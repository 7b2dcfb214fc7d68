/*
 * Single-method callback that receives a String of data.
 */
package com.jalroria.lib.wvsupport;

public interface BridgeCallback {
    void onCallback(String data);
}
