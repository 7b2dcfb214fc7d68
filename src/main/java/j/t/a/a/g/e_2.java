/*
 * Registers nine routes whose target classes are in the onlineClass package: seven under host
 * onlineclass and two under host score. The boolean flag is true for six of the onlineclass routes
 * and false for /openAlbum and for both score routes.
 */
package j.t.a.a.g;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class e_2 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "onlineclass", "/classWareHistory", "com.evlevia.app.onlineClass.ui.online2.HistoryClassWarePageActivity", true);
        handler.register("", "onlineclass", "/studentScoreDetail", "com.evlevia.app.onlineClass.ui.online2.OnlineClassScoreStudentDetailActivity", true);
        handler.register("", "onlineclass", "/teacherScoreDetail", "com.evlevia.app.onlineClass.ui.online2.OnlineClassScoreTeacherDetailActivity", true);
        // Host score also gets /practiceComment from the first route table, and the paths
        // /imageDetail and /select here differ from it, so no host and path pair repeats.
        handler.register("", "score", "/imageDetail", "com.evlevia.app.onlineClass.ui.online2.OnlineScoreDetailActivity", false);
        handler.register("", "onlineclass", "/studentDetail", "com.evlevia.app.onlineClass.ui.OnlineClassStudentDetailActivity", true);
        handler.register("", "onlineclass", "/teacherDetail", "com.evlevia.app.onlineClass.ui.OnlineClassTeacherDetailActivity", true);
        handler.register("", "onlineclass", "/openAlbum", "com.evlevia.app.onlineClass.ui.OnlineOpenAlbumActivity", false);
        handler.register("", "onlineclass", "/platformScoreSelect", "com.evlevia.app.onlineClass.ui.score.PlatformScoreSelectActivity", true);
        handler.register("", "score", "/select", "com.evlevia.app.onlineClass.ui.score.ScoreListActivity", false);
    }
}
