/*
 * A fluent builder for one media selection. The constructor takes a fresh config from
 * PictureSelectionConfig.getCleanInstance, and every setter writes one field of it and returns
 * this, so the calls chain. The forResult variants start PictureSelectorActivity with an Intent
 * that carries no extras, so the settings reach the selector only through that config object. They
 * differ in how the result comes back: through onActivityResult, through the listener, or through
 * both.
 */
package com.jalroria.lib.biz.picture;

import android.content.Intent;

import com.jalroria.lib.biz.picture.config.PictureSelectionConfig;
import com.jalroria.lib.biz.picture.engine.ImageEngine;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;

/**
 * The settings of one selection; forResult opens PictureSelectorActivity with them.
 */
public final class PictureSelectionModel {
    private final PictureSelector selector;
    private final PictureSelectionConfig config;

    /**
     * camera is true when reached from openCamera and false from openGallery.
     */
    PictureSelectionModel(PictureSelector selector, int chooseMode, boolean camera) {
        this.selector = selector;
        this.config = PictureSelectionConfig.getCleanInstance();
        config.chooseMode = chooseMode;
        config.camera = camera;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        config.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean enabled) {
        config.maxSelectEnabledMask = enabled;
        return this;
    }

    /**
     * Stored as given; the builder checks no ranges, so zero or negative counts reach the selector
     * unchanged.
     */
    public PictureSelectionModel maxSelectNum(int num) {
        config.maxSelectNum = num;
        return this;
    }

    /**
     * A separate limit from maxSelectNum, which leaves this one untouched.
     */
    public PictureSelectionModel maxVideoSelectNum(int num) {
        config.maxVideoSelectNum = num;
        return this;
    }

    public PictureSelectionModel selectionMode(int mode) {
        config.selectionMode = mode;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        config.imageSpanCount = count;
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        config.returnEmpty = returnEmpty;
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        config.requestedOrientation = orientation;
        return this;
    }

    /**
     * Sets config.isCamera, not the config.camera field that the constructor set. Each stays as it
     * is when the other changes.
     */
    public PictureSelectionModel isCamera(boolean isCamera) {
        config.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isAndroidQTransform(boolean transform) {
        config.isAndroidQTransform = transform;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        config.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circle) {
        config.circleDimmedLayer = circle;
        return this;
    }

    public PictureSelectionModel setCircleDimmedBorderColor(int color) {
        config.circleDimmedBorderColor = color;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        config.showCropFrame = show;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        config.showCropGrid = show;
        return this;
    }

    /**
     * Both parts are set together, e.g. withAspectRatio(16, 9) stores x = 16 and y = 9.
     */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        config.aspectRatioX = x;
        config.aspectRatioY = y;
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean direct) {
        config.singleDirectReturn = direct;
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        config.isCompress = compress;
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        config.compressQuality = quality;
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int kb) {
        config.minimumCompressSize = kb;
        return this;
    }

    public PictureSelectionModel recordVideoSecond(int seconds) {
        config.recordVideoSecond = seconds;
        return this;
    }

    public PictureSelectionModel videoMaxSecond(int seconds) {
        config.videoMaxSecond = seconds;
        return this;
    }

    public PictureSelectionModel videoMinSecond(int seconds) {
        config.videoMinSecond = seconds;
        return this;
    }

    public PictureSelectionModel queryMaxFileSize(float mb) {
        config.queryMaxFileSize = mb;
        return this;
    }

    public PictureSelectionModel isIncludeUnqualified(boolean include) {
        config.includeUnqualified = include;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean preview) {
        config.previewVideo = preview;
        return this;
    }

    /** The result comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        // Leaves config.listener as it is, so on its own only onActivityResult delivers the
        // result.
        selector.activity.startActivityForResult(new Intent(selector.activity, PictureSelectorActivity.class), requestCode);
    }

    /** The result comes to the listener. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        // The listener is stored before the activity starts, so it is in place when the selector
        // reads the config.
        config.listener = listener;
        // A plain startActivity, with no request code, so onActivityResult is not called and the
        // listener is the only way back.
        selector.activity.startActivity(new Intent(selector.activity, PictureSelectorActivity.class));
    }

    public void forResult(int requestCode, OnResultCallbackListener<LocalMedia> listener) {
        // Sets the listener and then uses the request-code path, so the result can reach both the
        // listener and onActivityResult.
        config.listener = listener;
        forResult(requestCode);
    }
}
