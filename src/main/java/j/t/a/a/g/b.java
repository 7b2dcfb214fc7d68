/*
 * Registers seven routes to activities in the account.ui package, five of them under host user.
 * Only the debug pad route passes true for the boolean flag; all others pass false.
 */
package j.t.a.a.g;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class b implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "debug", "/pad", "com.jalroria.app.jigou.account.ui.debug.DebugPadActivity", true);
        handler.register("", "user", "/login", "com.jalroria.app.jigou.account.ui.login.LoginActivity", false);
        handler.register("", "user", "/modifyPassword", "com.jalroria.app.jigou.account.ui.password.modify.ModifyPasswordActivity", false);
        // Path /forgetPassword opens ResetPasswordActivity, so here the path name and the class
        // name differ.
        handler.register("", "user", "/forgetPassword", "com.jalroria.app.jigou.account.ui.password.reset.ResetPasswordActivity", false);
        handler.register("", "user", "/setPassword", "com.jalroria.app.jigou.account.ui.password.set.SetPasswordActivity", false);
        handler.register("", "setting", "/about", "com.jalroria.app.jigou.account.ui.setting.AboutUsActivity", false);
        handler.register("", "user", "/cancelAccount", "com.jalroria.app.jigou.account.ui.setting.CancelAccountActivity", false);
    }
}
