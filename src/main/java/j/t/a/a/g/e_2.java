package j.t.a.a.g;

import j.t.a.a.d.j_2;

/**
 * These activities sit under a different package root from the other tables. The score host is
 * shared with another table, so /imageDetail and /select must stay unique there.
 */
public class e_2 implements j.t.a.a.d.d_2 {
    @Override
    public void a(j_2 handler) {
        handler.i("", "onlineclass", "/classWareHistory", "com.evlevia.app.onlineClass.ui.online2.HistoryClassWarePageActivity", true);
        handler.i("", "onlineclass", "/studentScoreDetail", "com.evlevia.app.onlineClass.ui.online2.OnlineClassScoreStudentDetailActivity", true);
        handler.i("", "onlineclass", "/teacherScoreDetail", "com.evlevia.app.onlineClass.ui.online2.OnlineClassScoreTeacherDetailActivity", true);
        handler.i("", "score", "/imageDetail", "com.evlevia.app.onlineClass.ui.online2.OnlineScoreDetailActivity", false);
        handler.i("", "onlineclass", "/studentDetail", "com.evlevia.app.onlineClass.ui.OnlineClassStudentDetailActivity", true);
        handler.i("", "onlineclass", "/teacherDetail", "com.evlevia.app.onlineClass.ui.OnlineClassTeacherDetailActivity", true);
        handler.i("", "onlineclass", "/openAlbum", "com.evlevia.app.onlineClass.ui.OnlineOpenAlbumActivity", false);
        handler.i("", "onlineclass", "/platformScoreSelect", "com.evlevia.app.onlineClass.ui.score.PlatformScoreSelectActivity", true);
        handler.i("", "score", "/select", "com.evlevia.app.onlineClass.ui.score.ScoreListActivity", false);
    }
}
