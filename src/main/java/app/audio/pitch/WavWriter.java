/*
 * Streams audio event samples into a file as a PCM WAV. The constructor reserves 44 zero bytes at
 * the start, and process appends the non-overlapping part of each buffer and adds its length to a
 * byte count. processingFinished then writes a header built from the format's channels and sample
 * rate, a fixed 16 bits and that count.
 */
package app.audio.pitch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.writer.WaveHeader;
import kotlin.jvm.internal.Intrinsics;

public final class WavWriter implements AudioProcessor {

    public final TarsosDSPAudioFormat audioFormat;
    public RandomAccessFile output;
    /**
     * Data bytes appended so far, which becomes the data size in the header.
     */
    public int bytesWritten;
    public final int HEADER_SIZE = 44;

    public WavWriter(TarsosDSPAudioFormat audioFormat, RandomAccessFile output, int size) {
        Intrinsics.checkNotNullParameter(audioFormat, "audioFormat");
        Intrinsics.checkNotNullParameter(output, "output");
        this.audioFormat = audioFormat;
        this.output = output;
        try {
            // The placeholder must go in before any samples, so the header can later be written at
            // offset 0 without shifting audio data.
            output.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the WAV header over the 44 bytes left at the start, for the samples written, and
     * closes the file. It runs on the thread that stops the dispatcher, so it and process take
     * turns.
     */
    @Override
    public synchronized void processingFinished() {
        try {
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            new WaveHeader(WaveHeader.FORMAT_PCM, (short) audioFormat.getChannels(),
                    (int) audioFormat.getSampleRate(), (short) 16, bytesWritten).write(header);
            output.seek(0);
            output.write(header.toByteArray());
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean process(AudioEvent audioEvent) {
        if (audioEvent != null) {
            try {
                int curOffset = audioEvent.getOverlap();
                int validLen = audioEvent.getBufferSize() - curOffset;
                byte[] audioBuffer = audioEvent.getByteBuffer();
                // Counts two bytes per sample, matching the 16-bit header. For example, a
                // 2048-sample buffer with overlap 1024 writes bytes 2048 to 4095 of the byte
                // buffer and adds 2048.
                bytesWritten += validLen * 2;
                output.write(audioBuffer, curOffset * 2, validLen * 2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returning true lets the dispatcher pass the event on to later processors.
        return true;
    }
}
