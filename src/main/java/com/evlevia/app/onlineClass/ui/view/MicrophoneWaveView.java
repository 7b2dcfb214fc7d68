/*
 * A row of wave-line views inside ll_container that shows microphone loudness. setVolumeLevel
 * marks a leading run of lines as selected, in proportion to the amplitude. updateHighlight can
 * switch every line to the student line background. Each method looks the container up again by id
 * rather than keeping a reference to it.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

public final class MicrophoneWaveView extends LinearLayout {
    /**
     * This holds 1 after updateHighlight(false) and 0 after updateHighlight(true).
     */
    public int highlighted;

    public MicrophoneWaveView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public MicrophoneWaveView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        LayoutInflater.from(context).inflate(LayoutRes.view_online_class_microphone_wave_layout, this, true);
    }

    /**
     * Only false changes anything: it sets every line to the selector background. Passing true
     * records 0 and leaves the existing backgrounds as they are.
     */
    public final void updateHighlight(boolean value) {
        this.highlighted = !value ? 1 : 0;
        if (this.highlighted == 1) {
            //switch waveline
            int childCount = ((LinearLayout) this.findViewById(ViewIds.ll_container)).getChildCount();
            // The do-while body would run once even with no children, so this check stops
            // getChildAt(0) from returning null on an empty container.
            if (childCount > 0) {
                int index = 0;

                do {
                    int i = index++;
                    View child = ((LinearLayout) this.findViewById(ViewIds.ll_container)).getChildAt(i);
                    child.setBackgroundResource(DrawableRes.selector_online_class_student_microphone_wav_line_bg);
                } while (index < childCount);
            }
        }

    }

    // Selects a number of wave lines proportional to the amplitude, 80 being full scale
    public final void setVolumeLevel(int maxAmplitude) {
        // Every line is cleared first, so a lower level also turns off lines that an earlier,
        // louder call had lit.
        int childCount = ((LinearLayout) this.findViewById(ViewIds.ll_container)).getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = ((LinearLayout) this.findViewById(ViewIds.ll_container)).getChildAt(i);
            child.setSelected(false);
        }
        // The fraction is truncated toward zero. With 8 lines, 40 gives 40/80*8 = 4 lit lines, 9
        // gives 0.9, which becomes 0, and 100 gives 10.
        int level = (int) ((float) maxAmplitude / 80.0F *
                ((LinearLayout) this.findViewById(ViewIds.ll_container)).getChildCount());
        // Negative results become 0. Results at or above the line count become the line count, so
        // 100 with 8 lines lights all 8.
        if (level < 0) {
            level = 0;
        } else if (level >= ((LinearLayout) this.findViewById(ViewIds.ll_container)).getChildCount()) {
            level = ((LinearLayout) this.findViewById(ViewIds.ll_container)).getChildCount();
        }

        for (int i = 0; i < level; ++i) {
            LinearLayout container = (LinearLayout) this.findViewById(ViewIds.ll_container);
            View child = container.getChildAt(i);
            child.setSelected(true);
        }

    }
}
