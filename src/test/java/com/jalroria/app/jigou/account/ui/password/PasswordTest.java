/*
 * Runs the three password flows through real screens against BackendServer, resetting its state
 * before each test so that hashes and recorded requests start fresh. Each flow compares the
 * backend's stored hash with PasswordValidator's encryption of the new password, so the value the
 * app sends must equal what the test computes locally. Shared steps come from AccountFlow: opening
 * login, logging in by code or password, opening a route, finding the next started activity, and
 * waiting with a description. The reset flow returns to the login screen and proves the change
 * there with a refused old password followed by a successful new one.
 */
package com.jalroria.app.jigou.account.ui.password;

import static com.jalroria.app.jigou.account.ui.AccountFlow.NEW_TEACHER;
import static com.jalroria.app.jigou.account.ui.AccountFlow.TEACHER;
import static com.jalroria.app.jigou.account.ui.AccountFlow.nextStarted;
import static com.jalroria.app.jigou.account.ui.AccountFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroria.app.common.PasswordInput;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.account.ui.AccountFlow;
import com.jalroria.app.jigou.account.ui.login.LoginActivity;
import com.jalroria.app.jigou.account.ui.password.modify.ModifyPasswordActivity;
import com.jalroria.app.jigou.account.ui.password.reset.ResetPasswordActivity;
import com.jalroria.app.jigou.account.ui.password.set.SetPasswordActivity;
import com.jalroria.app.jigou.main.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.account.password.PasswordValidator;
import app.res.ids.ResourceIds;
import backend.BackendServer;
import backend.BackendState;

