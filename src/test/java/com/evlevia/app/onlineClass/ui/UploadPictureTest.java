/*
 * Walks the workbench path to uploading score pictures. It moves section 6005's start into the
 * past, opens the workbench tab, clicks the upload text in the roll-call tab's page and checks the
 * album screen's options. A local-broadcast listener for UploadScorePicture is registered before
 * the upload. The test then checks that the backend holds a two-page group whose cover keys exist
 * in the public bucket, that exactly one broadcast carried both items, and that the album screen
 * set RESULT_OK. The private helpers dig the roll-call page out of nested fragments and return
 * null until it exists, so waitFor can poll them.
 */
package com.evlevia.app.onlineClass.ui;

import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.find;
import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.group;
import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.uploadAlbumPictures;
import static com.jalroria.app.jigou.course.TeachingScreens.idle;
import static com.jalroria.app.jigou.course.TeachingScreens.loginAndOpenHome;
import static com.jalroria.app.jigou.course.TeachingScreens.showNext;
import static com.jalroria.app.jigou.course.TeachingScreens.texts;
import static com.jalroria.app.jigou.course.TeachingScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import com.evlevia.app.onlineClass.api.AddClassSectionWareItemBean;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.main.HomeActivity;
import com.jalroria.app.jigou.ui.workbench.WorkbenchFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.config2.EnvConfig;
import app.workbench.adapter.WorkbenchPagerAdapter;
import backend.BackendServer;

/**
 * Uploading score pictures (route onlineclass/openAlbum) from the upload button of a class section on the
 * workbench: two album pictures go to the public bucket and become a courseware group of the section.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPictureTest {
    private static final int SECTION = 6005;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void freshState() {
        // The reset also undoes the start and end times the test writes into the section.
        BackendServer.running().reset();
    }

    @Test
    public void albumPicturesUploadedAsACoursewareGroup() throws Exception {
        // the online class began five minutes ago and waits for its roll call: the workbench offers its upload
        JsonObject section = BackendServer.running().state().find("classSections", "classSectionId", SECTION);
        // Written into the shared state before login, so the workbench's first load sees a class
        // in progress: it started 300,000 ms ago and ends 2,400,000 ms from now.
        section.addProperty("startTime", System.currentTimeMillis() - 5 * 60_000L);
        section.addProperty("endTime", System.currentTimeMillis() + 40 * 60_000L);
        HomeActivity home = loginAndOpenHome();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_workbench);
        // the roll-call tab's row: its button runs the workbench's upload handler
        waitFor("the roll-call tab's upload button", () -> rollCallTab(home) != null && find(rollCallTab(home), "上传资料") != null);
        // Looked up again for the click, since the wait keeps no reference to the view.
        find(rollCallTab(home), "上传资料").performClick();
        // showNext builds the OnlineOpenAlbumActivity that the click started from home.
        OnlineOpenAlbumActivity album = showNext(home, OnlineOpenAlbumActivity.class);
        View root = album.getWindow().getDecorView();
        assertTrue(texts(root).containsAll(List.of("平台曲谱库", "历史曲谱", "拍照上传", "相册上传", "取消")));

        // Registered before the upload so that a broadcast sent during it is not missed.
        List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(album).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("UploadScorePicture"));
        uploadAlbumPictures(album, "音阶练习");

        // the group of two pages, each an object of the public bucket that the static host serves
        waitFor("the uploaded group", () -> group(SECTION, "音阶练习") != null && !received.isEmpty());
        // group() reads the backend afresh on each call; the group must hold exactly two wares,
        // one per album picture.
        assertEquals(2, group(SECTION, "音阶练习").getAsJsonArray("classSectionWareList").size());
        for (var ware : group(SECTION, "音阶练习").getAsJsonArray("classSectionWareList")) {
            // wareUrl holds a JSON string of its own. Its coverPictureUrl is the object key looked
            // up in the public bucket, and the key doubles as the failure message.
            String key = JsonParser.parseString(ware.getAsJsonObject().get("wareUrl").getAsString())
                    .getAsJsonObject().get("coverPictureUrl").getAsString();
            assertNotNull(key, BackendServer.running().state().objects().get(EnvConfig.getPublicBucket(), key));
        }
        // Runs pending main-looper work so a broadcast still queued is delivered before counting:
        // exactly one, with two items under upload_result.
        idle();
        assertEquals(1, received.size());
        ArrayList<AddClassSectionWareItemBean> items = received.get(0).getParcelableArrayListExtra("upload_result");
        assertEquals(2, items.size());
        assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
    }

    /** The page of the workbench's roll-call tab (tab id 1), once shown. */
    private static View rollCallTab(HomeActivity home) {
        WorkbenchFragment workbench = workbench(home.getSupportFragmentManager());
        // Each step is null-checked, so the method returns null while the workbench, its view, the
        // pager adapter or the tab's fragment is missing. getView is tested first because
        // requireView would throw.
        WorkbenchPagerAdapter pager = workbench == null || workbench.getView() == null ? null : (WorkbenchPagerAdapter)
                ((ViewPager2) workbench.requireView().findViewById(R.id.tab_workbench_content_viewPager_3)).getAdapter();
        Fragment tab = pager == null ? null : pager.fragmentCache.get(1);
        return tab == null ? null : tab.getView();
    }

    private static WorkbenchFragment workbench(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            // Depth-first search: a fragment that is not a WorkbenchFragment has its child
            // fragments searched, and the first match in list order wins. Returns null if there is
            // no match at any depth.
            WorkbenchFragment found = f instanceof WorkbenchFragment ? (WorkbenchFragment) f : workbench(f.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
