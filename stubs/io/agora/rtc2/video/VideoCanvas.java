/*
 * Stand-in for Agora RTC 4.x (its served SDK needs a native library that does not load here): the
 * view a user's video is bound to. Nothing is drawn into it.
 */
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
