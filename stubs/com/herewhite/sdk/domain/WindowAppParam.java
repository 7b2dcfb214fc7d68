/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): an app (here a media player) to open in a room's window area.
 */
package com.herewhite.sdk.domain;

public class WindowAppParam {
    private final String kind;
    private final String src;
    private final String title;

    private WindowAppParam(String kind, String src, String title) {
        this.kind = kind;
        this.src = src;
        this.title = title;
    }

    public static WindowAppParam createMediaPlayerApp(String src, String title) {
        return new WindowAppParam("MediaPlayer", src, title);
    }

    public String getKind() {
        return kind;
    }

    public String getSrc() {
        return src;
    }

    public String getTitle() {
        return title;
    }
}
