/*
 * Checks FullScreenSingleMediaPlayerActivity from opening to leaving. The activity's videoView
 * hands playback to a separate full-screen BYBaseMediaPlayer, and the speed list on that player
 * changes the playback speed. Pressing back returns control to videoView and finishes the activity
 * with the position and speed as result extras. The main looper is idled so that posted work runs,
 * and GSYVideoManager is released at the end.
 */
package com.jalroria.lib.biz.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The full-screen player plays a media file full screen with its speed list; leaving returns the position
 * reached and the speed chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenSingleMediaPlayerTest {

    @Test
    public void playsFullScreenAndReturnsPositionAndSpeed() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        File media = new File(app.getCacheDir(), "scale-demo.mp4");
        // Only the path of this file is handed to the activity; its 64 bytes are all zero.
        Files.write(media.toPath(), new byte[64]);
        Intent open = new Intent(app, FullScreenSingleMediaPlayerActivity.class)
                .putExtra(FullScreenSingleMediaPlayerActivity.PARA_MEDIA_URL, media.getPath())
                .putExtra(FullScreenSingleMediaPlayerActivity.PARA_MEDIA_TITLE, "音阶示范");
        FullScreenSingleMediaPlayerActivity screen = Robolectric.buildActivity(FullScreenSingleMediaPlayerActivity.class, open).setup().get();
        // Runs the work the activity posted during setup before the asserts check the full-screen,
        // playing state.
        shadowOf(Looper.getMainLooper()).idle();

        // In full screen, getCurrentPlayer returns a player other than videoView, and that player
        // holds the state, title and speed controls checked below.
        BYBaseMediaPlayer full = (BYBaseMediaPlayer) screen.videoView.getCurrentPlayer();
        assertNotSame(screen.videoView, full);
        assertTrue(full.isCurrentMediaListener());
        assertEquals(BYBaseMediaPlayer.CURRENT_STATE_PLAYING, full.getCurrentState());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        // The window flags form a bit set, so the FLAG_FULLSCREEN bit is tested with a mask.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("音阶示范", ((TextView) full.findViewById(R.id.title)).getText().toString());

        full.btnSpeedUp.performClick();
        assertEquals(View.VISIBLE, full.speedUpController.getVisibility());
        // Six speeds, with index 2 selected at the start and index 4 labelled 1.5x.
        assertEquals(6, full.speedUpController.getChildCount());
        assertTrue(full.speedUpController.getChildAt(2).isSelected());
        TextView fast = (TextView) full.speedUpController.getChildAt(4);
        assertEquals("1.5x", fast.getText().toString());
        fast.performClick();
        assertTrue(fast.isSelected());
        // Taken before the clock moves, so the expected result is this value plus the time played
        // since.
        int reached = full.getCurrentPositionWhenPlaying();
        // Idling moves the main looper's clock on by two seconds while playback runs at the chosen
        // speed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Back leaves full screen, so getCurrentPlayer is videoView again, and it finishes the
        // activity with RESULT_OK.
        full.findViewById(R.id.back).performClick();
        assertSame(screen.videoView, screen.videoView.getCurrentPlayer());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // two seconds at 1.5x (and the few milliseconds the host's clock moves on meanwhile)
        assertEquals(reached + 3000, result.getIntExtra(FullScreenSingleMediaPlayerActivity.PARA_CURRENT_POSITION, -1), 100);
        // The chosen speed comes back as exactly 1.5f, hence the zero tolerance.
        assertEquals(1.5f, result.getFloatExtra(FullScreenSingleMediaPlayerActivity.PARA_CURRENT_SPEED, 0f), 0f);
        // Releases the players held through GSYVideoManager so they don't carry over into later
        // tests.
        GSYVideoManager.releaseAllVideos();
    }
}
