package app.sing.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import app.bridge2.AppMethodCallHandler;
import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.digest.MD5;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

/**
 * The Flutter "score" bridge: downloadScore of an archive already in the app's files (its MD5
 * matches, so nothing is fetched) answers the score's MusicXML, its MIDI in Base64 and the bpm.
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

    @Test
    public void downloadScoreAnswersTheCachedScore() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        SingSettings.instance.setSingBpm(60);
        File src = new File(app.getCacheDir(), "src");
        src.mkdirs();
        File xml = new File(src, "score.xml");
        Files.write(xml.toPath(), "<score-partwise version=\"3.1\"/>\n".getBytes(StandardCharsets.UTF_8));
        File mid = new File(src, "score.mid");
        Files.write(mid.toPath(), MIDI);
        // the archive as the server keeps it, encrypted with the password passed as "wit"
        File zip = new File(app.getExternalFilesDir(null), "score-7.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
        ZipFile archive = new ZipFile(zip, "w7".toCharArray());
        archive.addFile(xml, parameters);
        archive.addFile(mid, parameters);

        Map<String, Object> args = new HashMap<>();
        args.put("scoreId", "7");
        args.put("resourceUrl", "/score/score-7.zip");
        args.put("resourceMD5", MD5.create().digestHex(zip));
        args.put("wit", "w7");
        final Object[] answer = {null, null};
        new AppMethodCallHandler().onMethodCall(new MethodCall("score.downloadScore", args), new MethodChannel.Result() {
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
}
