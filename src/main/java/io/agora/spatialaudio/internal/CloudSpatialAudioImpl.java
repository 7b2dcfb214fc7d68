/*
 * Java side of the cloud spatial audio engine, forwarding calls to a native object identified by
 * mNativeHandle. initialize creates that object from the config and the RtcEngine's native handle,
 * and release destroys it and resets the handle to zero; the other methods, save
 * updateSelfPositionEx, check the handle and return -7 while it is zero. Most settings are not
 * separate native calls but JSON strings built with String.format and sent through
 * nativeSetParameters, one key per setting. Argument checks that fail return -2 before any native
 * call.
 */
package io.agora.spatialaudio.internal;

import android.util.Log;

import io.agora.base.internal.CalledByNative;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.spatialaudio.CloudSpatialAudioConfig;
import io.agora.spatialaudio.ICloudSpatialAudioEngine;
import io.agora.spatialaudio.ICloudSpatialAudioEventHandler;
import io.agora.spatialaudio.RemoteVoicePositionInfo;

import java.util.ArrayList;
import java.util.Locale;

public class CloudSpatialAudioImpl extends ICloudSpatialAudioEngine {
    public static final String TAG = CloudSpatialAudioImpl.class.getSimpleName();
    /**
     * Zero means there is no native object: before initialize, after release, or when native init
     * returned 0.
     */
    public long mNativeHandle = 0;

    /**
     * JSON boolean literals, spliced unquoted into parameter strings.
     */
    public final static String STR_TRUE = "true";
    public final static String STR_FALSE = "false";

    private native long nativeObjectInit(CloudSpatialAudioConfig config, long rtcEngineHandle);

    public static native int nativeDestroy(long nativeHandle);

    private native int nativeRenewToken(long nativeHandle, String token);

    private native int nativeEnterRoom(long nativeHandle, String roomName, String playerName, int teamId);

    private native int nativeExitRoom(long nativeHandle);

    private native Object nativeGetTeammates(long nativeHandle);

    private native int nativeAddEventHandler(long nativeHandle, Object handler);

    private native int nativeRemoveEventHandler(long nativeHandle, Object handler);

    private native int nativeUpdatePlayerPositionInfo(long nativeHandle, int uid, RemoteVoicePositionInfo posInfo);

    private native int nativeUpdateSelfPosition(long nativeHandle, float[] pos,
                                                float[] axisForward, float[] axisRight, float[] axisUp);

    private native int nativeSetParameters(long nativeHandle, String parameters);

    @Override
    public int initialize(CloudSpatialAudioConfig config) {
        if (config.mRtcEngine == null || config.mAppId.equals("")) {
            return -2;
        }

        // A failed extension load is only logged; initialization still goes on to create the
        // native object.
        if (!RtcEngine.loadExtension("agora_rtm_loader")) {
            Log.e(TAG, "Rtm extension is not loaded");
        }

        // The native object is built from the whole config plus the RtcEngine's own native handle,
        // so the RtcEngine must already exist.
        mNativeHandle = nativeObjectInit(config, config.mRtcEngine.getNativeHandle());
        if (mNativeHandle == 0) return -7;

        // The config's handler is registered only after the handle is set, because addEventHandler
        // returns -7 on a zero handle; its result becomes initialize's result.
        if (config.mEventHandler != null) {
            return addEventHandler(config.mEventHandler);
        }
        return 0;
    }

    @Override
    public int renewToken(String token) {
        if (mNativeHandle == 0) {
            return -7;
        }
        return nativeRenewToken(mNativeHandle, token);
    }

    @Override
    public int enterRoom(String roomName, String playerName, int teamId) {
        if (mNativeHandle == 0) {
            return -7;
        }
        return nativeEnterRoom(mNativeHandle, roomName, playerName, teamId);
    }

    @Override
    public int exitRoom() {
        if (mNativeHandle == 0) {
            return -7;
        }
        return nativeExitRoom(mNativeHandle);
    }

    @Override
    public int setTeamId(int id) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // For id 7 the string is {"rtc.cloud_spatial_audio.game_team_id":7}.
        String parameter = String.format(Locale.US, "{\"rtc.cloud_spatial_audio.game_team_id\":%d}", id);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int getTeammates(ArrayList<Integer> uids) {
        if (uids == null) {
            return -2;
        }
        if (mNativeHandle == 0) {
            Log.e(TAG, "Cloud spatial audio engine is not initialized");
            return -7;
        }
        // The list is cleared before the native call, so on a native failure the caller gets an
        // empty list along with the error code.
        uids.clear();
        // Native code returns a GetTeammatesResult carrying both a status and the uid array; uids
        // is read only when retVal is 0.
        GetTeammatesResult result = (GetTeammatesResult)nativeGetTeammates(mNativeHandle);
        if (result.retVal != 0) {
            Log.e(TAG, "Cloud spatial audio engine get teammates failed, error: " + result.retVal);
            return result.retVal;
        }
        int[] teammateUids = result.uids;
        // Each int is boxed into the caller's list in the order native code returned them.
        for (int uid : teammateUids) {
            uids.add(uid);
        }
        return 0;
    }

