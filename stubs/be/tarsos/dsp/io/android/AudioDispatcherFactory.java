/*
 * Stand-in for TarsosDSP's be.tarsos.dsp.io.android.AudioDispatcherFactory (the Android part of
 * TarsosDSP; the served fork com.github.axet:TarsosDSP 2.4-1 has only the JVM part). Written from
 * the caller (app/audio/pitch/PitchDetector): an AudioDispatcher fed by the microphone, read
 * through android.media.AudioRecord as 16-bit mono PCM.
 */
package be.tarsos.dsp.io.android;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.TarsosDSPAudioInputStream;

public final class AudioDispatcherFactory {

    private AudioDispatcherFactory() {
    }

    /**
     * A dispatcher of audioBufferSize samples (overlapping by bufferOverlap) from the default
     * microphone. Recording starts here; stopping the dispatcher stops and releases the recorder.
     */
    public static AudioDispatcher fromDefaultMicrophone(int sampleRate, int audioBufferSize, int bufferOverlap) {
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        int bufferBytes = Math.max(minBufferSize, audioBufferSize * 2);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferBytes);
        TarsosDSPAudioFormat format = new TarsosDSPAudioFormat(sampleRate, 16, 1, true, false);
        record.startRecording();
        return new AudioDispatcher(new MicrophoneStream(record, format), audioBufferSize, bufferOverlap);
    }

    /** The recorder's PCM as the stream that an AudioDispatcher reads. */
    private static final class MicrophoneStream implements TarsosDSPAudioInputStream {
        private final AudioRecord record;
        private final TarsosDSPAudioFormat format;

        MicrophoneStream(AudioRecord record, TarsosDSPAudioFormat format) {
            this.record = record;
            this.format = format;
        }

        @Override
        public long skip(long bytesToSkip) {
            long skipped = 0;
            byte[] scratch = new byte[4096];
            while (skipped < bytesToSkip) {
                int read = read(scratch, 0, (int) Math.min(scratch.length, bytesToSkip - skipped));
                if (read <= 0) {
                    break;
                }
                skipped += read;
            }
            return skipped;
        }

        /** Blocks until len bytes are read; -1 once the recorder has been stopped. */
        @Override
        public int read(byte[] b, int off, int len) {
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return -1;
            }
            int total = 0;
            while (total < len) {
                int read = record.read(b, off + total, len - total);
                if (read <= 0) {
                    return total == 0 ? -1 : total;
                }
                total += read;
            }
            return total;
        }

        @Override
        public void close() {
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                record.stop();
            }
            record.release();
        }

        @Override
        public TarsosDSPAudioFormat getFormat() {
            return format;
        }

        @Override
        public long getFrameLength() {
            return -1;
        }
    }
}
