/*
 * Registers four routes under host course, one per path (/image, /pdf, /ppt, /video), each opening
 * the matching Course activity class and each passing false for the flag.
 */
package j.t.a.a.g;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class d_2 implements IUriAnnotationInit {
    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "course", "/image", "com.jalroria.app.jigou.course.CourseImageActivity", false);
        handler.register("", "course", "/pdf", "com.jalroria.app.jigou.course.CoursePdfActivity", false);
        handler.register("", "course", "/ppt", "com.jalroria.app.jigou.course.CoursePptActivity", false);
        handler.register("", "course", "/video", "com.jalroria.app.jigou.course.CourseVideoActivity", false);
    }
}
