/*
 * Covers the voice-comment flow on a student's practice. The route opens a screen whose web view
 * loads the practice detail page. A call to the page's ui interface reveals the record button.
 * Clips are then recorded by writing bytes to the recorder's file and advancing the main looper's
 * clock. The test checks that a submit is refused while a recording runs, and then that both clips
 * reach the comment record kept by BackendServer. The @Before binding makes the app's bindService
 * to DownloadService return the service's real binder.
 */
package com.jalroria.app.jigou.practice.comment;

import static com.jalroria.app.jigou.course.TeachingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.service.DownloadService;
import com.jalroria.lib.wvsupport.BridgeWebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.time.Duration;

import app.audio.recorder.AudioRecorder;
import app.config2.EnvConfig;
import app.homework.ViewIds;
import backend.BackendServer;

/**
 * The AI practice comment (route score/practiceComment) shows the practice page; once the page shows the
 * record button, two voice clips are recorded on the microphone and uploaded, submitting during a recording is
 * refused, and both clips are submitted for the student's practice; the panel closes and the page hears that
 * recording is off.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeCommentTest {

    /**
     * Starts the backend once for the class.
     */
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    /** As the system would: the "user" module's bindService to DownloadService gets the service's binder. */
    @Before
    public void bindDownloadService() {
        // Robolectric hands this binder to any bindService for the DownloadService component. This
        // has to be in place before the screen opens.
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
    }

    @Test
    public void twoVoiceClipsAreSubmittedForThePractice() throws Exception {
        // Both permissions are granted up front, so the screen's permission checks pass when
        // recording starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = loginAndOpenHome();
        // practiceId 8801 shows up again in the loaded URL and as the key the saved comment is
        // looked up by; studentId 5001 must come back in that comment.
        PracticeCommentActivity screen = openRoute(home,
                "jalroria-jigou://score/practiceComment?practiceId=8801&studentId=5001&teacherId=100123", PracticeCommentActivity.class);
        // BridgeWebView wraps the platform WebView, so getView is cast in order to reach its
        // shadow.
        ShadowWebView web = shadowOf((android.webkit.WebView) ((BridgeWebView) screen.findViewById(com.jalroria.app.jigou.R.id.practice_comment_webView)).getView());
        assertEquals(EnvConfig.getHybridBaseUrl() + "student-practice-detail?practiceId=8801", web.getLastLoadedUrl());

        ((PracticeCommentActivity.UiJsInterface) web.getJavascriptInterface("banyumusic_ui")).showRecordButton("cb_1");
        // Runs on the main looper whatever showRecordButton posted, before the init button is
        // tapped.
        idle();
        // Tapping the init status opens the comment input panel, which must become visible.
        screen.findViewById(ViewIds.aip_comment_comment_status_init).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds.aip_comment_input_dialog).getVisibility());

        RecyclerView clips = screen.findViewById(ViewIds.aip_comment_voice_list);
        // The first clip is started and then ended after 3000 ms of looper time.
        record(screen, 3000);
        waitFor("the first clip", () -> clips.getAdapter().getItemCount() == 1);

        // This starts a second recording without ending it, so the submit that follows is refused
        // with the toast asserted next.
        screen.findViewById(ViewIds.aip_comment_record_dialog_record_status_init).performClick();
        screen.findViewById(ViewIds.ll_aip_submit_voice_).performClick();
        assertEquals("录音中，请先暂停录音再进行当前操作", ShadowToast.getTextOfLatestToast());
        // The still-running second recording is ended here after 70000 ms.
        stop(screen, 70000);
        waitFor("the second clip", () -> clips.getAdapter().getItemCount() == 2);

        screen.findViewById(ViewIds.ll_aip_submit_voice_).performClick();
        // A successful submit clears the clip list, so waiting for zero items also waits for the
        // upload and save.
        waitFor("the submitted comment", () -> clips.getAdapter().getItemCount() == 0);
        // Looks up the saved comment by practiceId, because a submit stores it under that key.
        JsonObject saved = BackendServer.running().state().find("practiceComments", "practiceId", 8801);
        assertEquals(5001, saved.get("studentId").getAsInt());
        assertEquals(2, saved.getAsJsonArray("audioComments").size());
        assertUploaded(saved.getAsJsonArray("audioComments"), "audioUrl");
        // The test takes far less wall time than 70 s, so this duration has to come from the
        // looper clock that stop advances.
        assertTrue(saved.getAsJsonArray("audioComments").get(1).getAsJsonObject().get("duration").getAsLong() >= 70000);
        assertEquals(View.GONE, screen.findViewById(ViewIds.aip_comment_input_dialog).getVisibility());
        // The last script sent to the page must report that recording is off.
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("\"isRecord\":0"));
    }

    /**
     * Starts a recording and ends it after the given number of milliseconds.
     */
    private static void record(PracticeCommentActivity screen, long millis) throws Exception {
        screen.findViewById(ViewIds.aip_comment_record_dialog_record_status_init).performClick();
        stop(screen, millis);
    }

    /** The microphone's sound goes where the recorder keeps it; the timer tap ends the clip. */
    private static void stop(PracticeCommentActivity screen, long millis) throws Exception {
        // Writes header bytes into the current recording's file so the clip has content;
        // getFilePath must point at a recording in progress.
        try (FileOutputStream out = new FileOutputStream(AudioRecorder.instance.getFilePath())) {
            out.write("#!AMR\n".getBytes("UTF-8"));
        }
        // Advances the main looper's clock by the clip length, which runs the recording timer's
        // posted callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        // Tapping the recording timer ends the clip.
        screen.findViewById(ViewIds.aip_comment_dialog_recording_timer).performClick();
    }
}
