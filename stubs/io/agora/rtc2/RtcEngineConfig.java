/*
 * Stand-in for Agora RTC 4.x (its served SDK needs a native library that does not load here): what
 * an engine is created with.
 */
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}
