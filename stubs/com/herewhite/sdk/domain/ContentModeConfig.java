/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): how far the camera may zoom.
 */
package com.herewhite.sdk.domain;

public class ContentModeConfig {
    public enum ScaleMode {
        CENTER, CENTER_CROP, CENTER_INSIDE, CENTER_FILL, CENTER_CROP_SPACE
    }

    private Double scale = 1.0;
    private ScaleMode mode = ScaleMode.CENTER;

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public ScaleMode getMode() {
        return mode;
    }

    public void setMode(ScaleMode mode) {
        this.mode = mode;
    }
}
