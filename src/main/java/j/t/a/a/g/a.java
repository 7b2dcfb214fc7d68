package j.t.a.a.g;

import app.client.main.account.LoginRouteInterceptor;
import j.t.a.a.d.j_2;

/**
 * Each entry gives an empty first argument, then host, path and the activity's fully qualified
 * name as a plain string. A renamed or moved activity is therefore not caught at compile time.
 */
public class a implements j.t.a.a.d.d_2 {
    @Override
    public void a(j_2 handler) {
        handler.i("", "classreview", "/detail", "com.jalroria.app.jigou.course.comment.CourseCommentActivity", true);
        handler.i("", "course", "/personal/comment", "com.jalroria.app.jigou.course.comment.PersonalCommentActivity", true);
        handler.i("", "homework", "/assign", "com.jalroria.app.jigou.course.homework.AssignHomeworkActivity", true);
        handler.i("", "homework", "/correct", "com.jalroria.app.jigou.course.homework.CorrectHomeworkActivity", true);
        handler.i("", "homework", "/detail", "com.jalroria.app.jigou.course.homework.HomeworkDetailActivity", true);
        handler.i("", "homework", "/classPractice", "com.jalroria.app.jigou.course.practice.ClassPracticeActivity", true);
        handler.i("", "entrance", "/", "com.jalroria.app.jigou.entrance.EntranceActivity", false);
        // Both home paths open HomeActivity, and each gets its own new LoginRouteInterceptor
        // instance.
        handler.i("", "home", "/", "com.jalroria.app.jigou.main.HomeActivity", true, new LoginRouteInterceptor());
        handler.i("", "home", "/tab", "com.jalroria.app.jigou.main.HomeActivity", true, new LoginRouteInterceptor());
        handler.i("", "common", "/simpleVideo", "com.jalroria.app.jigou.picture.SimpleVideoActivity", false);
        handler.i("", "score", "/practiceComment", "com.jalroria.app.jigou.practice.comment.PracticeCommentActivity", false);
        handler.i("", "classroom", "/main", "com.jalroria.app.jigou.ui.classroom.ClassroomActivity", false);
        handler.i("", "partner", "/main", "com.jalroria.app.jigou.ui.partner.PartnerActivity", false);
        handler.i("", "web", "/", "com.jalroria.app.jigou.webview.WebViewContainerActivity", false);
    }
}
