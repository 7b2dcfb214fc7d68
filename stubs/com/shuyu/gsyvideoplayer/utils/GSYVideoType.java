/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType (not served): the
 * video scaling type the players use.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** The render view kind: 0, a TextureView (the only one this stand-in names). */
    public static final int TEXTURE = 0;

    private static int showType;

    public static int getRenderType() {
        return TEXTURE;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getShowType() {
        return showType;
    }
}
