/*
 * Drives the score library screens under Robolectric against the backend started once per class.
 * The first test opens the library by its route for class section 6005, opens a book, ticks two of
 * its scores and confirms. It then checks the groups group() reports for the section, the intent
 * back to the teacher detail screen and the one local broadcast. The second test opens the
 * instrument sheet and checks that choosing the violin replaces the piano books. Each test logs in
 * afresh, and every check that depends on an answer first waits for it with waitFor.
 */
package com.evlevia.app.onlineClass.ui.score;

import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.find;
import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.group;
import static com.evlevia.app.onlineClass.ui.OnlineClassScreens.row;
import static com.jalroria.app.jigou.course.TeachingScreens.idle;
import static com.jalroria.app.jigou.course.TeachingScreens.loginAndOpenHome;
import static com.jalroria.app.jigou.course.TeachingScreens.openRoute;
import static com.jalroria.app.jigou.course.TeachingScreens.showNext;
import static com.jalroria.app.jigou.course.TeachingScreens.texts;
import static com.jalroria.app.jigou.course.TeachingScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evlevia.app.onlineClass.ui.OnlineClassTeacherDetailActivity;
import com.google.gson.JsonObject;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.main.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.onlineclass.book.MusicalInstrumentsSelectDialog;
import app.onlineclass.res.ViewIds;
import backend.BackendServer;

/**
 * The score library (route score/select): the seeded books of an instrument by book type, the instrument sheet,
 * and a book's scores chosen into the class section's courseware (onlineclass/platformScoreSelect).
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreLibraryTest {
    /**
     * Class section id passed in both routes and used to look up the chosen groups, so both must
     * agree.
     */
    private static final int SECTION = 6005;

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Before
    public void freshState() {
        // Resets the running backend before each test so that groups one test chose into the
        // section do not show in the next.
        BackendServer.running().reset();
    }

    @Test
    public void booksOfABookChosenIntoTheClassSection() {
        HomeActivity home = loginAndOpenHome();
        // Unlike the second test, this route also carries from and landscape; the later check of
        // the intent back to the teacher detail screen relies on this route.
        ScoreListActivity library = openRoute(home, "jalroria-jigou://score/select?classSectionId=" + SECTION
                + "&from=onlineClassDetail&landscape=1", ScoreListActivity.class);
        View root = library.getWindow().getDecorView();
        waitFor("the piano text books", () -> texts(root).contains("约翰·汤普森简易钢琴教程 1"));
        // Besides the book, the page must list the instrument, the book type tabs and a second
        // book.
        assertTrue(texts(root).containsAll(List.of("钢琴", "教材", "大众", "拜厄钢琴基本教程")));

        // the book opens its scores; two of them are chosen for the class section
        row(find(root, "约翰·汤普森简易钢琴教程 1")).performClick();
        PlatformScoreSelectActivity select = showNext(library, PlatformScoreSelectActivity.class);
        View page = select.getWindow().getDecorView();
        waitFor("the book's scores", () -> texts(page).contains("玛丽有只小羊羔"));
        List<String> received = new ArrayList<>();
        // Registered on the selection screen before the confirm click, so the broadcast sent on
        // confirm is recorded; received must end with exactly one entry.
        LocalBroadcastManager.getInstance(select).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent.getAction());
            }
        }, new IntentFilter("UploadScorePicture"));
        // Each title's own row is found and its select flag clicked, so exactly these two scores
        // are ticked.
        for (String title : List.of("小星星", "玛丽有只小羊羔")) {
            row(find(page, title)).findViewById(R.id.online_class_platform_score_item_select_flag).performClick();
        }
        select.findViewById(R.id.bt_history_score_group_add_confirm).performClick();

        // each score became a courseware group of the section, with its pages; the live class is shown again
        waitFor("the scores in the class section", () -> group(SECTION, "玛丽有只小羊羔") != null
                && shadowOf(select).peekNextStartedActivity() != null);
        // The wait above covers both the backend group and the started activity, since either can
        // arrive last; the group for the first score must hold two ware entries and name the book
        // it came from.
        assertEquals(2, group(SECTION, "小星星").getAsJsonArray("classSectionWareList").size());
        assertEquals("约翰·汤普森简易钢琴教程 1", group(SECTION, "小星星").get("bookName").getAsString());
        Intent back = shadowOf(select).getNextStartedActivity();
        assertEquals(OnlineClassTeacherDetailActivity.class.getName(), back.getComponent().getClassName());
        // The flag is tested as a bit because the intent may carry other flags as well.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(List.of("UploadScorePicture"), received);
        // The selection screen must close itself after sending the user back.
        assertTrue(select.isFinishing());
    }

    @Test
    public void instrumentSheetSwitchesTheBooks() {
        HomeActivity home = loginAndOpenHome();
        ScoreListActivity library = openRoute(home, "jalroria-jigou://score/select?classSectionId=" + SECTION, ScoreListActivity.class);
        View root = library.getWindow().getDecorView();
        waitFor("the piano text books", () -> texts(root).contains("约翰·汤普森简易钢琴教程 1"));

        // Opens the instrument sheet; idle() lets the fragment transaction run before the
        // fragments are read.
        library.findViewById(ViewIds.ll_instruments_switch).performClick();
        idle();
        MusicalInstrumentsSelectDialog sheet = null;
        // The sheet is a child fragment of the activity's first fragment; the last match wins, and
        // if none is found sheet stays null and the next line throws, failing the test.
        for (Fragment f : library.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof MusicalInstrumentsSelectDialog) {
                sheet = (MusicalInstrumentsSelectDialog) f;
            }
        }
        // The click goes to the image background in the same parent as the label, not to the label
        // text itself.
        View violin = find(sheet.requireDialog().getWindow().getDecorView(), "小提琴");
        ((View) violin.getParent()).findViewById(ViewIds.rl_music_instrument_image_bg).performClick();

        waitFor("the violin books", () -> texts(root).contains("铃木小提琴教程 1") && texts(root).contains("中华经典"));
        assertEquals("小提琴", ((TextView) library.findViewById(ViewIds.tv_selected_art_type)).getText().toString());
        // The piano book being gone shows the list was replaced, not added to.
        assertTrue(!texts(root).contains("约翰·汤普森简易钢琴教程 1"));
    }
}
