/*
 * Plays, stops and unloads the effect most recently loaded by SoundManager, remembering the stream
 * id of its last play so stopCurrent can stop it.
 */
package app.sound;

import android.media.SoundPool;

public final class SoundStream {

    public int streamId;

    public final int status(int id, boolean complement) {
        return 0;
    }

    public final void stopCurrent() {
        // SoundPool.play returns a positive stream id on success and 0 on failure, so 0 means
        // there is nothing to stop.
        if (streamId > 0) {
            stop(streamId);
        }
    }

    public final void play() {
        SoundPool pool = SoundManager.instance.getPool();
        // Plays at full volume on both channels, priority 0, no loop, normal rate. Each play
        // overwrites streamId, so stopCurrent can only stop the newest stream.
        streamId = pool == null ? 0 : pool.play(SoundManager.instance.getLoadedId(), 1f, 1f, 0, 0, 1f);
    }

    public final void setVolume(int id, float leftVolume, float rightVolume) {
        SoundPool pool = SoundManager.instance.getPool();
        if (pool != null) {
            pool.setVolume(id, leftVolume, rightVolume);
        }
    }

    public final void stop(int streamId) {
        SoundPool pool = SoundManager.instance.getPool();
        if (pool != null) {
            pool.stop(streamId);
        }
    }

    public final void unload() {
        SoundPool pool = SoundManager.instance.getPool();
        if (pool != null) {
            pool.unload(SoundManager.instance.getLoadedId());
        }
    }
}
