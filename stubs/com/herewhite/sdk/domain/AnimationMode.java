/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): how the camera moves.
 */
package com.herewhite.sdk.domain;

public enum AnimationMode {
    Continuous, Immediately
}
