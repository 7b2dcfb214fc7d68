/*
 * Declares native methods backed by the lamemp3 library, which the static initializer loads before
 * any of them can run.
 */
package com.jalroria.app.common.util;

public final class Lame{
    public final native int init(String path, int channelNum, int sampleRate, int bitRate, int quality, String savePath);
    public final native void encode(int readBytes);
    public final native void destroy();
    static{
        System.loadLibrary("lamemp3");
    }
}