/**
 * Reset the password with an SMS code (route user/forgetPassword from the login screen), change it with
 * the old one (route user/modifyPassword), and set the first one (route user/setPassword, opened by home when the
 * backend says so); each time the backend stand-in keeps the new password for the next password login.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void freshBackend() {
        // Without this reset, a password changed by one test would break the password logins of
        // the next test.
        BackendServer.running().reset();
    }

    private static BackendState.Account account(String phone) {
        // Reads the backend's record for a phone directly, bypassing the app, so that tests can
        // compare its passwordHash.
        return BackendServer.running().state().account(phone);
    }

    /**
     * Password fields are PasswordInput widgets, so text goes into their inner passwordEditText.
     * The id is looked up under the given view, which works for an activity's decor view and for a
     * dialog's.
     */
    private static void type(View screen, int id, String text) {
        ((PasswordInput) screen.findViewById(id)).passwordEditText.setText(text);
    }

    private static void waitForToast(String text) {
        // Toasts follow a network answer, so the latest toast is polled; equals is called on the
        // expected text so that a null latest toast just keeps the wait going.
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetWithSmsCodeThenTheNewPasswordLogsIn() {
        LoginActivity login = AccountFlow.openLogin();
        // The forget-password link is reached from the login screen's password mode.
        login.findViewById(ResourceIds.tv_password_login).performClick();
        login.findViewById(ResourceIds.forget_password).performClick();
        // The screen is built from the intent LoginActivity fired, as found by nextStarted.
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                nextStarted(ResetPasswordActivity.class)).setup().get();
        View screen = reset.getWindow().getDecorView();

        ((EditText) screen.findViewById(R.id.et_reset_password_phone)).setText(TEACHER);
        screen.findViewById(R.id.tv_reset_password_get_verify_code).performClick();
        // The countdown shows only once the send request has completed, so lastSmsCode has a value
        // when it is typed in below.
        waitFor("the countdown", () -> screen.findViewById(R.id.reset_password_get_verify_code_countdown).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_reset_password_verify_code))
                .setText(BackendServer.running().state().lastSmsCode(TEACHER));
        type(screen, R.id.et_reset_password_input, "qinfang2025");
        // The confirmation differs from the new password by two swapped digits, so the screen must
        // reject it.
        type(screen, R.id.et_reset_password_input_confirm, "qinfang2052");
        screen.findViewById(R.id.btn_reset_password_done).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // No request to account/editPwdByValidateCode shows that the mismatch was caught before
        // any network call.
        assertTrue(BackendServer.running().state().requests("account/editPwdByValidateCode").isEmpty());

        // Only the confirmation is retyped; the phone, the code and the new password from the
        // first attempt stay in their fields.
        type(screen, R.id.et_reset_password_input_confirm, "qinfang2025");
        screen.findViewById(R.id.btn_reset_password_done).performClick();
        // The stored hash is compared only after the screen closes, when the request has been
        // handled.
        waitFor("the reset screen to close", reset::isFinishing);
        assertEquals(PasswordValidator.INSTANCE.encryptPassword("qinfang2025"), account(TEACHER).passwordHash);

        // back on the login screen: the old password is refused, the new one logs in
        ((EditText) login.findViewById(ResourceIds.et_phone)).setText(TEACHER);
        // The login screen stayed beneath the reset screen, so its field is typed into directly;
        // the old password must now be refused.
        type(login.getWindow().getDecorView(), ResourceIds.login_password_input, "xinghe2024");
        login.findViewById(ResourceIds.btn_password_login).performClick();
        waitForToast("账号或密码错误");
        type(login.getWindow().getDecorView(), ResourceIds.login_password_input, "qinfang2025");
        login.findViewById(ResourceIds.btn_password_login).performClick();
        // The new password's login must start HomeActivity.
        nextStarted(HomeActivity.class);
    }

    @Test
    public void modifyNeedsTheRightOldPassword() {
        // Changing the password needs a session, so the teacher logs in first and the route is
        // then opened by its URI.
        AccountFlow.loginWithPassword(TEACHER, "xinghe2024");
        ModifyPasswordActivity modify = AccountFlow.open("jalroria-jigou://user/modifyPassword", ModifyPasswordActivity.class);
        View screen = modify.getWindow().getDecorView();
        // The screen fills in the phone of the logged-in user.
        assertEquals(TEACHER, ((TextView) screen.findViewById(ResourceIds.tv_modify_password_phone)).getText().toString());
        // The hash is taken before any attempt, so the test can show that a wrong old password
        // changes nothing.
        String before = account(TEACHER).passwordHash;

        // The old password is wrong while the new password and its confirmation match, so only the
        // old password can be at fault.
        type(screen, ResourceIds.et_ori_password, "xinghe2000");
        type(screen, ResourceIds.et_modify_password_new_password, "qinfang2025");
        type(screen, ResourceIds.et_modify_password_new_password_confirm, "qinfang2025");
        screen.findViewById(ResourceIds.btn_modify_password_done).performClick();
        waitForToast("原密码错误");
        assertEquals(before, account(TEACHER).passwordHash);

        // Only the old password is corrected; the new password and its confirmation stay typed.
        type(screen, ResourceIds.et_ori_password, "xinghe2024");
        screen.findViewById(ResourceIds.btn_modify_password_done).performClick();
        waitFor("the modify screen to close", modify::isFinishing);
        // By the time the screen has finished, the success toast must already be the latest one,
        // so it is read once rather than polled.
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PasswordValidator.INSTANCE.encryptPassword("qinfang2025"), account(TEACHER).passwordHash);
    }

    @Test
    public void homeAsksATeacherWithoutPasswordToSetOne() {
        // Home is opened with NEW_TEACHER's login intent, and it must then start
        // SetPasswordActivity by itself, which nextStarted picks up.
        Robolectric.buildActivity(HomeActivity.class, AccountFlow.loginWithSmsCode(NEW_TEACHER)).setup();
        SetPasswordActivity set = Robolectric.buildActivity(SetPasswordActivity.class,
                nextStarted(SetPasswordActivity.class)).setup().get();
        // The form is a dialog, so its fields are found in the dialog's window rather than in the
        // activity's.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        type(form, ResourceIds.et_reset_password, "yinfu2025");
        type(form, ResourceIds.et_reset_password_confirm_password, "yinfu2025");
        form.findViewById(ResourceIds.btn_confirm_set_password).performClick();
        waitFor("the set-password screen to close", set::isFinishing);
        assertEquals(PasswordValidator.INSTANCE.encryptPassword("yinfu2025"), account(NEW_TEACHER).passwordHash);
    }
}
