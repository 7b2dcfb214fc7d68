package com.jalroria.app.jigou.account.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalroria.app.common.PasswordInput;
import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.entrance.EntranceActivity;
import com.jalroria.app.jigou.main.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.res.ids.ResourceIds;
import app.router2.UriRouter;
import app.update.AgreementDialog;
import backend.BackendServer;

/** The app's own start, login and routes, for the tests of the account jobs. */
public final class AccountFlow {
    /** The seeded teacher with the password xinghe2024 and class sections to come. */
    public static final String TEACHER = "13800000001";
    /** The seeded teacher with no password and no classes. */
    public static final String NEW_TEACHER = "13800000002";

    private AccountFlow() {
    }

    /** Entrance (agreement, key exchange) → the login screen of a logged-out user. */
    public static LoginActivity openLogin() {
        UserManager.INSTANCE.logoutNoLogin();
        Robolectric.buildActivity(EntranceActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AgreementDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.button_agree).performClick();
        }
        return Robolectric.buildActivity(LoginActivity.class, nextStarted(LoginActivity.class)).setup().get();
    }

    /** Logs in on the login screen by password; answers the home screen's intent. */
    public static Intent loginWithPassword(String phone, String password) {
        LoginActivity login = openLogin();
        login.findViewById(ResourceIds.tv_password_login).performClick();
        ((EditText) login.findViewById(ResourceIds.et_phone)).setText(phone);
        ((PasswordInput) login.findViewById(ResourceIds.login_password_input)).passwordEditText.setText(password);
        login.findViewById(ResourceIds.btn_password_login).performClick();
        return nextStarted(HomeActivity.class);
    }

    /** Logs in on the login screen with the SMS code the backend sent; answers the home screen's intent. */
    public static Intent loginWithSmsCode(String phone) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(ResourceIds.et_phone)).setText(phone);
        login.findViewById(ResourceIds.tv_get_verify_code).performClick();
        waitFor("the SMS code", () -> BackendServer.running().state().lastSmsCode(phone) != null);
        ((EditText) login.findViewById(ResourceIds.et_verify_code)).setText(BackendServer.running().state().lastSmsCode(phone));
        login.findViewById(ResourceIds.btn_login).performClick();
        return nextStarted(HomeActivity.class);
    }

    /** Opens a route through the app's router and builds the screen it started. */
    public static <T extends Activity> T open(String route, Class<T> screen) {
        UriRouter.openUri(RuntimeEnvironment.getApplication(), route);
        return Robolectric.buildActivity(screen, nextStarted(screen)).setup().get();
    }

    /** The next activity started of that class (others started before it are passed over). */
    public static Intent nextStarted(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to start", () -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Runs the main looper until the condition holds (the backend answers on OkHttp's threads). */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
