/*
 * Encodes a PCM file to MP3 through the Lame wrapper, then stores the MP3's playback length in a
 * static field that getDuration reads.
 */
package app.sing.score;

import android.media.MediaPlayer;

import com.jalroria.app.common.util.Lame;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class Mp3Converter {

    public static final Mp3Converter instance;
    public static final Lame lame;
    public static int durationMs;

    static {
        instance = new Mp3Converter();
        lame = new Lame();
    }

    public final int getDuration() {
        return durationMs;
    }

    public final void readDuration(String mp3Path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(mp3Path);
            mediaPlayer.prepare();
            // MediaPlayer reports the duration in milliseconds.
            durationMs = mediaPlayer.getDuration();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    public final boolean convertToMp3(String pcmPath, String mp3Path, int sampleRate) {
        Intrinsics.checkNotNullParameter(pcmPath, "pcmPath");
        Intrinsics.checkNotNullParameter(mp3Path, "mp3Path");
        // Reset first, so a failed init or a failed duration read leaves 0 instead of the previous
        // file's length.
        durationMs = 0;
        int ret = lame.init(pcmPath, 1, 128, sampleRate, 5, mp3Path);
        // A nonzero result from init skips encoding and returns false.
        if (ret == 0) {
            lame.encode(1);
            lame.destroy();
            readDuration(mp3Path);
            return true;
        }
        return false;
    }
}
