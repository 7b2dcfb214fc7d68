package app.audio.pitch;

import java.io.IOException;
import java.io.RandomAccessFile;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import kotlin.jvm.internal.Intrinsics;

public final class WavWriter implements AudioProcessor {

    public RandomAccessFile output;
    public int bytesWritten;
    public final int HEADER_SIZE = 44;

    public WavWriter(TarsosDSPAudioFormat audioFormat, RandomAccessFile output, int size) {
        Intrinsics.checkNotNullParameter(audioFormat, "audioFormat");
        Intrinsics.checkNotNullParameter(output, "output");
        this.output = output;
        try {
            // Writing 44 zero bytes puts the audio data at the standard WAV data offset.
            output.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processingFinished() {
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        if (audioEvent != null) {
            try {
                int curOffset = audioEvent.getOverlap();
                int validLen = audioEvent.getBufferSize() - curOffset;
                byte[] audioBuffer = audioEvent.getByteBuffer();
                bytesWritten += audioBuffer.length;
                // Offset and length are doubled for 2 bytes per sample. With offset 100 and end
                // 612, 1024 bytes are written starting at byte 200.
                output.write(audioBuffer, curOffset * 2, validLen * 2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This always returns true, so processing goes on even after a write fails.
        return true;
    }
}
