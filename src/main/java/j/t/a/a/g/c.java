/*
 * Registers two routes to classes in the common package: photo selection on host base and mini
 * program jump on host common, both with flag false.
 */
package j.t.a.a.g;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class c implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "base", "/imagePick", "com.jalroria.app.common.photo.PhotoSelectDialogActivity", false);
        handler.register("", "common", "/miniProgram", "com.jalroria.app.common.router.MiniProgramJumpActivity", false);
    }
}
