/*
 * Runs the teacher's and the student's score-class screens for section 6005 in one Robolectric
 * run. The teacher's screen comes first, so its whiteboard and score scenes exist before the
 * student joins. One long test checks sync in both directions: page turns through the whiteboard
 * scene index, and the teacher's page-turn lock refused with a toast on the student's side. It
 * also checks the teacher's mute as heard by an extra RTC engine in the teacher's channel, and a
 * student album upload appearing as a third score scene. Controllers live in fields so the
 * teardown destroys whichever were built before releasing the engine.
 */
package com.evlevia.app.onlineClass.ui.online2;

import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.find;
import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.uploadAlbumPictures;
import static com.jalroria.app.jigou.course.TeachingScreens.loginAndOpenHome;
import static com.jalroria.app.jigou.course.TeachingScreens.nextStarted;
import static com.jalroria.app.jigou.course.TeachingScreens.showNext;
import static com.jalroria.app.jigou.course.TeachingScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.evlevia.app.onlineClass.ui.OnlineOpenAlbumActivity;
import com.google.gson.JsonObject;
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
import org.robolectric.shadows.ShadowToast;

import app.onlineclass.res.ViewIds;
import app.router2.UriRouter;
import backend.BackendServer;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

/**
 * The score class of section 6005: the teacher's screen (onlineclass/teacherScoreDetail) and the student's
 * (onlineclass/studentScoreDetail) in one run, on the RTC, RTM and whiteboard stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreClassTest {
    private static final int SECTION = 6005;
    private ActivityController<OnlineClassScoreTeacherDetailActivity> teacherScreen;
    private ActivityController<OnlineClassScoreStudentDetailActivity> studentScreen;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void freshState() {
        BackendServer.running().reset();
    }

    @After
    public void leave() {
        for (ActivityController<?> screen : new ActivityController<?>[]{studentScreen, teacherScreen}) {
            if (screen != null && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        RtcEngine.destroy();
    }

    @Test
    public void teacherAndStudentSeeEachOthersPageTurnsAndPicture() throws Exception {
        HomeActivity home = loginAndOpenHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        UriRouter.openUri(home, "jalroria-jigou://onlineclass/teacherScoreDetail?classSectionId=" + SECTION);
        teacherScreen = Robolectric.buildActivity(OnlineClassScoreTeacherDetailActivity.class, nextStarted(home)).setup();
        // getScorePageIds holds one id per score group, and the scene path starting /scores8001
        // shows that the first group's scenes are current.
        OnlineClassScoreTeacherDetailActivity teacher = teacherScreen.get();
        // the section's two score groups became whiteboard scenes; the first is shown
        waitFor("the teacher's scores", () -> teacher.getWhiteRoom() != null && teacher.getScorePageIds().size() == 2
                && teacher.getWhiteRoom().getSceneState().getScenePath().startsWith("/scores8001"));

        UriRouter.openUri(home, "jalroria-jigou://onlineclass/studentScoreDetail?classSectionId=" + SECTION + "&studentId=5001");
        studentScreen = Robolectric.buildActivity(OnlineClassScoreStudentDetailActivity.class, nextStarted(home)).setup();
        OnlineClassScoreStudentDetailActivity student = studentScreen.get();
        // each sees the other's device
        waitFor("the two devices", () -> student.getWhiteRoom() != null && !teacher.getDeviceManager().getUserDeviceList().isEmpty()
                && !student.getDeviceManager().getUserDeviceList().isEmpty());
        // After the reset, the student's record is the only entry with a studentId, so index 0 is
        // it; it must carry the 5001 from the route.
        JsonObject entry = BackendServer.running().state().filter("onlineClassRecords", e -> e.has("studentId")).get(0);
        assertEquals(5001, entry.get("studentId").getAsInt());

        // the teacher turns the page: the student's switcher follows
        teacher.findViewById(ViewIds.iv_score_switch_page_next).performClick();
        // contentEquals compares the label's CharSequence with no toString. The label counts from
        // 1 and the scene index from 0, so page 2 is index 1.
        waitFor("page 2 on the student's screen", () -> "2".contentEquals(pageOf(student)));
        assertEquals(1, student.getWhiteRoom().getSceneState().getIndex());

        // the student turns it back: the teacher's whiteboard follows
        student.findViewById(ViewIds.iv_score_switch_page_pre).performClick();
        waitFor("page 1 on the teacher's whiteboard", () -> teacher.getWhiteRoom().getSceneState().getIndex() == 0
                && "1".contentEquals(pageOf(student)));

        // the teacher locks page turns (the switch starts unselected: its first tap allows them, its second
        // forbids them): the student's turn is refused on the student's screen
        teacher.findViewById(ViewIds.ll_practice_online_class_enable_student_operate_score).performClick();
        teacher.findViewById(ViewIds.ll_practice_online_class_enable_student_operate_score).performClick();
        // The wait passes once the student's flag reads true after the teacher's two taps.
        waitFor("the lock on the student's screen", student::getOperateScoreEnabled);
        student.findViewById(ViewIds.iv_score_switch_page_next).performClick();
        assertEquals("老师已禁止您翻谱，如需翻谱，请让老师开启", ShadowToast.getTextOfLatestToast());
        // The refused turn must leave the teacher's scene index at 0.
        assertEquals(0, teacher.getWhiteRoom().getSceneState().getIndex());

        // the teacher's microphone switch (off at first) turns it on, then off: the others in the channel hear it
        Boolean[] teacherMuted = {null};
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = teacher;
        config.mAppId = "listener";
        config.mEventHandler = new IRtcEngineEventHandler() {
            @Override
            public void onUserMuteAudio(int uid, boolean muted) {
                if (uid == teacher.getMyRtcUid()) {
                    teacherMuted[0] = muted;
                }
            }
        };
        // A separate engine joins the teacher's channel as uid 99 and receives onUserMuteAudio for
        // the teacher's RTC uid.
        RtcEngine listener = RtcEngine.create(config);
        listener.joinChannel(null, teacher.getRtcChannelName(), 99, new ChannelMediaOptions());
        teacher.findViewById(ViewIds.ll_practice_online_class_self_micro_phone_control).performClick();
        // The looper is drained before the check: the first tap, which turns the microphone on,
        // must send this listener no mute event at all.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(teacherMuted[0]);
        teacher.findViewById(ViewIds.ll_practice_online_class_self_micro_phone_control).performClick();
        // The second tap mutes; the wait needs an explicit TRUE, not just a non-null value.
        waitFor("the teacher's microphone off", () -> Boolean.TRUE.equals(teacherMuted[0]));
        RtcEngine.destroy();

        // the student uploads score pictures: they become a whiteboard scene of the teacher's class
        student.findViewById(ViewIds.ll_score).performClick();
        // showNext takes the album screen the student's score button started.
        uploadAlbumPictures(showNext(student, OnlineOpenAlbumActivity.class), "学生的曲谱");
        waitFor("the student's pictures on the teacher's whiteboard", () -> teacher.getScorePageIds().size() == 3);
        // The loop keeps the last group with the student's upload name; if there is none, added
        // stays null and the next line throws.
        JsonObject added = null;
        for (JsonObject g : BackendServer.running().state().records("classSectionWareGroups")) {
            if ("学生的曲谱".equals(g.get("groupName").getAsString())) {
                added = g;
            }
        }
        assertEquals(5001, added.get("studentId").getAsInt());
        // The new group's backend id must be among the teacher's score page ids, which ties the
        // third scene to the student's group.
        assertTrue(teacher.getScorePageIds().contains(added.get("id").getAsInt()));
    }

    private static CharSequence pageOf(OnlineClassScoreStudentDetailActivity student) {
        // Returned as a CharSequence so callers compare it with contentEquals.
        return ((TextView) student.findViewById(ViewIds.tv_score_switch_page_current)).getText();
    }
}