    @Override
    public int addEventHandler(ICloudSpatialAudioEventHandler handler) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // Unlike getTeammates, the handle is checked before the argument, so a null handler on an
        // uninitialized engine yields -7, not -2.
        if (handler == null) {
            return -2;
        }
        return nativeAddEventHandler(mNativeHandle, handler);
    }

    @Override
    public int removeEventHandler(ICloudSpatialAudioEventHandler handler) {
        if (mNativeHandle == 0) {
            return -7;
        }
        if (handler == null) {
            return -2;
        }
        return nativeRemoveEventHandler(mNativeHandle, handler);
    }

    @Override
    public int setAudioRecvRange(float range) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale, so the JSON
        // number stays valid; range 50 becomes 50.000000 under %f.
        String parameter = String.format(Locale.US, "{\"rtc.cloud_spatial_audio.hear_range\":%f}", range);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int setAudioRangeMode(int mode) {
        if (mNativeHandle == 0) {
            return -7;
        }
        String parameter = String.format(Locale.US, "{\"rtc.cloud_spatial_audio.range_audio_mode\":%d}", mode);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int setDistanceUnit(float unit) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // Formatted like the hear range, so unit 1.5 gives 1.500000.
        String parameter = String.format(Locale.US, "{\"rtc.cloud_spatial_audio.distance_unit\":%f}", unit);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int setMaxAudioRecvCount(int count) {
        if (mNativeHandle == 0) {
            return -7;
        }
        String parameter = String.format(Locale.US, "{\"rtc.cloud_spatial_audio.max_hear_count\":%d}", count);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // mute true yields {"rtc.cloud_spatial_audio.mute_local_stream":true}, with the boolean
        // unquoted.
        String parameter = String.format(Locale.US, "{\"rtc.cloud_spatial_audio.mute_local_stream\":%s}", mute ? STR_TRUE : STR_FALSE);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        if (mNativeHandle == 0) {
            return -7;
        }
        String parameter = String.format(Locale.US, "{\"rtc.cloud_spatial_audio.mute_all_remote_audio_streams\":%s}", mute ? STR_TRUE : STR_FALSE);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int enableSpatializer(boolean enableSpatial, boolean enableSpatialInTeam) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // Both flags go in one JSON object, so a single native call sets them together; (true,
        // false) gives enable_audio3d true and enable_team_audio3d false.
        String parameter = String.format(Locale.US,
                "{\"rtc.cloud_spatial_audio.enable_audio3d\":%s,\"rtc.cloud_spatial_audio.enable_team_audio3d\":%s}",
                enableSpatial ? STR_TRUE : STR_FALSE,
                enableSpatialInTeam ? STR_TRUE : STR_FALSE);
        return nativeSetParameters(mNativeHandle, parameter);
    }

    @Override
    public int updatePlayerPositionInfo(int playerId, RemoteVoicePositionInfo posInfo) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // position must be present with exactly 3 elements; forward may be null, but if given it
        // must also have 3.
        if (null == posInfo || null == posInfo.position || 3 != posInfo.position.length ||
                ((null != posInfo.forward) && 3 != posInfo.forward.length)) {
            return -2;
        }
        return nativeUpdatePlayerPositionInfo(mNativeHandle, playerId, posInfo);
    }

    @Override
    public int updateSelfPosition(float[] pos, float[] axisForward, float[] axisRight, float[] axisUp) {
        if (mNativeHandle == 0) {
            return -7;
        }
        // All four arrays need exactly 3 elements, else -2 is returned and nothing is sent.
        if (pos.length != 3 || axisForward.length != 3 || axisRight.length != 3 || axisUp.length != 3) {
            return -2;
        }

        return nativeUpdateSelfPosition(mNativeHandle, pos, axisForward, axisRight, axisUp);
    }

    @Override
    public int updateSelfPositionEx(float[] pos, float[] axisForward, float[] axisRight, float[] axisUp,
                                    RtcConnection connection) {
        // Returns -4 without checking the handle or arguments and without any native call.
        return -4;
    }

    @Override
    public int release() {
        // Resetting the handle makes a second release a no-op and makes later calls return -7
        // instead of using a destroyed native object.
        if (mNativeHandle != 0) {
            nativeDestroy(mNativeHandle);
            mNativeHandle = 0;
        }
        return 0;
    }

    /**
     * Built by native code through its annotated constructor so one call can return both a status
     * and the teammate uids.
     */
    static public class GetTeammatesResult {
        @CalledByNative("GetTeammatesResult")
        public GetTeammatesResult(int retVal, int[] uids) {
            this.retVal = retVal;
            this.uids = uids;
        }

        public int retVal;
        public int[] uids;
    }
}
