/*
 * Plays audio files from the app's assets one at a time through a single MediaPlayer, chosen by
 * index into the list given to initialize. initialize must run first: it creates the player and
 * registers the prepared and completion callbacks. play loads the chosen file and prepares it
 * asynchronously; onPrepared starts it, and onPlaybackComplete resets the player and may report
 * the finished index to the listener. state moves from IDLE to PREPARE to PLAYING and back to
 * IDLE, and release drops the player and the list.
 */
package com.evlevia.app.onlineClass.ui.helper;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.media.MediaPlayer;

import app.common.util.AppContextHolder;

import java.io.IOException;
import java.util.ArrayList;

/**课堂音频播放*/
public final class OnlineAudioHelper {

    public ArrayList<String> fileNames;
    public AssetManager assetManager;
    public MediaPlayer mediaPlayer;
    public PlaybackListener listener;
    /**
     * play only loads a new file while this is IDLE.
     */
    public PlayState state = PlayState.IDLE;
    /**
     * Decides whether onPlaybackComplete calls the listener; stop clears it so that a stopped file
     * is not reported as finished.
     */
    public boolean notifyOnComplete = true;


    /**
     * Index of the last requested file, passed back to the listener on completion.
     */
    public int index;


    public final void initialize(ArrayList<String> fileNames, OnlineAudioHelper.PlaybackListener listener) {
        this.listener = listener;
        this.fileNames = fileNames;
        Resources resources = AppContextHolder.AppContext.getContext().getResources();
        assetManager = resources.getAssets();
        mediaPlayer = new MediaPlayer();

        MediaPlayer player = mediaPlayer;
        if (player != null) {
            player.setOnCompletionListener((mp) -> onPlaybackComplete(this, mp));
        }

        player = mediaPlayer;
        if (player != null) {
            player.setOnPreparedListener((mp) -> onPrepared(this, mp));
        }

    }

    // 缺省参数版本: flags 第 2 位为 1 时 notify 取 true
    public static void playDefault(OnlineAudioHelper instance, int fileIndex, boolean notify, int flag, Object object) {
        // Example: flag 2 with notify false plays with notify true, while flag 0 keeps the value
        // passed in.
        if ((flag & 2) != 0) {
            notify = true;
        }
        instance.play(fileIndex, notify);
    }

    public final void play(int fileIndex, boolean notify) {
        // index is stored before any check, so even a rejected index replaces it. stop runs first
        // and clears notifyOnComplete, so the new value must be set after it.
        this.index = fileIndex;
        this.stop();
        this.notifyOnComplete = notify;
        if (this.assetManager != null) {
            // A file still in PREPARE is not stopped, so the state stays PREPARE and this call
            // loads nothing.
            if (this.state == PlayState.IDLE) {
                ArrayList names = this.fileNames;
                if (names == null || names.isEmpty()) {
                    return;
                }

                if (fileIndex >= 0) {
                    names = this.fileNames;
                    // Out-of-range indexes are ignored: with three names, index 3 fails 3 <= 2 and
                    // nothing plays.
                    if (fileIndex <= names.size() - 1) {
                        try {
                            ArrayList files = this.fileNames;

                            Object item = files.get(fileIndex);

                            String fileName = (String) item;
                            AssetManager assets = this.assetManager;
                            AssetFileDescriptor descriptor = assets.openFd(fileName);
                            try {
                                if (this.mediaPlayer != null) {
                                    MediaPlayer player = this.mediaPlayer;
                                    player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                                }
                            } finally {
                                // The descriptor is closed whether or not setDataSource throws.
                                descriptor.close();
                            }

                            // PREPARE is set before prepareAsync so that a new play call cannot
                            // load over the pending file; onPrepared later moves the state to
                            // PLAYING.
                            this.state = PlayState.PREPARE;
                            MediaPlayer player = this.mediaPlayer;
                            if (player != null) {
                                player.prepareAsync();
                            }

                            player = this.mediaPlayer;
                            if (player != null) {
                                player.setVolume(0.5F, 0.5F);
                            }
                        } catch (IOException e) {

                            // A failure only logs: if opening the asset or setting the source
                            // throws, state stays IDLE.
                            e.printStackTrace();

                        }
                    }
                }
            }
        }
    }

    public final void stop() {
        // Acts only while PLAYING; reset returns the player to a state where a new data source can
        // be set.
        if (this.state == PlayState.PLAYING) {
            this.notifyOnComplete = false;
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.stop();
            }

            player = this.mediaPlayer;
            if (player != null) {
                player.reset();
            }

            this.state = PlayState.IDLE;
        }

    }

    public final void release() {
        // After this, assetManager is null, so play does nothing until initialize is called again.
        this.state = PlayState.IDLE;
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            player.release();
        }

        this.mediaPlayer = null;
        ArrayList names = this.fileNames;
        if (names != null) {
            names.clear();
        }

        this.fileNames = null;
        this.assetManager = null;
        this.listener = null;
    }

    public static final void onPlaybackComplete(OnlineAudioHelper this$0, MediaPlayer mediaPlayer) {
        // reset lets play set the next data source, and the listener receives the index of the
        // file that just ended.
        this$0.state = PlayState.IDLE;
        MediaPlayer player = this$0.mediaPlayer;
        if (player != null) {
            player.reset();
        }

        if (this$0.notifyOnComplete) {
            OnlineAudioHelper.PlaybackListener it = this$0.listener;
            if (it != null) {
                it.onFileCompleted(mediaPlayer, this$0.index);
            }
        }
    }

    public static final void onPrepared(OnlineAudioHelper this$0, MediaPlayer mediaPlayer) {
        // Runs when prepareAsync finishes; playback starts on the player passed to the callback.
        this$0.state = PlayState.PLAYING;
        mediaPlayer.start();
    }

    public interface PlaybackListener {
        void onFileCompleted(MediaPlayer mediaPlayer, int fileIndex);
    }


    public static enum PlayState {
        IDLE,
        PREPARE,
        PLAYING
    }
}
