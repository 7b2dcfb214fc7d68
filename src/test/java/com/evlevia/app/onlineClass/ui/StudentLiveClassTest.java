/*
 * Drives a teacher's and a student's live class of section 6005 side by side in Robolectric,
 * against a local backend started once for the class and reset before each test. The teacher's
 * screen must reach its whiteboard room before the student's route opens, so the student joins a
 * class that is already running. Both tests then poll with waitFor until the asynchronous screens
 * and the backend state agree. Controllers are kept in fields so one teardown can destroy
 * whichever screens a test built, then release the RTC engine.
 */
package com.evlevia.app.onlineClass.ui;

import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.find;
import static com.jalroria.app.jigou.course.TeachingScreens.loginAndOpenHome;
import static com.jalroria.app.jigou.course.TeachingScreens.nextStarted;
import static com.jalroria.app.jigou.course.TeachingScreens.texts;
import static com.jalroria.app.jigou.course.TeachingScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.herewhite.sdk.Displayer;
import com.herewhite.sdk.domain.CameraConfig;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.account.ui.debug.DebugPadActivity;
import com.jalroria.app.jigou.main.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.onlineclass.res.ViewIds;
import app.router2.UriRouter;
import backend.BackendServer;
import io.agora.rtc2.RtcEngine;

