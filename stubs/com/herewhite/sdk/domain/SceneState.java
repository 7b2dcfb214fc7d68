/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): the current scene, its directory's scenes and its index there.
 */
package com.herewhite.sdk.domain;

public class SceneState {
    private final Scene[] scenes;
    private final String scenePath;
    private final int index;

    public SceneState(Scene[] scenes, String scenePath, int index) {
        this.scenes = scenes;
        this.scenePath = scenePath;
        this.index = index;
    }

    public Scene[] getScenes() {
        return scenes;
    }

    public String getScenePath() {
        return scenePath;
    }

    public int getIndex() {
        return index;
    }

    public String getSceneName() {
        return scenePath.substring(scenePath.lastIndexOf('/') + 1);
    }
}
