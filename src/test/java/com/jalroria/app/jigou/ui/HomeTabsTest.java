/*
 * Checks what each home tab renders after a full start of the app, through the entrance and a
 * password login against BackendServer. Every test calls loginAndOpenHome, which logs out first,
 * so each test takes the same path whatever earlier tests did. Screen content is compared as lists
 * of visible texts built by TeachingScreens.texts. Data arrives on network threads, so waitFor
 * keeps idling the main looper and sleeping until a condition holds or 15 s pass. waitForFragment
 * uses it to find a tab's fragment anywhere in the nested fragment managers once its view exists.
 */
package com.jalroria.app.jigou.ui;

import static com.jalroria.app.jigou.course.TeachingScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.service.DownloadService;
import com.jalroria.app.jigou.ui.classroom.ClassroomActivity;
import com.jalroria.app.jigou.ui.profile.ProfileHostFragment;
import com.jalroria.app.jigou.ui.workbench.WorkbenchFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.res.ids.ResourceIds;
import app.router2.UriRouter;
import app.update.AgreementDialog;
import backend.BackendServer;
import com.jalroria.app.common.PasswordInput;
import com.jalroria.lib.storage.kv.StorageManager;

/**
 * After the app's own start and an SMS login of the seeded teacher, the home tabs show what the
 * backend stand-in serves: Classroom (also the route classroom/main) the course lists, Workbench its modules and
 * class-section tabs, Me the profile header and modules.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * The seeded teacher's phone; the Me tab must show it in the account line.
     */
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startBackend() {
        // Starts the backend once for the class.
        BackendServer.start();
    }

    /** As the system would: a bindService to DownloadService (the update prompt HomeActivity may show) gets its binder. */
    @Before
    public void bindDownloadService() {
        // Makes a bindService to DownloadService get that service's binder, as it would on a
        // device.
        Application app = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));
    }

    @Test
    public void classroomRouteShowsTheCourseLists() {
        HomeActivity home = loginAndOpenHome();
        // The route is opened from the home activity, so the started intent is read from the home
        // activity's shadow.
        UriRouter.INSTANCE.openUri(home, "jalroria-jigou://classroom/main");
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull("route classroom/main started no activity", started);
        assertEquals(ClassroomActivity.class.getName(), started.getComponent().getClassName());

        // ClassroomActivity is built from the started intent, so any extras the route set are
        // applied.
        FragmentActivity activity = Robolectric.buildActivity(ClassroomActivity.class, started).setup().get();
        View root = activity.getWindow().getDecorView();
        // Polls until some visible text matches the count pattern; root is passed so that a
        // timeout lists what was on screen.
        waitFor("the course list", () -> texts(root).stream().anyMatch(t -> t.matches("共\\d+讲")), root);
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("全部课程") && shown.contains("已购课程"));
    }

    @Test
    public void workbenchTabShowsModulesAndClassSections() {
        HomeActivity home = loginAndOpenHome();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_workbench);
        // Selecting the tab creates its fragment, and waitForFragment returns it only once its
        // view exists.
        WorkbenchFragment workbench = waitForFragment(home, WorkbenchFragment.class);
        View view = workbench.requireView();
        // Waits for the greeting prefix, and then checks the full greeting with the teacher's
        // name.
        waitFor("the workbench data", () -> texts(view).stream().anyMatch(t -> t.startsWith("你好，")), view);
        List<String> shown = texts(view);
        assertTrue(shown.toString(), shown.contains("你好，林晓"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("待上课")));
        // the class overview cards of the two institutions fit the portrait screen's width
        RecyclerView overview = view.findViewById(R.id.list_tab_workbench_course_overview);
        // A card must be narrower than the display width in pixels.
        assertTrue(overview.getChildAt(0).getLayoutParams().width < home.getResources().getDisplayMetrics().widthPixels);

        // the institution picker, shown while the screen turns, is rebuilt with it
        view.findViewById(R.id.tab_workbench_agency_switch).performClick();
        // The picker is a child fragment of the workbench, found by its tag.
        waitFor("the institution picker", () -> workbench.getChildFragmentManager().findFragmentByTag("MusicExamSystemSelectDialog") != null, view);
        // Recreates the activity while the picker is showing; no assertion follows, so the test
        // fails only if the rebuild throws.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meTabShowsTheProfile() {
        HomeActivity home = loginAndOpenHome();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_me);
        ProfileHostFragment me = waitForFragment(home, ProfileHostFragment.class);
        View view = me.requireView();
        waitFor("the profile", () -> texts(view).stream().anyMatch(t -> t.startsWith("账号：")), view);
        List<String> shown = texts(view);
        assertTrue(shown.toString(), shown.contains("账号：" + PHONE));
        assertTrue(shown.toString(), shown.contains("林老师"));
        assertTrue(shown.toString(), shown.contains("我的学员") && shown.contains("用户协议"));
    }

    /** A logged-in start fetches the host profile and records whether the user is a teacher. */
    @Test
    public void aLoggedInStartRecordsTheTeacherFlag() {
        loginAndOpenHome();
        // Clears the flag before a new entrance start, so the wait below passes only if that start
        // writes true.
        StorageManager.Companion.getInstance().put("key_is_teacher", false);
        Robolectric.buildActivity(EntranceActivity.class).setup();
        // get defaults to false, so it returns true only after the flag has been stored as true.
        waitFor("the host profile", () -> StorageManager.Companion.getInstance().get("key_is_teacher", false), null);
    }

    // ------------------------------------------------------------------ the app's start and login

    /** Entrance (agreement, key exchange) → login screen → password login of the seeded teacher → HomeActivity. */
    private static HomeActivity loginAndOpenHome() {
        // Clears any session, so the entrance always leads to the login screen.
        UserManager.INSTANCE.logoutNoLogin();
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
        // The agreement dialog may not appear, so it is tapped only when it is the latest dialog
        // and is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.button_agree).performClick();
        }
        // Builds the login screen from the intent the entrance started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted(entrance)).setup().get();
        // Switches to password login before filling in the phone and password fields.
        login.findViewById(ResourceIds.tv_password_login).performClick();
        ((EditText) login.findViewById(ResourceIds.et_phone)).setText(PHONE);
        ((PasswordInput) login.findViewById(ResourceIds.login_password_input)).passwordEditText.setText("xinghe2024");
        login.findViewById(ResourceIds.btn_password_login).performClick();
        // A successful login must start HomeActivity, which is then built from that same intent.
        Intent home = nextStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    private static Intent nextStarted(Activity activity) {
        // A one-slot array carries the intent out of the lambda, since a lambda cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null, null);
        return started[0];
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the main looper (and its clock) until the condition holds; answers arrive on OkHttp's threads. */
    private static void waitFor(String what, BooleanSupplier condition, View shown) {
        // The 15-second budget is wall-clock time, because answers come from real network threads.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            // Each round runs 100 ms of looper time, including delayed callbacks that fall due,
            // and then checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 20 ms real sleep lets OkHttp threads deliver between rounds; an interrupt
                // restores the flag and ends the wait as a failure.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        // When a view is given, the failure message adds its visible texts.
        fail("timed out waiting for " + what + (shown == null ? "" : "; shown: " + texts(shown)));
    }

    private static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        // The wait requires both that the fragment is found and that its view exists, so
        // requireView is safe for the caller.
        waitFor(type.getSimpleName(), () -> (found[0] = find(activity.getSupportFragmentManager(), type)) != null
                && ((Fragment) found[0]).getView() != null, null);
        return type.cast(found[0]);
    }

    /**
     * Searches depth-first through each fragment's child manager and returns the first match in
     * manager order, or null when there is none.
     */
    private static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
            Fragment inner = find(fragment.getChildFragmentManager(), type);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
