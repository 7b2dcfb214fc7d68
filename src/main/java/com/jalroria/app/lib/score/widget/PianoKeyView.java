package com.jalroria.app.lib.score.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * One key of the on-screen piano. MidiNote presses it when its note sounds (hand 1 = right hand,
 * treble staff; 2 = left hand, bass staff) and releases it when the note ends. A key pressed by a
 * hand that is switched off stays unlit.
 */
public class PianoKeyView extends View {
    private static final int COLOR_KEY = Color.WHITE;
    private static final int COLOR_RIGHT_HAND = 0xFF4A90E2;
    private static final int COLOR_LEFT_HAND = 0xFFF5A623;

    public PianoKeyView(Context context) {
        this(context, null);
    }

    public PianoKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(COLOR_KEY);
    }

    public void pressKey(int hand, boolean closeLeftHand, boolean closeRightHand) {
        boolean rightHand = hand == 1;
        if (rightHand ? closeRightHand : closeLeftHand) {
            return;
        }
        setPressed(true);
        setBackgroundColor(rightHand ? COLOR_RIGHT_HAND : COLOR_LEFT_HAND);
    }

    public void resetKey() {
        setPressed(false);
        setBackgroundColor(COLOR_KEY);
    }
}
