package j.t.a.a.g;

import j.t.a.a.d.j_2;

public class d_2 implements j.t.a.a.d.d_2 {
    @Override
    public void a(j_2 handler) {
        // The course host is also used by another table, with different paths.
        handler.i("", "course", "/image", "com.jalroria.app.jigou.course.CourseImageActivity", false);
        handler.i("", "course", "/pdf", "com.jalroria.app.jigou.course.CoursePdfActivity", false);
        handler.i("", "course", "/ppt", "com.jalroria.app.jigou.course.CoursePptActivity", false);
        handler.i("", "course", "/video", "com.jalroria.app.jigou.course.CourseVideoActivity", false);
    }
}
