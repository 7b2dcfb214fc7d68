/*
 * Registers UserServiceImpl as the UserService implementation under key userService, with the
 * final flag true.
 */
package j.t.a.a.g.f;

import com.sankuai.waimai.router.service.ServiceLoader;
import app.account.api.UserServiceImpl;
import com.jalroria.app.common.service.user.UserService;

public class c {
    public static void a() {
        ServiceLoader.put(UserService.class, "userService", UserServiceImpl.class, true);
    }
}
