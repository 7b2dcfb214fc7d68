/*
 * Abstract cloud spatial audio API whose static create and destroy keep one shared
 * CloudSpatialAudioImpl per process under a class-wide lock. create builds the instance only when
 * none exists and returns that same object after that. destroy releases it and clears the field,
 * so the next create starts from a new engine that needs initialize again before use.
 */
package io.agora.spatialaudio;

import io.agora.spatialaudio.internal.CloudSpatialAudioImpl;

import java.util.ArrayList;

public abstract class ICloudSpatialAudioEngine extends IBaseSpatialAudioEngine{
    public static ICloudSpatialAudioEngine mInstance = null;

    public static synchronized ICloudSpatialAudioEngine create() {
        if (mInstance == null) {
            mInstance = new CloudSpatialAudioImpl();
        }
        return mInstance;
    }

    /**
     * Does nothing when no instance exists, so calling it twice is harmless.
     */
    public static synchronized void destroy() {
        if (mInstance == null) {
            return;
        }
        mInstance.release();
        mInstance = null;
    }

    public static class AudioRangeMode {
        public static final int AUDIO_RANGE_MODE_WORLD = 0;  // 世界模式
        public static final int AUDIO_RANGE_MODE_TEAM = 1;   // 队伍分组模式
    }

    public abstract int initialize(CloudSpatialAudioConfig config);

    public abstract int release();

    public abstract int renewToken(String token);

    public abstract int enterRoom(String roomName, String token, int uid);

    public abstract int exitRoom();

    public abstract int setTeamId(int id);

    public abstract int getTeammates(ArrayList<Integer> uids);

    public abstract int addEventHandler(ICloudSpatialAudioEventHandler handler);

    public abstract int removeEventHandler(ICloudSpatialAudioEventHandler handler);

    public abstract int setAudioRangeMode(int mode);

    public abstract int enableSpatializer(boolean enableSpatial, boolean enableSpatialInTeam);
}
