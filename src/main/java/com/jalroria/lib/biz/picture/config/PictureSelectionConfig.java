/*
 * Holds one selection's settings as public fields on a single static instance. getCleanInstance
 * replaces that instance with a fresh one full of defaults, and getInstance returns whichever
 * instance is current. Callers read and write the fields directly, and the selector clears
 * listener once it has reported.
 */
package com.jalroria.lib.biz.picture.config;

import com.jalroria.lib.biz.picture.engine.ImageEngine;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;

/**
 * The settings of the selection being made: one at a time, filled by PictureSelectionModel and read by
 * PictureSelectorActivity.
 */
public final class PictureSelectionConfig {
    /**
     * Starts with defaults, so getInstance works even before any call to getCleanInstance.
     */
    private static PictureSelectionConfig instance = new PictureSelectionConfig();

    public int chooseMode = PictureMimeType.ofAll();
    public boolean camera;
    public ImageEngine imageEngine;
    public OnResultCallbackListener<LocalMedia> listener;
    public int themeStyleId;
    public boolean maxSelectEnabledMask;
    public int maxSelectNum = 9;
    /**
     * A value of 0 or less means there is no cap on videos.
     */
    public int maxVideoSelectNum = 1;
    /** 1 single, 2 multiple */
    public int selectionMode = 2;
    public int imageSpanCount = 4;
    public boolean returnEmpty;
    /**
     * -1 keeps the default orientation; any other value is passed to setRequestedOrientation.
     */
    public int requestedOrientation = -1;
    public boolean isCamera = true;
    public boolean isAndroidQTransform;
    public boolean enableCrop;
    public boolean circleDimmedLayer;
    public int circleDimmedBorderColor;
    public boolean showCropFrame = true;
    public boolean showCropGrid = true;
    public int aspectRatioX;
    public int aspectRatioY;
    public boolean singleDirectReturn;
    public boolean isCompress;
    public int compressQuality = 80;
    /** in KB: smaller pictures are not compressed */
    public int minimumCompressSize = 100;
    public int recordVideoSecond = 60;
    public int videoMaxSecond;
    public int videoMinSecond;
    /** in MB, 0 for no limit */
    public float queryMaxFileSize;
    public boolean includeUnqualified;
    public boolean previewVideo = true;

    public static PictureSelectionConfig getInstance() {
        return instance;
    }

    public static PictureSelectionConfig getCleanInstance() {
        // This creates a new object rather than resetting the old one, so code that fetched the
        // old instance keeps reading its values.
        instance = new PictureSelectionConfig();
        return instance;
    }
}