/**
 * The student's live class (route onlineclass/studentDetail) with the teacher's live class of section 6005 in the
 * same run: the student enters, the teacher sees and mutes the student, and the end of the class takes the student
 * out of it; the debug pad's student entry opens the test class.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentLiveClassTest {
    private static final int SECTION = 6005;
    /**
     * Fields rather than locals so leave() can tear the screens down even when a test fails
     * partway; a field stays null in a test that never opens that screen.
     */
    private ActivityController<OnlineClassTeacherDetailActivity> teacherScreen;
    private ActivityController<OnlineClassStudentDetailActivity> studentScreen;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void freshState() {
        // Clears what the previous test wrote, so the student's onlineClassRecords entry read at
        // index 0 below is the only one with a studentId.
        BackendServer.running().reset();
    }

    @After
    public void leave() {
        // The student is destroyed before the teacher. The null check covers the debug pad test,
        // which never sets teacherScreen, and isDestroyed skips a controller already destroyed.
        for (ActivityController<?> screen : new ActivityController<?>[]{studentScreen, teacherScreen}) {
            if (screen != null && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Runs even when no screen was opened, so each test ends with the RTC engine released.
        RtcEngine.destroy();
    }

    @Test
    public void studentEntersIsMutedAndLeavesWithTheClass() {
        HomeActivity home = loginAndOpenHome();
        // Granted before any class screen is set up, so their start already sees camera and
        // microphone allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UriRouter.openUri(home, "jalroria-jigou://onlineclass/teacherDetail?classSectionId=" + SECTION);
        // nextStarted takes the intent the router just started from home, and setup() runs it
        // through create, start and resume.
        teacherScreen = Robolectric.buildActivity(OnlineClassTeacherDetailActivity.class, nextStarted(home)).setup();
        OnlineClassTeacherDetailActivity teacher = teacherScreen.get();
        waitFor("the teacher in the class", () -> teacher.getWhiteRoom() != null);

        // Opened only after the teacher's room exists.
        UriRouter.openUri(home, "jalroria-jigou://onlineclass/studentDetail?classSectionId=" + SECTION + "&studentId=5001");
        studentScreen = Robolectric.buildActivity(OnlineClassStudentDetailActivity.class, nextStarted(home)).setup();
        OnlineClassStudentDetailActivity student = studentScreen.get();
        // the student's entry in the backend; each side shows the other
        waitFor("the student in the teacher's class", () -> texts(teacher.getWindow().getDecorView()).contains("王小雨")
                && texts(student.getWindow().getDecorView()).contains("林晓") && student.getWhiteRoom() != null);
        // The assertion requires the student's RTM uid to be this record's numeric id in decimal;
        // for example, id 12 must give "12".
        JsonObject entry = BackendServer.running().state().filter("onlineClassRecords", e -> e.has("studentId")).get(0);
        assertEquals(String.valueOf(entry.get("id").getAsInt()), student.getMyRtmUid());

        // the teacher's page, 960 wide: the student's camera fits its width to the student's board
        teacher.setWhiteboardOffset(960.0, 1357.0);
        // Board width in pixels divided by the density gives dp; 960 px at density 2.0 gives 480.
        float board = student.findViewById(R.id.wv_white_board_student).getWidth() / student.getResources().getDisplayMetrics().density;
        // A zero width would need a zero camera scale, so the board must have been laid out first.
        assertTrue(board > 0);
        // camera() is read twice because its first result may still be null. The scale must map
        // the 960-wide page onto the board within 0.01; for a 480 dp board, 0.5 × 960 = 480.
        waitFor("the page fitted to the board", () -> camera(student.getWhiteRoom()) != null
                && Math.abs(camera(student.getWhiteRoom()).getScale() * 960.0 - board) < 0.01);

        // the teacher mutes all students: the student's microphone goes off
        teacher.findViewById(ViewIds.ll_all_mute).performClick();
        // The wait passes once the mute reaches the student's screen and the microphone icon is
        // deselected.
        waitFor("the student muted", () -> !((ImageView) student.findViewById(R.id.img_microphone)).isSelected());

        // the teacher ends the class: the student's notice leaves the class
        teacher.findViewById(ViewIds.ll_exit).performClick();
        // The same text is clicked on two successive views; each click first waits for the text to
        // appear.
        clickText(teacher, "下课");
        clickText(teacher, "下课");
        waitFor("the end notice", () -> find(student.getWindow().getDecorView(), "课程已结束") != null);
        // Dismissing the notice is what ends the wait below: the student must both finish and have
        // leftAt stamped on its backend record.
        student.findViewById(ViewIds.tv_known).performClick();
        waitFor("the student out of the class", () -> student.isFinishing()
                && BackendServer.running().state().filter("onlineClassRecords", e -> e.has("studentId")).get(0).has("leftAt"));
    }

    @Test
    public void debugPadStudentEntryOpensTheTestClass() {
        HomeActivity home = loginAndOpenHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UriRouter.openUri(home, "jalroria-jigou://debug/pad");
        DebugPadActivity pad = Robolectric.buildActivity(DebugPadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // The pad's entry is found by its text and clicked once it shows.
        clickText(pad, "学生主");
        studentScreen = Robolectric.buildActivity(OnlineClassStudentDetailActivity.class, nextStarted(pad)).setup();
        OnlineClassStudentDetailActivity student = studentScreen.get();
        // the test student joins the test channels
        waitFor("the test class", () -> student.getWhiteRoom() != null);
        // Unlike the route-opened student, whose uid comes from its backend record, the debug
        // entry joins with a fixed RTM uid and as master.
        assertEquals("2011", student.getMyRtmUid());
        assertTrue(student.isMaster());
        // Entering the test class must not close the screen.
        assertFalse(student.isFinishing());
    }

    /** Where the student's board looks, as the whiteboard's stand-in keeps it. */
    private static CameraConfig camera(Displayer room) {
        try {
            // Reads the private cameraConfig field of Displayer by reflection; the result may be
            // null, which the caller's wait tolerates.
            Field field = Displayer.class.getDeclaredField("cameraConfig");
            field.setAccessible(true);
            return (CameraConfig) field.get(room);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion error instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Fails through waitFor if the text never shows; the view is looked up again because the
     * wait's condition only returns a boolean.
     */
    private static void clickText(android.app.Activity activity, String text) {
        waitFor("\"" + text + "\"", () -> find(activity.getWindow().getDecorView(), text) != null);
        find(activity.getWindow().getDecorView(), text).performClick();
    }
}
