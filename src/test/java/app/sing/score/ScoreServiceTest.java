package app.sing.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.jalroria.app.jigou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bridge2.AppMethodCallHandler;
import app.sound.SoundManager;
import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.digest.MD5;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * The Flutter "score" bridge (sight-singing): downloadScore of an archive already in the
 * app's files (its MD5 matches, so nothing is fetched) answers the score's MusicXML, its MIDI in
 * Base64 and the bpm; startCountDown counts in and records, and playFinished scores the line sung
 * into the microphone against the MIDI line.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreServiceTest {

    /** One track, 480 ticks a quarter, tempo 120, middle C for a quarter note. */
    private static final byte[] MIDI = {
            'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0x01, (byte) 0xE0,
            'M', 'T', 'r', 'k', 0, 0, 0, 20,
            0, (byte) 0xFF, 0x51, 3, 0x07, (byte) 0xA1, 0x20,
            0, (byte) 0x90, 60, 100,
            (byte) 0x83, 0x60, (byte) 0x80, 60, 64,
            0, (byte) 0xFF, 0x2F, 0};

    /** C4 E4 G4 A4, a quarter note apart (480 ticks), each held 432 ticks. */
    private static final byte[] LINE = {
            'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0x01, (byte) 0xE0,
            'M', 'T', 'r', 'k', 0, 0, 0, 40,
            0, (byte) 0x90, 60, 100, (byte) 0x83, 0x30, (byte) 0x80, 60, 64,
            0x30, (byte) 0x90, 64, 100, (byte) 0x83, 0x30, (byte) 0x80, 64, 64,
            0x30, (byte) 0x90, 67, 100, (byte) 0x83, 0x30, (byte) 0x80, 67, 64,
            0x30, (byte) 0x90, 69, 100, (byte) 0x83, 0x30, (byte) 0x80, 69, 64,
            0, (byte) 0xFF, 0x2F, 0};

    private static final int RATE = 44100;

    /** Calls a method of the app's channel as the Flutter page does; [0] the answer, [1] an error. */
    private static Object[] call(String method, Map<String, Object> args) {
        final Object[] answer = {null, null};
        new AppMethodCallHandler().onMethodCall(new MethodCall(method, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer[1] = errorMessage;
            }

            @Override
            public void notImplemented() {
                answer[1] = "notImplemented";
            }
        });
        return answer;
    }

    /** downloadScore of score id's archive (its xml and midi), kept where the download puts it. */
    private static Object[] downloadScore(String id, byte[] midi) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File src = new File(app.getCacheDir(), "src");
        src.mkdirs();
        File xml = new File(src, "score.xml");
        Files.write(xml.toPath(), "<score-partwise version=\"3.1\"/>\n".getBytes(StandardCharsets.UTF_8));
        File mid = new File(src, "score.mid");
        Files.write(mid.toPath(), midi);
        // the archive as the server keeps it, encrypted with the password passed as "wit"
        File zip = new File(app.getExternalFilesDir(null), "score-" + id + ".zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        ZipFile archive = new ZipFile(zip, ("w" + id).toCharArray());
        archive.addFile(xml, parameters);
        archive.addFile(mid, parameters);

        Map<String, Object> args = new HashMap<>();
        args.put("scoreId", id);
        args.put("resourceUrl", "/score/score-" + id + ".zip");
        args.put("resourceMD5", MD5.create().digestHex(zip));
        args.put("wit", "w" + id);
        return call("score.downloadScore", args);
    }

    @Test
    public void downloadScoreAnswersTheCachedScore() throws Exception {
        SingSettings.instance.setSingBpm(60);
        Object[] answer = downloadScore("7", MIDI);

        assertNull(answer[1]);
        Map<?, ?> score = (Map<?, ?>) answer[0];
        assertEquals("<score-partwise version=\\\"3.1\\\"/>\\n", score.get("xml"));
        assertEquals(Base64.encode(MIDI), score.get("mid"));
        assertEquals(60, score.get("bpm"));
        // the archive unpacked and its MIDI parsed with no error event
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AliyunLogger")) {
            assertFalse(item.msg, item.msg.contains("error"));
        }
    }

    /**
     * The microphone as AudioRecord reads it: a singer who starts with the first read and sings
     * each tone for 0.4 s every 0.5 s, in real time (a read waits until its samples are sung).
     */
    private static final class Singer implements ShadowAudioRecord.AudioRecordSource {
        private final double[] tones;
        private long start;
        private long sung;

        Singer(double... tones) {
            this.tones = tones;
        }

        synchronized boolean started() {
            return start != 0;
        }

        synchronized boolean done() {
            return sung > (long) tones.length * RATE / 2;
        }

        @Override
        public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
            synchronized (this) {
                if (start == 0) {
                    start = System.nanoTime();
                }
            }
            ByteBuffer out = ByteBuffer.wrap(audioData, offsetInBytes, sizeInBytes).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < sizeInBytes / 2; i++, sung++) {
                int tone = (int) (sung / (RATE / 2));
                boolean singing = tone < tones.length && sung % (RATE / 2) < RATE * 4 / 10;
                out.putShort(singing ? (short) (Math.sin(2 * Math.PI * tones[tone] * sung / RATE) * 12000) : 0);
            }
            long due = start + sung * 1_000_000_000L / RATE - System.nanoTime();
            if (due > 0) {
                try {
                    Thread.sleep(due / 1_000_000, (int) (due % 1_000_000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return sizeInBytes;
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void sungLineIsScoredAgainstTheMidiLine() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SingSettings.instance.setSingBpm(120);
        assertNull(downloadScore("8", LINE)[1]);
        // the sight-singing page, a Flutter page
        Robolectric.buildActivity(BoostFlutterActivity.class,
                BoostFlutterActivity.withNewEngine().url("sightSinging").build(app)).setup();
        // C4 and G4 and A4 as written, D4 where E4 is written
        Singer singer = new Singer(261.63, 293.66, 392.0, 440.0);
        ShadowAudioRecord.setSource(singer);

        Map<String, Object> start = new HashMap<>();
        start.put("scoreType", 1);
        start.put("beatType", 4);
        Object[] counting = call("score.startCountDown", start);
        assertNull(counting[1]);
        // the count-in (4, 3, 2, 1 over the page, 0.5 s a beat) sounds the first note's piano effect
        // and then starts the recording
        idleUntil(singer::started);
        assertTrue(shadowOf(SoundManager.pool).wasResourcePlayed(R.raw.effect_40));
        idleUntil(singer::done);

        Map<String, Object> finished = new HashMap<>();
        finished.put("scoreId", "8");
        finished.put("measureStartTimes", new ArrayList<>(Collections.singletonList(0f)));
        Object[] answer = call("score.playFinished", finished);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(answer[1]);
        Map<?, ?> result = (Map<?, ?>) answer[0];
        assertEquals(1, result.get("scoreType"));
        // 3 of 4 notes sung, each in time: 75 % pitch and rhythm, 83 % of the line, scaled up
        Map<String, Object> points = new HashMap<>();
        points.put("intonationPoint", 87);
        points.put("rhythmPoint", 87);
        points.put("integrityScore", 91);
        assertEquals(points, result.get("calculateItem"));
        Map<String, Object> missed = new HashMap<>();
        missed.put("start", 1.0f);
        missed.put("pitch", "4E");
        missed.put("errorType", 0);
        assertEquals(Arrays.asList(missed), result.get("errorData"));
        // the recording, through the encoder, is the WAV of what was sung
        byte[] recorded = Files.readAllBytes(new File((String) result.get("recordFile")).toPath());
        assertEquals("RIFF", new String(recorded, 0, 4, StandardCharsets.US_ASCII));
        // (about 2 s: the line's four half-second beats)
        assertTrue(recorded.length > 44 + 2 * RATE * 3 / 2);
    }
}
