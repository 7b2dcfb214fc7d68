/*
 * Covers the settings screens and the ways a session ends, through real activities against
 * BackendServer, whose state is reset before each test. AccountFlow helpers log in and open
 * routes, and shown() waits for a new showing dialog and returns its view so a test can click
 * inside it. Every logout path is checked the same way: UserManager and AuthManager must be empty
 * and LoginActivity must be started. For a cancelled account, the backend must also have dropped
 * the account. The update test registers a DownloadService instance so that a bindService call for
 * it gets that instance's binder, and the downloaded file is read from its files directory.
 */
package com.jalroria.app.jigou.account.ui.setting;

import static com.jalroria.app.jigou.account.ui.AccountFlow.NEW_TEACHER;
import static com.jalroria.app.jigou.account.ui.AccountFlow.TEACHER;
import static com.jalroria.app.jigou.account.ui.AccountFlow.nextStarted;
import static com.jalroria.app.jigou.account.ui.AccountFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalroria.app.common.service.user.UserManager;
import com.jalroria.app.jigou.account.ui.AccountFlow;
import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.webview.WebViewContainerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.auth2.AuthManager;
import app.config2.EnvConfig;
import app.res.ids.ResourceIds;
import app.router2.UriRouter;
import backend.BackendServer;

/**
 * Logout and the settings screen: about us (route setting/about), cancel account (route
 * user/cancelAccount), the "account error" logout, and SettingActivity's update check, download and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void freshBackend() {
        // The reset means an account cancelled or expired by one test exists again for the next.
        BackendServer.running().reset();
    }

    /** The content of the next dialog shown after `before`. */
    private static View shown(Dialog before) {
        // The previous dialog stays the latest until a new one is created, so passing it makes the
        // wait skip it, while null accepts any showing dialog. isShowing keeps a dialog that was
        // created but not yet shown from counting.
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheAgreements() {
        AboutUsActivity about = AccountFlow.open("jalroria-jigou://setting/about", AboutUsActivity.class);
        assertEquals("当前版本 V1.0.0", ((TextView) about.findViewById(ResourceIds.tv_version)).getText().toString());
        about.findViewById(ResourceIds.item_user_agreement).performClick();
        // Each agreement item opens the web container, passing the hybrid base URL plus a page
        // name in the url extra.
        assertEquals(EnvConfig.getHybridBaseUrl() + "agreement-user", nextStarted(WebViewContainerActivity.class).getStringExtra("url"));
        about.findViewById(ResourceIds.item_child_protection_agreement).performClick();
        assertEquals(EnvConfig.getHybridBaseUrl() + "agreement-child", nextStarted(WebViewContainerActivity.class).getStringExtra("url"));
    }

    @Test
    public void cancelIsRefusedWhileClassesAreToCome() {
        // TEACHER is an account the backend refuses to cancel in this flow.
        AccountFlow.loginWithPassword(TEACHER, "xinghe2024");
        CancelAccountActivity cancel = AccountFlow.open("jalroria-jigou://user/cancelAccount", CancelAccountActivity.class);
        cancel.findViewById(ResourceIds.btn_insist).performClick();
        View tips = shown(null);
        // The tips text arrives after the request, so tv_info is polled for the expected fragment.
        waitFor("the tips", () -> ((TextView) tips.findViewById(ResourceIds.tv_info)).getText().toString().contains("未结束的课节"));
        assertEquals(View.VISIBLE, tips.findViewById(ResourceIds.img_qrcode).getVisibility());
        // A refused cancel leaves both the backend account and the local user in place.
        assertNotNull(BackendServer.running().state().account(TEACHER));
        assertNotNull(UserManager.INSTANCE.getUserEntity());
    }

    @Test
    public void aCancelledAccountIsLoggedOutAndCannotLogInAgain() {
        // NEW_TEACHER is the account this flow can cancel; it logs in by SMS code.
        AccountFlow.loginWithSmsCode(NEW_TEACHER);
        CancelAccountActivity cancel = AccountFlow.open("jalroria-jigou://user/cancelAccount", CancelAccountActivity.class);
        cancel.findViewById(ResourceIds.btn_insist).performClick();
        View confirm = shown(null);
        // The confirmation dialog is kept, so the next shown() waits for the dialog that follows
        // it instead of returning this one.
        Dialog confirmDialog = ShadowDialog.getLatestDialog();
        confirm.findViewById(ResourceIds.tv_confirm).performClick();
        View finish = shown(confirmDialog);
        // back leaves the dialog up: the account ends only through the acknowledgement
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        finish.findViewById(ResourceIds.tv_acknowledge).performClick();
        // Acknowledging clears the user and the auth info locally, starts LoginActivity, and the
        // backend no longer holds the account.
        assertNull(UserManager.INSTANCE.getUserEntity());
        assertNull(AuthManager.INSTANCE.getAuthInfo());
        nextStarted(LoginActivity.class);
        assertNull(BackendServer.running().state().account(NEW_TEACHER));

        // The backend must refuse a code request for the removed number with a toast, so the
        // number cannot log in again.
        LoginActivity login = AccountFlow.openLogin();
        ((EditText) login.findViewById(ResourceIds.et_phone)).setText(NEW_TEACHER);
        login.findViewById(ResourceIds.tv_get_verify_code).performClick();
        waitFor("the refusal", () -> "该手机号未开通机构账号".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job: logout. A session the backend no longer knows: the "account error" dialog logs out, then login. */
    @Test
    public void anExpiredSessionLogsOutAndTheNextRouteGoesToLogin() {
        // The home intent from the login is kept for use after the reset.
        Intent home = AccountFlow.loginWithPassword(TEACHER, "xinghe2024");
        // Wiping the backend state drops the session the login just created, so home meets a
        // session the backend no longer knows.
        BackendServer.running().reset();
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        View dialog = shown(null);
        // The local user and the auth info are already cleared while the dialog is up, before it
        // is answered.
        assertNull(UserManager.INSTANCE.getUserEntity());
        assertNull(AuthManager.INSTANCE.getAuthInfo());
        // button1 is the platform id of a dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        nextStarted(LoginActivity.class);

        // With no session stored, routing to home must lead to login.
        UriRouter.openUri(RuntimeEnvironment.getApplication(), "jalroria-jigou://home/");
        nextStarted(LoginActivity.class);
    }

    @Test
    public void settingsOfferTheUpdateAndLogOut() throws Exception {
        // Raising the backend's advertised version above the 1.0.0 the about screen reports makes
        // an update available.
        BackendServer.running().state().seed().getAsJsonObject("version").addProperty("version", "1.1.0");
        AccountFlow.loginWithPassword(TEACHER, "xinghe2024");
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and its binder registered, so the app's bindService reaches this
        // instance; its external files directory is where the apk is read below.
        DownloadService service = Robolectric.setupService(DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.onBind(new Intent(app, DownloadService.class)));

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The phone is shown masked: the expected text keeps the first three and the last four
        // digits, with four stars between them.
        assertEquals("138****0001", ((TextView) setting.findViewById(com.jalroria.app.jigou.R.id.tv_phone)).getText().toString());
        View redDot = setting.findViewById(com.jalroria.app.jigou.R.id.iv_red_pot);
        // The red dot appears only after the version check answers, so it is polled.
        waitFor("the update mark", () -> redDot.getVisibility() == View.VISIBLE);
        setting.findViewById(com.jalroria.app.jigou.R.id.cl_version_info).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the update dialog starts the download, whose file is expected in the
        // service's external files directory.
        File apk = new File(service.getExternalFilesDir(null), "app-release.apk");
        waitFor("the download", () -> apk.length() > 0);
        // The saved file must hold exactly the package body the backend serves, decoded as UTF-8.
        assertEquals("placeholder package of version 1.0.0", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        // Logout asks for confirmation first, and the positive button carries it out.
        setting.findViewById(com.jalroria.app.jigou.R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The user is cleared asynchronously after confirming, so the test waits for it before
        // expecting LoginActivity.
        waitFor("the logout", () -> UserManager.INSTANCE.getUserEntity() == null);
        nextStarted(LoginActivity.class);
    }
}
