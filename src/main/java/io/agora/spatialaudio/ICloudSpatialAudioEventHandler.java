/*
 * Callback interface whose methods are marked for calls from native code. They report connection
 * changes, a token nearing expiry, and teammates joining or leaving. Handlers reach the engine
 * through addEventHandler, or through the config's mEventHandler, which initialize registers once
 * the native object exists.
 */
package io.agora.spatialaudio;

import io.agora.base.internal.CalledByNative;

public interface ICloudSpatialAudioEventHandler {

    class ConnectionChangedReason {
        public static final int SAE_CONNECTION_CHANGED_DEFAULT = 0;                // 默认
        public static final int SAE_CONNECTION_CHANGED_CONNECTING = 1;             // 连接中
        public static final int SAE_CONNECTION_CHANGED_CREATE_ROOM_FAIL = 2;       // 创建房间失败
        public static final int SAE_CONNECTION_CHANGED_RTM_DISCONNECT = 3;         // RTM 断开
        public static final int SAE_CONNECTION_CHANGED_RTM_ABORTED = 4;            // RTM 中止
        public static final int SAE_CONNECTION_CHANGED_LOST_SYNC = 5;              // 同步丢失
    }

    class ConnectionState {
        public static final int SAE_CONNECTION_STATE_CONNECTING = 0;               // 正在连接
        public static final int SAE_CONNECTION_STATE_CONNECTED = 1;                // 连接成功
        public static final int SAE_CONNECTION_STATE_DISCONNECTED = 2;             // 连接断开
        public static final int SAE_CONNECTION_STATE_RECONNECTING = 3;             // 正在重连
        public static final int SAE_CONNECTION_STATE_RECONNECTED = 4;              // 重连成功
    }

    /**
     * Both arguments are int codes; the values defined here for state are in ConnectionState and
     * those for reason are in ConnectionChangedReason.
     */
    @CalledByNative
    void onConnectionStateChange(int state, int reason);

    @CalledByNative
    void onTokenWillExpire();

    @CalledByNative
    void onTeammateJoined(int uid);

    @CalledByNative
    void onTeammateLeft(int uid);
}
