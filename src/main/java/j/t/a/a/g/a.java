/*
 * Registers fourteen URI routes with the handler passed to init. Each route maps a host and path
 * to an activity named by its fully qualified class string, with a boolean flag per route.
 */
package j.t.a.a.g;

import app.homework.LoginRouteInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class a implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        // The path /detail is used again under host homework below, so the path alone does not
        // pick a route here and the host tells the two apart.
        handler.register("", "classreview", "/detail", "com.jalroria.app.jigou.course.comment.CourseCommentActivity", true);
        handler.register("", "course", "/personal/comment", "com.jalroria.app.jigou.course.comment.PersonalCommentActivity", true);
        handler.register("", "homework", "/assign", "com.jalroria.app.jigou.course.homework.AssignHomeworkActivity", true);
        handler.register("", "homework", "/correct", "com.jalroria.app.jigou.course.homework.CorrectHomeworkActivity", true);
        handler.register("", "homework", "/detail", "com.jalroria.app.jigou.course.homework.HomeworkDetailActivity", true);
        handler.register("", "homework", "/classPractice", "com.jalroria.app.jigou.course.practice.ClassPracticeActivity", true);
        handler.register("", "entrance", "/", "com.jalroria.app.jigou.entrance.EntranceActivity", false);
        // Both home routes open HomeActivity, and each passes its own new LoginRouteInterceptor
        // instance as the trailing argument. These two are the only routes in this method given an
        // interceptor.
        handler.register("", "home", "/", "com.jalroria.app.jigou.main.HomeActivity", true, new LoginRouteInterceptor());
        handler.register("", "home", "/tab", "com.jalroria.app.jigou.main.HomeActivity", true, new LoginRouteInterceptor());
        handler.register("", "common", "/simpleVideo", "com.jalroria.app.jigou.picture.SimpleVideoActivity", false);
        handler.register("", "score", "/practiceComment", "com.jalroria.app.jigou.practice.comment.PracticeCommentActivity", false);
        handler.register("", "classroom", "/main", "com.jalroria.app.jigou.ui.classroom.ClassroomActivity", false);
        handler.register("", "partner", "/main", "com.jalroria.app.jigou.ui.partner.PartnerActivity", false);
        handler.register("", "web", "/", "com.jalroria.app.jigou.webview.WebViewContainerActivity", false);
    }
}
