package j.t.a.a.g;

import j.t.a.a.d.j_2;

/**
 * Class names here are strings, so a rename needs a matching edit here. Several paths share the
 * user host and must stay distinct.
 */
public class b implements j.t.a.a.d.d_2 {
    @Override
    public void a(j_2 handler) {
        handler.i("", "debug", "/pad", "com.jalroria.app.jigou.account.ui.debug.DebugPadActivity", true);
        handler.i("", "user", "/login", "com.jalroria.app.jigou.account.ui.login.LoginActivity", false);
        handler.i("", "user", "/modifyPassword", "com.jalroria.app.jigou.account.ui.password.modify.ModifyPasswordActivity", false);
        handler.i("", "user", "/forgetPassword", "com.jalroria.app.jigou.account.ui.password.reset.ResetPasswordActivity", false);
        handler.i("", "user", "/setPassword", "com.jalroria.app.jigou.account.ui.password.set.SetPasswordActivity", false);
        handler.i("", "setting", "/about", "com.jalroria.app.jigou.account.ui.setting.AboutUsActivity", false);
        handler.i("", "user", "/cancelAccount", "com.jalroria.app.jigou.account.ui.setting.CancelAccountActivity", false);
    }
}
