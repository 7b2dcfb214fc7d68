/*
 * Carries the settings that CloudSpatialAudioImpl.initialize checks and passes to native init: a
 * required RtcEngine, a non-empty app ID, an optional event handler registered after init, and a
 * deploy region that native code reads through the annotated getters.
 */
package io.agora.spatialaudio;

import io.agora.base.internal.CalledByNative;
import io.agora.rtc2.RtcEngine;

public class CloudSpatialAudioConfig {
    public RtcEngine mRtcEngine = null;
    public ICloudSpatialAudioEventHandler mEventHandler = null;
    public String mAppId = "";

    public static class SaeDeployRegion {
        /**
         * Each region is its own bit, from 0x01 to 0x08, and NONE is zero.
         */
        public static final int SAE_DEPLOY_REGION_NONE = 0x00;
        public static final int SAE_DEPLOY_REGION_CN = 0x01;
        public static final int SAE_DEPLOY_REGION_NA = 0x02;
        public static final int SAE_DEPLOY_REGION_EU = 0x04;
        public static final int SAE_DEPLOY_REGION_AS = 0x08;
    }

    public int mDeployRegion = SaeDeployRegion.SAE_DEPLOY_REGION_CN;

    @CalledByNative
    public String getAppId() {
        return mAppId;
    }

    @CalledByNative
    public int getDeployRegion() {
        return mDeployRegion;
    }
}
