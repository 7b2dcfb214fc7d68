package j.t.a.a.g;

import j.t.a.a.d.j_2;

public class c implements j.t.a.a.d.d_2 {
    @Override
    public void a(j_2 handler) {
        // The common host also appears in another table, so its paths must not collide.
        handler.i("", "base", "/imagePick", "com.jalroria.app.common.photo.PhotoSelectDialogActivity", false);
        handler.i("", "common", "/miniProgram", "com.jalroria.app.common.router.MiniProgramJumpActivity", false);
    }
}
