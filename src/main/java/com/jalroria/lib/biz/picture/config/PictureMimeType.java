/*
 * Gives the three int codes used for PictureSelectionConfig.chooseMode: all media, images only and
 * videos only.
 */
package com.jalroria.lib.biz.picture.config;

/**
 * Which kind of media a selection opens with.
 */
public final class PictureMimeType {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofAll() {
        return TYPE_ALL;
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }
}
