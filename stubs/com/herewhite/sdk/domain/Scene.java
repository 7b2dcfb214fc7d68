/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): one page of a scene directory.
 */
package com.herewhite.sdk.domain;

public class Scene {
    private String name;
    private PptPage ppt;

    public Scene() {
    }

    public Scene(String name, PptPage ppt) {
        this.name = name;
        this.ppt = ppt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PptPage getPpt() {
        return ppt;
    }

    public void setPpt(PptPage ppt) {
        this.ppt = ppt;
    }
}
