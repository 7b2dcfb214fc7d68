/*
 * Runs the comment screens end to end under Robolectric against a backend started once for the
 * class, using the TeachingScreens helpers to log in, open routes, pick pictures and record a
 * clip. Each test reads the backend's stored state afterwards to check what was published. Answers
 * arrive on other threads, so every wait is a waitFor poll of the main looper rather than a single
 * idle. Each test calls loginAndOpenHome, which logs out first, so the tests do not depend on each
 * other's session.
 */
package com.jalroria.app.jigou.course.comment;

import static com.jalroria.app.jigou.course.TeachingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.jalroria.app.jigou.bean.course.comment.CourseComment;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.lib.storage.kv.StorageManager;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.course.ShareCommentDialog;
import app.homework.voice.HomeworkPictureGridAdapter;
import app.homework.ViewIds;
import backend.BackendServer;

/**
 * The class comment of a class section (route classreview/detail): its students in the
 * incomplete/completed tabs, the draft kept in storage, the refusal of an empty comment, then text, two
 * pictures and a voice clip published; the share dialog follows, and sharing puts the first picture on the
 * public bucket as the share's thumb; the published comment is then edited and updated.
 * A student of the incomplete tab opens the per-student comment (course/personal/comment), which
 * refuses an empty comment, publishes text and two pictures, and moves the student to the completed tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseCommentTest {

    /**
     * Runs once before both tests; the tests later read the same server's state through
     * BackendServer.running().
     */
    @BeforeClass
    public static void startBackend() {
        // The returned server is discarded; only starting it matters here.
        backend();
    }

    @Test
    public void classCommentIsPublishedWithPicturesAndVoice() throws Exception {
        HomeActivity home = loginAndOpenHome();
        // Section 6001 is used again below, both in the draft's storage key and in
        // find("sectionComments", "classSectionId", 6001).
        CourseCommentActivity screen = openRoute(home, "jalroria-jigou://classreview/detail?classSectionId=6001", CourseCommentActivity.class);
        TabLayout tabs = screen.findViewById(ViewIds.workbench_content_tabLayout);
        // The tabs exist only after the students have loaded, so two tabs is the load signal;
        // their titles carry the counts, 3 still to comment and 0 done.
        waitFor("the students", () -> tabs.getTabCount() == 2);
        assertEquals("待点评(3)", tabs.getTabAt(0).getText().toString());
        assertEquals("已点评(0)", tabs.getTabAt(1).getText().toString());

        CourseCommentContentInput input = screen.findViewById(ViewIds.course_comment_content_input_muilt_student);
        // Publishing with no text, picture or voice is refused with a toast and sends nothing.
        screen.findViewById(ViewIds.bth_publish_course_comment).performClick();
        assertEquals("请至少填写一项点评才能发布", ShadowToast.getTextOfLatestToast());

        ((EditText) input.findViewById(ViewIds.et_course_comment_input)).setText("今天大家认识了中央 C，左右手配合很好");
        // The draft is read right after setText, with no idling, so the test expects the screen to
        // store it as the text changes; the key ends in the section id 6001.
        CourseComment draft = StorageManager.Companion.getInstance().get("key_comment_editing____6001", (CourseComment) null);
        assertEquals("今天大家认识了中央 C，左右手配合很好", draft.getContent());

        RecyclerView grid = input.findViewById(ViewIds.course_comment_picture_grid_list);
        // The lambda reads the grid's adapter count; with two colours, pickPictures waits until it
        // is its starting count plus 2.
        pickPictures(screen, input.findViewById(ViewIds.rl_add_picture), () -> grid.getAdapter().getItemCount(), colour(0), colour(1));
        RecyclerView voices = input.findViewById(ViewIds.course_comment_voice_list);
        // For a 3000 ms clip, recordClip accepts a shown time of 00:02 or 00:03 before the second
        // tap.
        recordClip(input.findViewById(ViewIds.course_comment_add_voice), 3000);
        // The clip reaches the voice list only after recording finishes, so the count is polled
        // until it is 1.
        waitFor("the voice clip", () -> voices.getAdapter().getItemCount() == 1);

        screen.findViewById(ViewIds.bth_publish_course_comment).performClick();
        // The share dialog appears only once the publish answer has arrived, which makes the
        // backend state below safe to read.
        waitFor("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareCommentDialog);
        JsonObject saved = BackendServer.running().state().find("sectionComments", "classSectionId", 6001);
        assertEquals("今天大家认识了中央 C，左右手配合很好", saved.get("content").getAsString());
        assertEquals(2, saved.getAsJsonArray("medias").size());
        // assertUploaded checks that each key exists as an object in the private bucket.
        assertUploaded(saved.getAsJsonArray("medias"), "videoUrl");
        assertUploaded(saved.getAsJsonArray("audios"), "audioUrl");
        assertEquals(1, saved.getAsJsonArray("audios").size());
        String pictureKey = saved.getAsJsonArray("medias").get(0).getAsJsonObject().get("videoUrl").getAsString();
        // Only the first picture's key is checked; picture keys carry an index, 0 here, while the
        // clip key below has none.
        assertTrue(pictureKey, pictureKey.matches("user/homework/homework_0_\\d+_\\.(png|jpg)"));
        String clipKey = saved.getAsJsonArray("audios").get(0).getAsJsonObject().get("audioUrl").getAsString();
        assertTrue(clipKey, clipKey.matches("user/homework/homework_\\d+_\\.amr"));
        // After publishing the draft is removed, so get returns the null default.
        assertEquals(null, StorageManager.Companion.getInstance().get("key_comment_editing____6001", (CourseComment) null));
        assertTrue(screen.findViewById(ViewIds.tv_share_comment).getVisibility() == View.VISIBLE);

        // sharing: the first picture, downloaded and put on the public bucket, is the share's thumb
        Application app = RuntimeEnvironment.getApplication();
        // The download service is created in-process and handed to bindService through the shadow,
        // so a bind to it connects without a separate process.
        FileDownloadService.SeparateProcessService downloads = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                downloads.onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        // Registers 1000 total, free and available blocks for "/", so a free-space check before
        // downloading sees room.
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.bth_share_course_comment).performClick();
        // The signed URL of the first picture; its part before '?' is the storage key under which
        // the shared thumb's URL is kept.
        String signed = ((HomeworkPictureGridAdapter) grid.getAdapter()).pictures.get(0).getSignedUrl();
        String[] thumb = new String[1];
        // The default "" keeps the poll going until a thumb URL has been stored under that key.
        waitFor("the shared thumb", () -> !(thumb[0] = StorageManager.Companion.getInstance().get(signed.split("\\?")[0], "")).isEmpty());
        HttpURLConnection connection = (HttpURLConnection) new URL(thumb[0]).openConnection();
        // A real HTTP request to the stored URL; the picture was written as PNG by
        // TeachingScreens.picture, hence image/png.
        assertEquals(thumb[0], 200, connection.getResponseCode());
        assertEquals("image/png", connection.getContentType());

        // the published comment is edited and updated
        input.findViewById(ViewIds.edit_personal_comment).performClick();
        ((EditText) input.findViewById(ViewIds.et_course_comment_input)).setText("补充：回家每天练 10 分钟");
        // Confirming sends the update; the backend's content is then polled because the answer
        // arrives asynchronously.
        input.findViewById(ViewIds.edit_personal_comment_confirm).performClick();
        waitFor("the updated comment", () -> "补充：回家每天练 10 分钟".equals(
                BackendServer.running().state().find("sectionComments", "classSectionId", 6001).get("content").getAsString()));
        // the screen leaves edit mode once the answer has reached it
        waitFor("the edit mode closed", () -> input.findViewById(ViewIds.edit_personal_comment_confirm).getVisibility() == View.GONE);
    }

    @Test
    public void aStudentOfTheTabsIsCommentedOnAlone() throws Exception {
        HomeActivity home = loginAndOpenHome();
        // Section 6007 starts with 2 students to comment and none done.
        CourseCommentActivity screen = openRoute(home, "jalroria-jigou://classreview/detail?classSectionId=6007", CourseCommentActivity.class);
        TabLayout tabs = screen.findViewById(ViewIds.workbench_content_tabLayout);
        waitFor("the students", () -> tabs.getTabCount() == 2);
        assertEquals("待点评(2)", tabs.getTabAt(0).getText().toString());
        ViewPager2 pager = screen.findViewById(ViewIds.course_comment_content_viewPager);
        // A ViewPager2's first child is its internal RecyclerView; adapter position 0 is the page
        // of the first tab, whose student list is taken.
        RecyclerView students = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.jalroria.app.jigou.R.id.course_comment_tab_item_student_list);
        // Rows are bound after the data arrives, so the list is polled until it has 2 children.
        waitFor("the student list", () -> students.getChildCount() == 2);
        List<String> shown = texts(students);
        assertTrue(shown.toString(), shown.contains("吴桐") && shown.contains("郑浩然") && shown.contains("缺勤"));

        // Index 1 is the second row; clicking its avatar starts the per-student screen, checked
        // below to show that student's name.
        students.getChildAt(1).findViewById(com.jalroria.app.jigou.R.id.student_un_comment_avotar).performClick();
        PersonalCommentActivity personal = showNext(screen, PersonalCommentActivity.class);
        assertTrue(texts(personal.getWindow().getDecorView()).contains("郑浩然"));
        personal.findViewById(ViewIds.bth_publish_personal_comment).performClick();
        // An empty personal comment is refused with a toast.
        assertEquals("还未输入点评内容", ShadowToast.getTextOfLatestToast());

        ((EditText) personal.findViewById(ViewIds.et_personal_comment_input)).setText("缺课的内容请回家补上");
        RecyclerView grid = personal.findViewById(ViewIds.personal_comment_picture_grid_list);
        // colour(1) and colour(2) give blue and green.
        pickPictures(personal, personal.findViewById(ViewIds.personal_comment_add_picture), () -> grid.getAdapter().getItemCount(),
                colour(1), colour(2));
        personal.findViewById(ViewIds.bth_publish_personal_comment).performClick();
        // The screen finishes only after the save answer, so finishing marks the comment as
        // stored.
        waitFor("the saved comment", personal::isFinishing);
        // studentId 5008 is the student clicked above; get(0) takes the first matching comment.
        JsonObject saved = BackendServer.running().state().filter("studentComments",
                c -> c.get("studentId").getAsInt() == 5008).get(0);
        assertEquals(6007, saved.get("classSectionId").getAsInt());
        assertEquals("缺课的内容请回家补上", saved.get("content").getAsString());
        assertEquals(2, saved.getAsJsonArray("medias").size());

        // the class comment hears of it and moves the student to the completed tab
        waitFor("the completed tab", () -> "已点评(1)".equals(String.valueOf(tabs.getTabAt(1).getText())));
        // One student moved across: 2 to comment became 1, 0 done became 1.
        assertEquals("待点评(1)", tabs.getTabAt(0).getText().toString());
        // the refresh keeps the picture grid's spacing as it was
        RecyclerView pictures = screen.findViewById(ViewIds.course_comment_content_input_muilt_student)
                .findViewById(ViewIds.course_comment_picture_grid_list);
        // A refresh that added its decoration again would give a count of 2.
        assertEquals(1, pictures.getItemDecorationCount());
    }
}
