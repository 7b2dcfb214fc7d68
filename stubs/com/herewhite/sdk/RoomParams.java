/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): which room to join, with which token and as which user.
 */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.WindowParams;

public class RoomParams {
    private final String uuid;
    private final String roomToken;
    private final String uid;
    private WindowParams windowParams;

    public RoomParams(String uuid, String roomToken, String uid) {
        this.uuid = uuid;
        this.roomToken = roomToken;
        this.uid = uid;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public String getUid() {
        return uid;
    }

    public WindowParams getWindowParams() {
        return windowParams;
    }

    public void setWindowParams(WindowParams windowParams) {
        this.windowParams = windowParams;
    }
}
