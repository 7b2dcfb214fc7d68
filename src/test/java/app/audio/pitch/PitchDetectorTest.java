package app.audio.pitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The pitch detector on the microphone (TarsosDSP, the AudioDispatcherFactory
 * stand-in over AudioRecord) hears a generated tone and names its note; with a record path it also
 * writes what it heard to a WAV file whose header matches the samples.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchDetectorTest {
    private static final int RATE = 44100;

    /** G4, 392 Hz, as 16-bit little-endian PCM from the microphone. */
    private static short toneSample(long n) {
        return (short) (Math.sin(2 * Math.PI * 392.0 * n / RATE) * 12000);
    }

    private static void singTone() {
        final long[] next = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                ByteBuffer out = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < sizeInBytes / 2; i++) {
                    out.putShort(toneSample(next[0]++));
                }
                return sizeInBytes;
            }
        });
    }

    /** Starts the detector as the sing processor does and lets it hear the tone for some windows. */
    private static String[] detect(String recordPath, int windows) throws InterruptedException {
        singTone();
        String[] heard = new String[2];
        CountDownLatch noted = new CountDownLatch(windows);
        PitchDetector.INSTANCE.startRecording(RATE, recordPath, 4, new PitchDetector.PitchCallback() {
            @Override
            public void onPitch(float pitch, float snapped, String note) {
                heard[0] = note;
                heard[1] = String.valueOf(snapped);
                noted.countDown();
            }
        });
        PitchDetector.INSTANCE.startAudioThread();
        assertTrue("no pitch heard", noted.await(10, TimeUnit.SECONDS));
        PitchDetector.INSTANCE.release();
        return heard;
    }

    @After
    public void release() {
        PitchDetector.INSTANCE.release();
    }

    @Test
    public void generatedToneGivesItsNote() throws InterruptedException {
        String[] heard = detect("", 1);
        assertEquals("G", heard[0]);
        assertEquals(392.0f, Float.parseFloat(heard[1]), 0.01f);
    }

    @Test
    public void recordingWritesWavWhoseHeaderMatchesItsSamples() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File wav = new File(app.getFilesDir(), "out.pcm");
        detect(wav.getAbsolutePath(), 20);

        ByteBuffer file = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int dataSize = file.capacity() - 44;
        assertTrue(dataSize > 0);
        byte[] id = new byte[4];
        file.get(id);
        assertEquals("RIFF", new String(id, "US-ASCII"));
        assertEquals(36 + dataSize, file.getInt(4));
        file.position(8);
        file.get(id);
        assertEquals("WAVE", new String(id, "US-ASCII"));
        assertEquals(1, file.getShort(20));     // PCM
        assertEquals(1, file.getShort(22));     // mono
        assertEquals(RATE, file.getInt(24));
        assertEquals(RATE * 2, file.getInt(28)); // bytes a second
        assertEquals(16, file.getShort(34));
        file.position(36);
        file.get(id);
        assertEquals("data", new String(id, "US-ASCII"));
        assertEquals(dataSize, file.getInt(40));
        // the tone's samples, in order from the first (the dispatcher's float round trip may move one by 1)
        short[] samples = new short[dataSize / 2];
        file.position(44);
        file.asShortBuffer().get(samples);
        for (int i = 0; i < samples.length; i++) {
            assertEquals("sample " + i, toneSample(i), samples[i], 1);
        }
    }
}
