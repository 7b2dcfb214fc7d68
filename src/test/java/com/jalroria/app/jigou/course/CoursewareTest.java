package com.jalroria.app.jigou.course;

import static app.config2.ActivityExtKt.dpToPx;
import static com.jalroria.app.jigou.course.TeachingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.service.DownloadService;
import com.jalroria.app.jigou.ui.media.AudioPlayerView;
import com.jalroria.app.jigou.webview.WebViewContainerActivity;
import com.jalroria.lib.wvsupport.BridgeWebView;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;

import app.config2.EnvConfig;
import backend.BackendServer;
import backend.BackendState;

/**
 * The courseware viewers on the stand-in's courseware: image pages (course/image) by classware id and
 * by a list of pictures, the PDF fetched from OSS and shown page by page (course/pdf), the PPT with its
 * catalogue, pages, guide and sound element (course/ppt), the video with its speed list (course/video), and
 * the web page's audio player (showAudioPlayer).
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {

    @BeforeClass
    public static void startBackend() {
        backend();
    }

    /** The player core is one for the process: no sound of an earlier test plays on. */
    @Before
    public void stopPlayer() {
        GSYVideoManager.releaseAllVideos();
    }

    @Test
    public void imageCoursewareShowsItsSignedPages() {
        HomeActivity home = loginAndOpenHome();
        CourseImageActivity screen = openRoute(home, "jalroria-jigou://course/image?classwareId=9101", CourseImageActivity.class);
        RecyclerView pages = screen.findViewById(R.id.rvImg);
        waitFor("the pages on screen fetched with their signed URLs",
                () -> pages.getChildCount() > 0 && fetched("courseware/9101/page-") == pages.getChildCount());
        assertEquals("认识五线谱", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(3, pages.getAdapter().getItemCount());
    }

    @Test
    public void anImageListNeedsNoClassware() throws Exception {
        HomeActivity home = loginAndOpenHome();
        String list = BackendServer.running().hostUrl("static", false) + "/a.png," + BackendServer.running().hostUrl("static", false) + "/b.png";
        CourseImageActivity screen = openRoute(home, "jalroria-jigou://course/image?img_list=" + URLEncoder.encode(list, "UTF-8"), CourseImageActivity.class);
        RecyclerView pages = screen.findViewById(R.id.rvImg);
        // (a loaded picture is a screen high, so the second row may lie below the screen)
        waitFor("both pictures", () -> pages.getAdapter().getItemCount() == 2 && pages.getChildCount() > 0);
        assertEquals("图片", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aClasswareTheServerDoesNotHaveIsReported() {
        HomeActivity home = loginAndOpenHome();
        CourseImageActivity screen = openRoute(home, "jalroria-jigou://course/image?classwareId=9999", CourseImageActivity.class);
        waitFor("the refusal", () -> "课件不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rvImg)).getAdapter().getItemCount());
    }

    @Test
    public void pdfCoursewareIsDownloadedAndShownPageByPage() {
        HomeActivity home = loginAndOpenHome();
        CoursePdfActivity screen = openRoute(home, "jalroria-jigou://course/pdf?classwareId=9102", CoursePdfActivity.class);
        PDFView pdf = screen.findViewById(R.id.pdfView);
        waitFor("the three pages of the PDF", () -> pdf.getPageCount() == 3);
        assertEquals("C 大调音阶练习", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, pdf.getVisibility());
    }

    /** A PDF given by its link (a file of the public static host) comes through FileDownloader. */
    @Test
    public void aPdfLinkIsDownloadedAndShown() throws Exception {
        HomeActivity home = loginAndOpenHome();
        bindFileDownloader();
        String key = "courseware/9102/c-major-scale.pdf";
        BackendState state = BackendServer.running().state();
        state.objects().put(EnvConfig.getPublicBucket(), key,
                state.objects().get(EnvConfig.getPrivateBucket(), key).data, "application/pdf", new LinkedHashMap<>());
        String link = BackendServer.running().hostUrl("static", false) + "/" + key;
        CoursePdfActivity screen = openRoute(home, "jalroria-jigou://course/pdf?pdfUrl=" + URLEncoder.encode(link, "UTF-8"), CoursePdfActivity.class);
        PDFView pdf = screen.findViewById(R.id.pdfView);
        waitFor("the three pages of the linked PDF", () -> pdf.getPageCount() == 3);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvTitle).getVisibility());
    }

    @Test
    public void pptShowsItsCataloguePagesGuideAndSounds() {
        HomeActivity home = loginAndOpenHome();
        CoursePptActivity screen = openRoute(home, "jalroria-jigou://course/ppt?pptId=9201", CoursePptActivity.class);
        TextView pageNum = screen.findViewById(R.id.tvPageNum);
        waitFor("the first page", () -> "小星星绘本".equals(((TextView) screen.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("1/11", pageNum.getText().toString());

        // the guide's five steps, once
        for (int step = 0; step < 5; step++) {
            View next = screen.findViewById(R.id.tv_next);
            assertTrue(texts(next).toString(), next.isShown());
            next.performClick();
        }
        assertNull(screen.findViewById(R.id.tv_next));

        // the eleventh page lies in the second group of ten, fetched on the way
        for (int i = 0; i < 10; i++) {
            screen.findViewById(R.id.imgNext).performClick();
        }
        waitFor("the last page", () -> "11/11".equals(pageNum.getText().toString()));
        assertEquals(1, BackendServer.running().state().requests("ppt/detail").size());
        assertEquals(View.GONE, screen.findViewById(R.id.imgNext).getVisibility());

        // the catalogue leads back to the first page, whose sound element plays
        screen.findViewById(R.id.rlCatalogue).performClick();
        RecyclerView thumbs = screen.findViewById(R.id.rvThumbList);
        thumbs.scrollToPosition(0);
        waitFor("the catalogue", () -> thumbs.findViewHolderForAdapterPosition(0) != null);
        assertEquals(11, thumbs.getAdapter().getItemCount());
        thumbs.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("1/11", pageNum.getText().toString());
        RecyclerView pages = screen.findViewById(R.id.vp2);
        waitFor("the sound, video and PDF elements", () -> clickAreas(pages).getChildCount() == 3);
        // the sound and the video (both at y 60 %) lie on the slide, scaled to the portrait screen's width
        View content = screen.findViewById(android.R.id.content);
        float rate = content.getWidth() / 1600f;
        int top = Math.round((content.getHeight() - 900 * rate) / 2f) + Math.round(60 * 900 * rate / 100f) - dpToPx(screen, 20f);
        for (int i = 0; i < 2; i++) {
            assertEquals(top, ((FrameLayout.LayoutParams) clickAreas(pages).getChildAt(i).getLayoutParams()).topMargin);
        }
        clickAreas(pages).getChildAt(0).performClick();
        waitFor("the sound", () -> GSYVideoManager.instance().isPlaying());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgAudioAnim).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.flVideo).getVisibility());

        // the PDF element opens the PDF screen on its storage key, which fetches the file from the private bucket
        bindFileDownloader();
        clickAreas(pages).getChildAt(2).performClick();
        Intent pdf = nextStarted(screen);
        assertEquals(CoursePdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("courseware/ppt/9201/twinkle.pdf", pdf.getStringExtra("pdfUrl"));
        PDFView pdfView = Robolectric.buildActivity(CoursePdfActivity.class, pdf).setup().get().findViewById(R.id.pdfView);
        waitFor("the PDF's one page", () -> pdfView.getPageCount() == 1);
    }

    @Test
    public void videoCoursewarePlaysAtTheChosenSpeed() {
        HomeActivity home = loginAndOpenHome();
        CourseVideoActivity screen = openRoute(home, "jalroria-jigou://course/video?classwareId=9103", CourseVideoActivity.class);
        waitFor("the video", () -> GSYVideoManager.instance().isPlaying());
        assertEquals("四分音符拍手示范", ((TextView) screen.findViewById(R.id.tvTitle)).getText().toString());

        View player = screen.findViewById(R.id.player);
        TextView speed = player.findViewById(R.id.tvSpeed);
        speed.performClick();
        ListView speeds = screen.findViewById(R.id.lvSpeed);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flSpeed).getVisibility());
        idle();
        assertEquals("1.5X", ((TextView) speeds.getChildAt(3)).getText().toString());
        speeds.performItemClick(speeds.getChildAt(3), 3, 3);
        assertEquals("1.5X", speed.getText().toString());
        assertEquals(1.5f, screen.playbackSpeed, 0f);
        assertEquals(View.GONE, screen.findViewById(R.id.flSpeed).getVisibility());
    }

    /** The web page's "ui".showAudioPlayer plays a classware's sound in the page's audio player. */
    @Test
    public void aWebPagePlaysTheClasswareSound() {
        loginAndOpenHome();
        // as the system would: the page's bindService to DownloadService gets the service's binder
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(new Intent(app, DownloadService.class)));
        Intent open = new Intent(app, WebViewContainerActivity.class).putExtra("url", EnvConfig.getHybridBaseUrl() + "class-detail");
        WebViewContainerActivity web = Robolectric.buildActivity(WebViewContainerActivity.class, open).setup().get();
        BridgeWebView webView = web.findViewById(R.id.wv);
        WebViewContainerActivity.UiJsInterface ui = (WebViewContainerActivity.UiJsInterface)
                shadowOf((WebView) webView.getView()).getJavascriptInterface("banyumusic_ui");
        ui.showAudioPlayer("cb_audio", "{\"classwareId\":\"9104\",\"bottom\":0}");
        AudioPlayerView audio = web.findViewById(R.id.audioView);
        waitFor("the sound", () -> GSYVideoManager.instance().isPlaying());
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertTrue(texts(audio).contains("小星星伴奏"));
    }

    /** As the system would: FileDownloader's bindService to its download service gets the service's binder. */
    private static void bindFileDownloader() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class)
                        .onBind(new Intent(app, FileDownloadService.SeparateProcessService.class)));
        ShadowStatFs.registerStats("/", 1000, 1000, 1000);
        // the service and the app share one process here, and a new service takes the snapshots for itself: they go
        // to the app's side again, as when the app's first download set that up
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    private static FrameLayout clickAreas(RecyclerView pages) {
        RecyclerView.ViewHolder page = pages.findViewHolderForAdapterPosition(0);
        return page == null ? new FrameLayout(pages.getContext()) : page.itemView.findViewById(R.id.flClickArea);
    }

    /** How many objects of the private bucket under the prefix were fetched (with a valid signature). */
    private static long fetched(String prefix) {
        List<BackendState.RecordedRequest> requests = BackendServer.running().state().requests();
        return requests.stream().filter(r -> r.method.equals("GET") && r.code == 200
                && r.path.startsWith(EnvConfig.getPrivateBucket() + "/" + prefix)).map(r -> r.path).distinct().count();
    }
}
