/*
 * Logs in a seeded teacher and opens the teacher's live-class screen for section 6005 through its
 * route. A second RTC engine and RTM client, created in the same process, join the same channels
 * and record every message, member event and channel attribute they see. Tests act on the
 * teacher's screen and wait, by polling the main looper, until the student side, the backend
 * records or the screen shows the expected result. teacher holds the live controller, and leave()
 * destroys it and releases the student's clients after each test.
 */
package com.evlevia.app.onlineClass.ui;

import static com.jalroria.app.jigou.course.TeachingScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evlevia.app.onlineClass.rtm.JalroRiaRtmMessage;
import com.evlevia.app.onlineClass.rtm.RtmUser;
import com.evlevia.app.onlineClass.ui.view.MicrophoneWaveView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalroria.app.common.PasswordInput;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.account.ui.debug.DebugPadActivity;
import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.entrance.EntranceActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.res.ids.ResourceIds;
import app.router2.UriRouter;
import app.update.AgreementDialog;
import backend.BackendServer;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

/**
 * The teacher's live class (route onlineclass/teacherDetail) on the seeded online class section 6005, with a
 * student's RTC engine and RTM client in the same process standing for the student's device.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineClassTeacherTest {
    /**
     * Used as the class section id in the route and, through String.valueOf, as the name of both
     * the RTC and the RTM channel.
     */
    private static final int SECTION = 6005;
    /**
     * The student's RTM id "5001" is what the "to" field of the teacher's device-info reply is
     * matched against.
     */
    private static final RtmUser STUDENT = new RtmUser(2, "5001", 5001, 5001, 1, "王小雨");

    /**
     * Texts of the RTM channel messages the student receives, in arrival order.
     */
    private final List<String> studentMessages = new ArrayList<>();
    /**
     * Strings such as "rtc joined <uid>" or "rtm left <id>", added by both the student's RTC
     * handler and its RTM listener.
     */
    private final List<String> studentEvents = new ArrayList<>();
    /**
     * Replaced as a whole on each attribute update, so it holds only the latest full set.
     */
    private final List<RtmChannelAttribute> studentAttributes = new ArrayList<>();
    private RtcEngine studentEngine;
    private RtmClient studentClient;
    private RtmChannel studentChannel;
    /**
     * Reassigned by the tests that reopen the screen. leave() destroys whichever controller was
     * set last.
     */
    private ActivityController<OnlineClassTeacherDetailActivity> teacher;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * The SDK holds one engine per app and its static destroy() ends the one created last: the student's engine is
     * created before the teacher's, as a device of its own.
     */
    @Before
    public void freshState() {
        // Resetting backend state before each test lets the tests read the first
        // "onlineClassRecords" entry as this test's own teacher device.
        BackendServer.running().reset();
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = RuntimeEnvironment.getApplication();
        config.mAppId = "student-device";
        config.mEventHandler = new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                studentEvents.add("rtc joined " + uid);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                studentEvents.add("rtc offline " + uid);
            }
        };
        studentEngine = RtcEngine.create(config);
    }

    @After
    public void leave() {
        // Skipped when the test already destroyed the screen, as the finishing test does, and also
        // when no screen was started.
        if (teacher != null && !teacher.get().isDestroyed()) {
            teacher.pause().stop().destroy();
        }
        RtcEngine.destroy();
        // The student's client exists only in tests that called studentDeviceJoins.
        if (studentClient != null) {
            studentClient.release();
        }
        // Lets main-looper tasks queued by the teardown run before the next test.
        idle();
    }

    @Test
    public void classStartsFromItsRouteAndJoinsItsChannels() {
        // The student joins first here, so the teacher's joins can be seen as member events.
        studentDeviceJoins();
        OnlineClassTeacherDetailActivity activity = startClass();
        String teacherRtm = activity.getMyRtmUid();
        // the entry of this device, as master, in the backend
        JsonObject entry = BackendServer.running().state().records("onlineClassRecords").get(0);
        assertEquals(SECTION, entry.get("classSectionId").getAsInt());
        assertEquals(1, entry.get("devicePriority").getAsInt());
        assertEquals(teacherRtm, entry.get("id").getAsString());
        // the heartbeat keeps the device in the class
        waitFor("the heartbeat", () -> !BackendServer.running().state().requests("onlineClass/heartBeat").isEmpty());
        // the student's clients see the teacher join the RTC channel and the RTM channel, and hear its join message
        waitFor("the teacher in the channels", () -> studentEvents.contains("rtc joined " + activity.getMyRtcUid())
                && studentEvents.contains("rtm joined " + teacherRtm)
                && studentMessages.stream().anyMatch(m -> m.contains("\"action\":\"userJoinChannel\"")));
        // the courseware groups became whiteboard scenes and the first one is shown
        waitFor("the first score on the whiteboard", () -> activity.getWhiteRoom() != null
                && activity.getSectionGroupWares().size() == 2
                && activity.getWhiteRoom().getSceneState().getScenePath().startsWith("/scores8001"));
        // One whiteboard scene for each of the two courseware groups.
        assertEquals(2, activity.getWhiteRoom().getSceneState().getScenes().length);
    }

    @Test
    public void studentJoiningTheRtmChannelIsShown() {
        // Here the class starts first, and the student announces itself by message, since the
        // teacher was not yet in the channel to see its earlier join.
        OnlineClassTeacherDetailActivity activity = startClass();
        studentDeviceJoins();
        send(JalroRiaRtmMessage.Companion.userJoinChannelJson(STUDENT, null));
        waitFor("the student's video window", () -> texts(activity.getWindow().getDecorView()).contains("王小雨"));
        // the teacher answers with its own device, addressed to the student
        waitFor("the teacher's device info", () -> studentMessages.stream().anyMatch(m -> m.contains("\"action\":\"updateDeviceInfo\"")
                && m.contains("\"to\":\"5001\"")));
    }

    @Test
    public void pageTurnAndMuteReachTheStudent() {
        OnlineClassTeacherDetailActivity activity = startClass();
        studentDeviceJoins();
        waitFor("the courseware on the whiteboard", () -> activity.getWhiteRoom() != null
                && activity.getSectionGroupWares().size() == 2
                && activity.getWhiteRoom().getSceneState().getScenePath().startsWith("/scores8001"));

        // After one page turn, the shared attribute reads currentScorePageIndex 2 while the
        // whiteboard scene index is 1, so the attribute counts from 1 and the scene index from 0.
        activity.findViewById(app.onlineclass.res.ViewIds.iv_score_switch_page_next).performClick();
        waitFor("the page number of the second page", () -> attribute("scoreContentInfo") != null
                && attribute("scoreContentInfo").contains("\"currentScorePageIndex\":2"));
        assertEquals(1, activity.getWhiteRoom().getSceneState().getIndex());

        activity.findViewById(app.onlineclass.res.ViewIds.ll_all_mute).performClick();
        // The value is a JSON object whose isMute is the string "1", not a number.
        waitFor("all students muted", () -> "{\"isMute\":\"1\"}".equals(attribute("allStudentsMute")));
    }

    @Test
    public void finishingTheClassLeavesTheChannelsAndTheCourse() {
        OnlineClassTeacherDetailActivity activity = startClass();
        studentDeviceJoins();
        String teacherRtm = activity.getMyRtmUid();

        // exit menu → finish the class → confirm: everyone is told, the section ends
        activity.findViewById(app.onlineclass.res.ViewIds.ll_exit).performClick();
        // clickText waits for each text, so the first click hits the exit menu entry and the
        // second the button of the confirmation that follows.
        clickText(activity, "下课");
        clickText(activity, "下课");
        waitFor("the finish message", () -> studentMessages.stream().anyMatch(m -> m.contains("\"action\":\"finishClass\"")));
        // The backend's section status becomes 3 once the class is finished.
        waitFor("the section finished", () -> BackendServer.running().state()
                .find("classSections", "classSectionId", SECTION).get("onLineClassStatus").getAsInt() == 3);

        // exit menu → leave: the teacher leaves the course and the screen closes, leaving both channels
        activity.findViewById(app.onlineclass.res.ViewIds.ll_exit).performClick();
        clickText(activity, "离开课堂");
        waitFor("the screen closed", activity::isFinishing);
        // Destroying the screen is what makes the student side see the teacher leave both
        // channels. Finishing alone is not waited on for that.
        teacher.pause().stop().destroy();
        waitFor("the teacher gone from the channels", () -> studentEvents.contains("rtc offline " + activity.getMyRtcUid())
                && studentEvents.contains("rtm left " + teacherRtm));
        JsonObject entry = BackendServer.running().state().records("onlineClassRecords").get(0);
        assertTrue(entry.has("leftAt"));

        // entering the finished class again: the notice tells why, with its title and description
        teacher = Robolectric.buildActivity(OnlineClassTeacherDetailActivity.class, activity.getIntent()).setup();
        waitFor("the notice", () -> texts(teacher.get().getWindow().getDecorView()).containsAll(List.of("提示", "课时不足，暂时无法进入课堂")));
    }

    @Test
    public void debugPadTeacherRoutesOpenTheTestClass() {
        HomeActivity home = loginAndOpenHome();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The debug pad is opened by its route, and its "老师副" entry starts the teacher screen for
        // a fixed test identity.
        UriRouter.INSTANCE.openUri(home, "jalroria-jigou://debug/pad");
        DebugPadActivity pad = Robolectric.buildActivity(DebugPadActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        clickText(pad, "老师副");
        teacher = Robolectric.buildActivity(OnlineClassTeacherDetailActivity.class, shadowOf(pad).getNextStartedActivity()).setup();
        // the vice device joins the test channels under the test identity and shows its own camera view
        waitFor("the vice device's view", () -> texts(teacher.get().getWindow().getDecorView()).contains("设为主视角"));
        // The test identity uses RTC uid 3021 and channel "9000", not section 6005.
        assertEquals(3021, teacher.get().getMyRtcUid());
        assertEquals("9000", teacher.get().getChannelId());
    }

    /**
     * The device check's speaker step plays the speaker sound of the assets through OnlineAudioHelper until the
     * teacher tells how it sounded. The host's player knows a file descriptor's source by its place in the package.
     */
    @Test
    public void deviceCheckSpeakerStepPlaysTheSpeakerSoundUntilTheVerdict() throws IOException {
        // Any file descriptor's source becomes "package@" followed by its offset, so the asset
        // descriptor's offset alone identifies the sound.
        DataSource.setFileDescriptorTransform((fd, offset) -> "package@" + offset);
        AssetFileDescriptor sound = RuntimeEnvironment.getApplication().getAssets().openFd("online_speaker_detect.m4a");
        // The MediaInfo registered for that source gives the player a 1000 ms duration, so it can
        // be prepared and started.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("package@" + sound.getStartOffset()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created from here on is collected. The last one created is taken to be the
        // speaker step's player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        OnlineClassTeacherDetailActivity activity = startClass();

        activity.findViewById(app.onlineclass.res.ViewIds.img_device_detect).performClick();
        activity.findViewById(app.onlineclass.res.ViewIds.dbv_speaker_go).performClick();
        // The main looper runs so the playback start posted by the step takes effect.
        idle();
        ShadowMediaPlayer speaker = shadowOf(players.get(players.size() - 1));
        assertEquals(ShadowMediaPlayer.State.STARTED, speaker.getState());

        ViewGroup content = activity.findViewById(android.R.id.content);
        View page = content.getChildAt(content.getChildCount() - 1);
        page.findViewById(app.onlineclass.res.ViewIds.tv_speaker_detect_result_good).performClick();
        // The verdict moves the player back to IDLE. Closing the check moves it to END.
        assertEquals(ShadowMediaPlayer.State.IDLE, speaker.getState());
        assertEquals("声音正常", ((TextView) page.findViewById(app.onlineclass.res.ViewIds.tv_speaker_result)).getText().toString());

        // the check closed: its player is released
        page.findViewById(app.onlineclass.res.ViewIds.img_close).performClick();
        assertEquals(ShadowMediaPlayer.State.END, speaker.getState());
    }

    /** The microphone step with the cache cleared under it: the recording ends, the wave falls flat, nothing is thrown. */
    @Test
    public void deviceCheckMicrophoneStepEndsARecordingThatCannotBeWritten() {
        OnlineClassTeacherDetailActivity activity = startClass();
        activity.findViewById(app.onlineclass.res.ViewIds.img_device_detect).performClick();
        activity.findViewById(app.onlineclass.res.ViewIds.dbv_microphone_go).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        View page = content.getChildAt(content.getChildCount() - 1);
        MicrophoneWaveView wave = page.findViewById(app.onlineclass.res.ViewIds.wave_view);
        // A volume of 80 selects the wave's lines, so the later wait for an unselected first line
        // shows the wave fell flat.
        wave.setVolumeLevel(80);
        // File.delete returns true only if "record" existed and, as a directory, was empty, so
        // this also checks that the cache held it.
        assertTrue(new File(activity.getCacheDir(), "record").delete());

        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Exceptions uncaught on any thread are collected. The previous handler is put back in
        // finally so later tests keep it.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            page.findViewById(app.onlineclass.res.ViewIds.img_record).performClick();
            ViewGroup lines = wave.findViewById(app.onlineclass.res.ViewIds.ll_container);
            waitFor("the wave flat", () -> !lines.getChildAt(0).isSelected());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An empty list means no thread died while the recording ended.
        assertEquals(List.of(), thrown);
    }

    // ------------------------------------------------------------------ the class and the student's device

    /** Login of the seeded teacher, then the route, as a web page or the debug pad opens it. */
    private OnlineClassTeacherDetailActivity startClass() {
        HomeActivity home = loginAndOpenHome();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The screen is opened through the router, not built directly, so the route's mapping to
        // this activity is tested too.
        UriRouter.INSTANCE.openUri(home, "jalroria-jigou://onlineclass/teacherDetail?classSectionId=" + SECTION);
        Intent started = shadowOf(home).getNextStartedActivity();
        // The router must resolve the URI to the teacher screen, or the setup below would run the
        // wrong intent.
        assertEquals(OnlineClassTeacherDetailActivity.class.getName(), started.getComponent().getClassName());
        teacher = Robolectric.buildActivity(OnlineClassTeacherDetailActivity.class, started).setup();
        OnlineClassTeacherDetailActivity activity = teacher.get();
        // A getter that throws before the screen has joined counts as not ready yet, instead of
        // failing the wait.
        waitFor("the teacher in the RTM channel", () -> {
            try {
                return activity.getMChannelAttributesSetting() != null && activity.getMyRtmUid() != null;
            } catch (RuntimeException notYet) {
                return false;
            }
        });
        return activity;
    }

    /** The student's device: its RTC engine and RTM client join the section's channels. */
    private void studentDeviceJoins() {
        // The student joins the RTC channel named after the section, under STUDENT's RTC id.
        studentEngine.joinChannel("student-rtc-token", String.valueOf(SECTION), STUDENT.getRtcId(), null);
        studentClient = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "student-device", null);
        studentClient.login("student-rtm-token", STUDENT.getRtmId(), null);
        studentChannel = studentClient.createChannel(String.valueOf(SECTION), new app.onlineclass.device.RtmChannelListenerAdapter() {
            @Override
            public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                studentMessages.add(message.getText());
            }

            @Override
            public void onMemberJoined(RtmChannelMember member) {
                studentEvents.add("rtm joined " + member.getUserId());
            }

            @Override
            public void onMemberLeft(RtmChannelMember member) {
                studentEvents.add("rtm left " + member.getUserId());
            }

            @Override
            public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
                // The update carries the full attribute set, so the old list is cleared before the
                // new one is copied in.
                studentAttributes.clear();
                studentAttributes.addAll(attributes);
            }
        });
        studentChannel.join(null);
        // Lets the join's main-looper work run before the caller acts.
        idle();
    }

    /**
     * The message goes to the whole channel, with no callback for delivery.
     */
    private void send(String text) {
        RtmMessage message = studentClient.createMessage();
        message.setText(text);
        studentChannel.sendMessage(message, null);
    }

    /**
     * Linear scan of the latest attribute set. Returns null when the key has not arrived.
     */
    private String attribute(String key) {
        for (RtmChannelAttribute a : studentAttributes) {
            if (a.getKey().equals(key)) {
                return a.getValue();
            }
        }
        return null;
    }

    /**
     * The view is found again after the wait because the condition keeps only a yes or no. find
     * returns the matching view drawn on top.
     */
    private static void clickText(Activity activity, String text) {
        waitFor("\"" + text + "\"", () -> find(activity.getWindow().getDecorView(), text) != null);
        find(activity.getWindow().getDecorView(), text).performClick();
    }

    // ------------------------------------------------------------------ the app's start and login

    private static HomeActivity loginAndOpenHome() {
        // Logging out first makes the entrance send the user to login, not straight to home.
        UserManager.INSTANCE.logoutNoLogin();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The agreement dialog is accepted only when it is the latest dialog and still shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.button_agree).performClick();
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(entrance)).setup().get();
        // The screen switches to password login before the phone number and password are entered.
        login.findViewById(ResourceIds.tv_password_login).performClick();
        ((EditText) login.findViewById(ResourceIds.et_phone)).setText("13800000001");
        ((PasswordInput) login.findViewById(ResourceIds.login_password_input)).passwordEditText.setText("xinghe2024");
        login.findViewById(ResourceIds.btn_password_login).performClick();
        return Robolectric.buildActivity(HomeActivity.class, nextStarted(login)).setup().get();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so the first non-null value is kept
     * in the array rather than read a second time.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    // ------------------------------------------------------------------ helpers

    private static void idle() {
        // Advances the main looper by 100 ms of its own time, running whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds; answers arrive on OkHttp's threads. */
    private static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 15 seconds of wall time, because answers come from real background
        // threads, not from the looper's clock.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives the background threads time to deliver between looper
                // runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop ends, so the test fails with the
                // timeout message.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Invisible subtrees are skipped, and children are searched from last to first, so the match
     * drawn on top wins. Text is compared through toString, so styled text matches by its
     * characters alone.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
