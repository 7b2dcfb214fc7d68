/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): whether a member's view follows the broadcaster's.
 */
package com.herewhite.sdk.domain;

public enum ViewMode {
    Freedom, Follower, Broadcaster
}
