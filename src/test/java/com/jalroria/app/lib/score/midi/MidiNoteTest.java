package com.jalroria.app.lib.score.midi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.jalroria.app.lib.score.widget.PianoKeyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.sound.SoundStream;

/**
 * The notes of a MIDI file, played on the on-screen piano: a note presses its key at its
 * time in the score and lets it go just before the note ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MidiNoteTest {

    /** 480 ticks a quarter: C4 held 432 ticks, then after 48 ticks E4 held 432 ticks. */
    private static final byte[] LINE = {
            'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0x01, (byte) 0xE0,
            'M', 'T', 'r', 'k', 0, 0, 0, 22,
            0, (byte) 0x90, 60, 100, (byte) 0x83, 0x30, (byte) 0x80, 60, 64,
            0x30, (byte) 0x90, 64, 100, (byte) 0x83, 0x30, (byte) 0x80, 64, 64,
            0, (byte) 0xFF, 0x2F, 0};

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void noteLightsItsKeyForItsLength() {
        MidiFile file = new MidiFile();
        file.parse(LINE, 1);
        MidiNote e4 = file.getTrackList().get(0).getMidiNoteList().get(1);
        assertEquals("4E", e4.getNoteStr(1));
        assertEquals(432, e4.getDuration());

        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PianoKeyView key = new PianoKeyView(page);
        page.setContentView(key);
        e4.setKeyView(key);
        e4.setMResPlayer(new SoundStream());
        e4.setStaveFlag(1); // treble staff: the right hand
        // at 120 bpm the note starts 500 ms in and lasts 450 ms; the key goes up 100 ms early
        e4.start(0, file.getQuarterNote(), 120, false);
        idleFor(499);
        assertFalse(key.isPressed());
        idleFor(1);
        assertTrue(key.isPressed());
        assertEquals(0xFF4A90E2, ((ColorDrawable) key.getBackground()).getColor());
        // (less the few milliseconds that pressing took)
        idleFor(300);
        assertTrue(key.isPressed());
        idleFor(50);
        assertFalse(key.isPressed());
    }
}
