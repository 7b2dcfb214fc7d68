/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): where the camera looks and at what scale.
 */
package com.herewhite.sdk.domain;

public class CameraConfig {
    private Double centerX;
    private Double centerY;
    private Double scale;
    private AnimationMode animationMode;

    public Double getCenterX() {
        return centerX;
    }

    public void setCenterX(Double centerX) {
        this.centerX = centerX;
    }

    public Double getCenterY() {
        return centerY;
    }

    public void setCenterY(Double centerY) {
        this.centerY = centerY;
    }

    public Double getScale() {
        return scale;
    }

    public void setScale(Double scale) {
        this.scale = scale;
    }

    public AnimationMode getAnimationMode() {
        return animationMode;
    }

    public void setAnimationMode(AnimationMode animationMode) {
        this.animationMode = animationMode;
    }
}
