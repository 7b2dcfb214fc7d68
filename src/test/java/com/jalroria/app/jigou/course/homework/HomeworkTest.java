/*
 * Runs the homework screens, assigning, the detail, correcting and the simple video player, under
 * Robolectric against a backend started once for the class. Each test logs in afresh, opens a
 * route the way a link does, and checks the backend's stored state or the intents the screens
 * start. Pictures are picked through the shared TeachingScreens helpers, and every asynchronous
 * answer is awaited with a waitFor poll.
 */
package com.jalroria.app.jigou.course.homework;

import static com.jalroria.app.jigou.course.TeachingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalroria.app.jigou.course.ratingbar.AndRatingBar;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.picture.PicturePreviewActivity;
import com.jalroria.app.jigou.picture.SimpleVideoActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.jalroria.app.jigou.webview.WebViewContainerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.course.PictureSelectDialog;
import app.course.QuitEditDialog;
import app.homework.ViewIds;
import app.router2.UriRouter;
import backend.BackendServer;

/**
 * Assigning homework (route homework/assign) refuses an empty homework, keeps the edit on the quit-edit
 * dialog's "继续编辑", and publishes text, two pictures and the submission flag.
 * The homework detail (route homework/detail) shows that homework and its students' submissions.
 * Correcting a submission (route homework/correct) with stars, text and two pictures; the page that
 * opened it hears "correctHomework".
 * A video of the media grids opens the route common/simpleVideo, which plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * Starts the server once; the tests read it later through BackendServer.running().
     */
    @BeforeClass
    public static void startBackend() {
        // The returned server is discarded; only starting it matters here.
        backend();
    }

    @Test
    public void homeworkIsAssignedThenShownInTheDetail() throws Exception {
        HomeActivity home = loginAndOpenHome();
        // Section 6003 is the one the saved homework is looked up by and the detail is later
        // opened for.
        AssignHomeworkActivity assign = openRoute(home, "jalroria-jigou://homework/assign?customerId=3001&classSectionId=6003", AssignHomeworkActivity.class);
        // voiceAdapter is null until the editor is ready, so the test polls for it before
        // clicking.
        waitFor("the editor", () -> assign.voiceAdapter != null);
        assign.findViewById(ViewIds.bth_publish_homework).performClick();
        // Publishing an empty homework is refused with a toast.
        assertEquals("还未布置作业", ShadowToast.getTextOfLatestToast());

        ((EditText) assign.findViewById(ViewIds.et_text_homework_input)).setText("四分音符拍手练习，录视频提交");
        // Back with unsaved text shows the quit-edit dialog instead of leaving; "continue" keeps
        // the activity open.
        assign.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        assertTrue(quit instanceof QuitEditDialog && quit.isShowing());
        quit.findViewById(ViewIds.homework_button_continue).performClick();
        assertFalse(assign.isFinishing());

        RecyclerView grid = assign.findViewById(ViewIds.homework_picture_grid_list);
        // colour(0) and colour(2) give red and green; the grid must grow by 2.
        pickPictures(assign, assign.findViewById(ViewIds.rl_add_picture), () -> grid.getAdapter().getItemCount(), colour(0), colour(2));
        // the picker offers what is left of 20 pictures and 5 videos
        assign.findViewById(ViewIds.rl_add_picture).performClick();
        idle();
        PictureSelectDialog sheet = (PictureSelectDialog) assign.getSupportFragmentManager().findFragmentByTag("123");
        // 20 pictures allowed minus the 2 already picked leaves 18; no video is picked, so all 5
        // remain.
        assertEquals(18, sheet.maxImageNum);
        assertEquals(5, sheet.maxVideoNum);
        // Dismissed so the sheet does not stay over the editor for the clicks that follow.
        sheet.dismiss();
        ((CheckBox) assign.findViewById(ViewIds.need_student_submission_homework)).setChecked(true);
        assign.findViewById(ViewIds.bth_publish_homework).performClick();
        // The screen finishes only after the publish answer, so the homework is stored once this
        // returns.
        waitFor("the published homework", assign::isFinishing);
        JsonObject saved = BackendServer.running().state().filter("homeworks", h -> h.get("classSectionId").getAsInt() == 6003).get(0);
        // The checked submission box is stored as needSubmission 1.
        assertEquals(1, saved.get("needSubmission").getAsInt());
        assertEquals(2, saved.getAsJsonArray("medias").size());
        assertUploaded(saved.getAsJsonArray("medias"), "videoUrl");

        // Opened from home, since the assign screen has finished.
        HomeworkDetailActivity detail = openRoute(home, "jalroria-jigou://homework/detail?customerId=3001&classSectionId=6003", HomeworkDetailActivity.class);
        RecyclerView pictures = detail.findViewById(ViewIds.homework_detail_picture_grid_list);
        // The adapter stays null until the homework arrives, hence the null check inside the poll.
        waitFor("the homework", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 2);
        assertEquals("四分音符拍手练习，录视频提交", ((TextView) detail.findViewById(ViewIds.homework_detail_text)).getText().toString());
        // A new homework has 0 of the 3 students submitted.
        assertEquals("提交 0/3", ((TextView) detail.findViewById(ViewIds.homework_submit_info)).getText().toString());

        // a picture opens the preview of both pictures
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(com.jalroria.app.jigou.R.id.homework_picture).performClick();
        // The second picture was clicked, so the preview shows 1-based index 2 of 2.
        PicturePreviewActivity preview = showNext(detail, PicturePreviewActivity.class);
        assertEquals("2/2", ((TextView) preview.findViewById(ViewIds.tv_index)).getText().toString());
    }

    @Test
    public void theDetailListsTheSubmissionsOfEachStudent() {
        HomeActivity home = loginAndOpenHome();
        // Section 6001 already has submissions: 2 of 3 submitted and 1 of those 2 corrected.
        HomeworkDetailActivity detail = openRoute(home, "jalroria-jigou://homework/detail?customerId=3001&classSectionId=6001", HomeworkDetailActivity.class);
        RecyclerView students = detail.findViewById(ViewIds.rv_homework_correct_status);
        // Three rows, one per student, once the submissions are bound.
        waitFor("the submissions", () -> students.getChildCount() == 3);
        assertEquals("提交 2/3", ((TextView) detail.findViewById(ViewIds.homework_submit_info)).getText().toString());
        assertEquals("批改 1/2", ((TextView) detail.findViewById(ViewIds.homework_correct_info)).getText().toString());
        List<String> shown = texts(students);
        assertTrue(shown.toString(), shown.contains("王小雨") && shown.contains("待批改") && shown.contains("未提交"));

        students.getChildAt(1).performClick();
        // Read without waiting, so the test expects the web screen to be started synchronously by
        // the click.
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewContainerActivity.class.getName(), web.getComponent().getClassName());
        // The second row is student 5002; the URL carries section, student and customer.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("homework-detail?classSectionId=6001&studentId=5002&customerId=3001"));
    }

    /** The route the picture grid opens for a video (common/simpleVideo, its URL encoded twice) plays it. */
    @Test
    public void aVideoOfTheGridPlaysInTheSimplePlayer() throws Exception {
        HomeActivity home = loginAndOpenHome();
        // The query holds an encoded '+' (%2B) that must survive the round trip through the route.
        String video = BackendServer.running().hostUrl("static", false) + "/video/lesson-6001.mp4?Expires=1&Signature=a%2Bb";
        // Encoded twice; the test expects the url extra to equal the original, so both layers are
        // undone on the way to the player.
        String encoded = URLEncoder.encode(URLEncoder.encode(video, "UTF-8"), "UTF-8");
        // a screen left at once does not start playing afterwards
        UriRouter.openUri(home, "jalroria-jigou://common/simpleVideo?url=" + encoded);
        // The player is created and torn down at once; the one-second idle then lets any delayed
        // start run before checking that nothing plays.
        Robolectric.buildActivity(SimpleVideoActivity.class, nextStarted(home)).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(GSYVideoManager.instance().isPlaying());

        // The title is encoded once and is checked among the shown texts.
        SimpleVideoActivity player = openRoute(home, "jalroria-jigou://common/simpleVideo?url=" + encoded
                + "&title=" + URLEncoder.encode("课堂视频", "UTF-8"), SimpleVideoActivity.class);
        waitFor("the video to play", () -> GSYVideoManager.instance().isPlaying());
        assertTrue(texts(player.getWindow().getDecorView()).contains("课堂视频"));
        assertEquals(video, player.getIntent().getStringExtra("url"));
        // Back finishes the player.
        player.findViewById(com.jalroria.app.jigou.R.id.back).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aSubmissionIsCorrectedAndThePageHearsOfIt() throws Exception {
        // Collects "handlerName param" of each "callH5" local broadcast heard while the test runs.
        List<String> heard = new ArrayList<>();
        HomeActivity home = loginAndOpenHome();
        // LocalBroadcastManager.getInstance gives one manager per application, so broadcasts sent
        // from other screens reach this receiver.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("handlerName") + " " + intent.getStringExtra("param"));
            }
        }, new IntentFilter("callH5"));
        // Submission 7102 belongs to student 5002 in section 6001; firstCorrect=1 is passed as the
        // route carries it.
        CorrectHomeworkActivity correct = openRoute(home,
                "jalroria-jigou://homework/correct?classSectionId=6001&homeworkSubmissionId=7102&studentId=5002&firstCorrect=1",
                CorrectHomeworkActivity.class);
        waitFor("the editor", () -> correct.voiceAdapter != null);
        AndRatingBar stars = correct.findViewById(ViewIds.homework_correct_rating_bar);
        // The rating starts at 5 stars.
        assertEquals(5, (int) stars.getRating());
        stars.setRating(0);
        // Setting 0 leaves 1 star, and the description changes to the one-star text.
        assertEquals("no star is refused: one stays", 1, (int) stars.getRating());
        assertEquals("别灰心，你已经很努力了", ((TextView) correct.findViewById(ViewIds.star_desc)).getText().toString());
        // 4 stars is the value expected later in starCount.
        stars.setRating(4);

        ((EditText) correct.findViewById(ViewIds.et_text_homework_correct_input)).setText("节奏稳了，注意手型");
        RecyclerView grid = correct.findViewById(ViewIds.homework_correct_picture_grid_list);
        // colour(1) and colour(0) give blue and red.
        pickPictures(correct, correct.findViewById(ViewIds.rl_add_picture), () -> grid.getAdapter().getItemCount(), colour(1), colour(0));
        correct.findViewById(ViewIds.bth_publish_homework_correct).performClick();
        waitFor("the correction", correct::isFinishing);
        // The submission is looked up by its id, 7102.
        JsonObject submission = BackendServer.running().state().find("homeworkSubmissions", "submissionId", 7102);
        assertTrue(submission.get("corrected").getAsBoolean());
        assertEquals(4, submission.get("starCount").getAsInt());
        assertEquals("节奏稳了，注意手型", submission.get("correctContent").getAsString());
        assertEquals(2, submission.getAsJsonArray("correctMedias").size());
        // Exactly one broadcast is expected: handler correctHomework with the submission id as a
        // JSON param.
        assertEquals("[correctHomework {\"homeworkSubmissionId\":7102}]", heard.toString());
    }
}
