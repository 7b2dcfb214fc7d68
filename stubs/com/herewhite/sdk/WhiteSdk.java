/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): joins rooms. A room is held in this process (Room) and every client that joins the same
 * room uuid sees the same scenes and current page.
 */
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.SDKError;

public class WhiteSdk {
    private final WhiteboardView whiteboardView;
    private final WhiteSdkConfiguration configuration;

    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration) {
        this.whiteboardView = whiteboardView;
        this.configuration = configuration;
    }

    public void joinRoom(RoomParams roomParams, Promise<Room> promise) {
        Handler main = new Handler(Looper.getMainLooper());
        String appId = configuration.getAppIdentifier();
        if (appId == null || appId.isEmpty() || whiteboardView == null) {
            main.post(() -> promise.catchEx(new SDKError("invalid sdk configuration: no app identifier or view")));
            return;
        }
        if (roomParams.getUuid() == null || roomParams.getUuid().isEmpty()
                || roomParams.getRoomToken() == null || roomParams.getRoomToken().isEmpty()) {
            main.post(() -> promise.catchEx(new SDKError("invalid room params: uuid and room token are required")));
            return;
        }
        Room room = new Room(Room.data(appId + "/" + roomParams.getUuid()), roomParams.getUid());
        main.post(() -> promise.then(room));
    }
}
