/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): the background picture of a scene and its size.
 */
package com.herewhite.sdk.domain;

public class PptPage {
    private String src;
    private Double width;
    private Double height;

    public PptPage(String src, Double width, Double height) {
        this.src = src;
        this.width = width;
        this.height = height;
    }

    public String getSrc() {
        return src;
    }

    public Double getWidth() {
        return width;
    }

    public void setWidth(Double width) {
        this.width = width;
    }

    public Double getHeight() {
        return height;
    }

    public void setHeight(Double height) {
        this.height = height;
    }
}
