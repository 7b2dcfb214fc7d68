package j.t.a.a.g.f;

import app.client.main.account.service.user.UserServiceImpl;
import com.jalroria.app.common.service.user.UserService;

public class c {
    public static void a() {
        // One user service implementation, keyed userService, with the flag true.
        j.t.a.a.i.d_2.f(UserService.class, "userService", UserServiceImpl.class, true);
    }
}
