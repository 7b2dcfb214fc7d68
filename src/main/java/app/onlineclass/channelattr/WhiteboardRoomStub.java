/*
 * Takes a whiteboard Room and keeps nothing; the constructor does no work.
 */
package app.onlineclass.channelattr;

import com.herewhite.sdk.Room;

public final class WhiteboardRoomStub {
    public WhiteboardRoomStub(Room room) {
    }
}
