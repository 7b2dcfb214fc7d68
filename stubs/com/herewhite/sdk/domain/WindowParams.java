/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): how the multi-window area of a room looks.
 */
package com.herewhite.sdk.domain;

import java.util.HashMap;
import java.util.Map;

public class WindowParams {
    private Float containerSizeRatio = 9f / 16f;
    private Boolean chessboard = true;
    private Boolean debug = false;
    private Map<String, String> collectorStyles = new HashMap<>();

    public WindowParams setContainerSizeRatio(Float containerSizeRatio) {
        this.containerSizeRatio = containerSizeRatio;
        return this;
    }

    public WindowParams setChessboard(Boolean chessboard) {
        this.chessboard = chessboard;
        return this;
    }

    public WindowParams setDebug(Boolean debug) {
        this.debug = debug;
        return this;
    }

    public WindowParams setCollectorStyles(HashMap<String, String> collectorStyles) {
        this.collectorStyles = collectorStyles;
        return this;
    }

    public Float getContainerSizeRatio() {
        return containerSizeRatio;
    }
}
