/*
 * Covers two courseware screens of section 6005 against a backend reset before each test. The
 * first test opens the history page, filters it by search text, selects one group's row and
 * confirms. It then checks that the group was copied into the section with two wares, that one
 * UploadScorePicture broadcast arrived, and that another section's history lists the copied group
 * by date. The second test opens the score image viewer by book and score, by group, and for a
 * score whose first page has lost its url. Uncaught exceptions are captured to show that the last
 * case renders its title with no pages.
 */
package com.evlevia.app.onlineClass.ui.online2;

import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.find;
import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.group;
import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.row;
import static com.jalroria.app.jigou.course.TeachingScreens.idle;
import static com.jalroria.app.jigou.course.TeachingScreens.loginAndOpenHome;
import static com.jalroria.app.jigou.course.TeachingScreens.nextStarted;
import static com.jalroria.app.jigou.course.TeachingScreens.openRoute;
import static com.jalroria.app.jigou.course.TeachingScreens.texts;
import static com.jalroria.app.jigou.course.TeachingScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.main.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.onlineclass.res.ViewIds;
import app.router2.UriRouter;
import backend.BackendServer;
import online.drariza.api.OnlineClassViewModel;

/**
 * The class section's courseware: history groups added to a section (onlineclass/classWareHistory) and the score
 * image viewer (score/imageDetail) of a platform score and of a courseware group.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursewareTest {
    private static final int SECTION = 6005;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void freshState() {
        BackendServer.running().reset();
    }

    @Test
    public void historyGroupFoundAndAddedToTheSection() {
        HomeActivity home = loginAndOpenHome();
        UriRouter.openUri(home, "jalroria-jigou://onlineclass/classWareHistory?classSectionId=" + SECTION + "&customerId=3001");
        ActivityController<HistoryClassWarePageActivity> screen = Robolectric.buildActivity(HistoryClassWarePageActivity.class,
                nextStarted(home)).setup();
        HistoryClassWarePageActivity history = screen.get();
        View root = history.getWindow().getDecorView();
        // Both titles must show before searching, so the later disappearance of one is caused by
        // the filter.
        waitFor("the history groups", () -> texts(root).contains("中央 C 位置练习") && texts(root).contains("小奏鸣曲 第一乐章"));
        assertTrue(texts(root).contains("2024.03.05  上传"));
        List<String> received = new ArrayList<>();
        // Registered before the confirm click, which sends the broadcast.
        LocalBroadcastManager.getInstance(history).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("UploadScorePicture"));

        ((EditText) history.findViewById(ViewIds.et_history_class_ware_search)).setText("奏鸣");
        // Waits for the non-matching title to go, so the row found next belongs to the filtered
        // list.
        waitFor("the search result", () -> !texts(root).contains("中央 C 位置练习"));
        // row() gives the list row holding the title; its select flag marks that group for the
        // confirm button.
        row(find(root, "小奏鸣曲 第一乐章")).findViewById(ViewIds.online_class_history_class_ware_item_select_flag).performClick();
        history.findViewById(ViewIds.bt_history_score_group_add_confirm).performClick();

        // Confirming both writes the group to the backend and finishes the page; the two are
        // polled together.
        waitFor("the group copied into the section", () -> group(SECTION, "小奏鸣曲 第一乐章") != null && history.isFinishing());
        assertEquals(2, group(SECTION, "小奏鸣曲 第一乐章").getAsJsonArray("classSectionWareList").size());
        // The screen is destroyed and the looper drained before comparing, so a broadcast posted
        // during finishing is counted; exactly one action must arrive.
        screen.pause().stop().destroy();
        idle();
        assertEquals(List.of("UploadScorePicture"), received);

        // another section of the teacher finds the groups of section 6005, each with its date
        UriRouter.openUri(home, "jalroria-jigou://onlineclass/classWareHistory?classSectionId=6001&customerId=3001");
        // Only the decor view is kept; the controller is not needed later.
        View other = Robolectric.buildActivity(HistoryClassWarePageActivity.class, nextStarted(home)).setup().get().getWindow().getDecorView();
        waitFor("the groups of 6005", () -> texts(other).containsAll(List.of("小星星变奏曲", "2024.03.09  上传")));
    }

    @Test
    public void scoreImagesShownAndChosen() {
        HomeActivity home = loginAndOpenHome();
        // a platform score: its pages, under its title; "选择" hands the choice back
        OnlineScoreDetailActivity score = openRoute(home, "jalroria-jigou://score/imageDetail?bookId=7001&scoreId=7301",
                OnlineScoreDetailActivity.class);
        // Two children in ll_img means one view per page; the title is waited for as well.
        waitFor("the score's pages", () -> ((LinearLayout) score.findViewById(R.id.ll_img)).getChildCount() == 2
                && texts(score.getWindow().getDecorView()).contains("小星星"));
        find(score.getWindow().getDecorView(), "选择").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
        // The default 0 is returned when the extra is absent, so a missing actionFlag fails as
        // well as a wrong one.
        assertEquals(2, shadowOf(score).getResultIntent().getIntExtra("actionFlag", 0));

        // a courseware group: its pages
        OnlineScoreDetailActivity group = openRoute(home, "jalroria-jigou://score/imageDetail?groupId=8001&groupName=小星星变奏曲",
                OnlineScoreDetailActivity.class);
        waitFor("the group's pages", () -> ((LinearLayout) group.findViewById(R.id.ll_img)).getChildCount() == 2);
        assertTrue(texts(group.getWindow().getDecorView()).contains("小星星变奏曲"));

        // a score whose page has no picture yet: its title and no pages, and nothing is thrown
        BackendServer.running().state().seed().getAsJsonArray("scoreBooks").get(0).getAsJsonObject().getAsJsonArray("scores").get(1).getAsJsonObject()
                .getAsJsonArray("pages").get(0).getAsJsonObject().remove("url");
        // A thread-safe list, since the default handler may be called from a background thread.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        // Both earlier handlers are saved so the finally block can restore them for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.UncaughtExceptionHandler mainBefore = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        // The main thread also gets its own handler, because a thread's own handler takes
        // precedence over the default one.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        try {
            OnlineScoreDetailActivity blank = openRoute(home, "jalroria-jigou://score/imageDetail?bookId=7001&scoreId=7302",
                    OnlineScoreDetailActivity.class);
            // Reads the OnlineClassViewModel stored for this activity; a non-null getScoreImgUrls
            // value marks the load as done even though no page view appears.
            OnlineClassViewModel model = new ViewModelProvider(blank).get(OnlineClassViewModel.class);
            waitFor("the score's title and its empty page list", () -> model.getScoreImgUrls().getValue() != null
                    && texts(blank.getWindow().getDecorView()).contains("玛丽有只小羊羔"));
            // Zero children: the page without a url adds no image view.
            assertEquals(0, ((LinearLayout) blank.findViewById(R.id.ll_img)).getChildCount());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            Thread.currentThread().setUncaughtExceptionHandler(mainBefore);
        }
        // Checked after the handlers are restored, so a failure here is reported normally and
        // lists every exception captured above.
        assertEquals(List.of(), thrown);
    }
}
