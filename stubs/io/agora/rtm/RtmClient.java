/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): one client. It logs in under a user
 * id, creates channels and messages, and reads and writes a channel's attributes through the
 * in-process service (RtmService). Only the members the app calls.
 */
package io.agora.rtm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_ABORTED = 5;
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int CONNECTION_CHANGE_REASON_LOGOUT = 5;
    public static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;

    final String appId;
    final RtmClientListener listener;
    /** The user id while logged in, else null. */
    String userId;
    final List<RtmChannel> createdChannels = new ArrayList<>();

    private RtmClient(String appId, RtmClientListener listener) {
        this.appId = appId;
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) {
        if (context == null || appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("failed to create an RTM client: invalid context or appId");
        }
        return new RtmClient(appId, listener);
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        // The token is ignored, and any user id that is not blank is accepted. A client that is
        // already logged in may log in again here and simply takes the new id, where the SDK
        // refuses a second login.
        if (userId == null || userId.trim().isEmpty()) {
            RtmService.fail(callback, RtmService.ERR_INVALID_ARGUMENT, "invalid user id");
            return;
        }
        RtmClient previous;
        synchronized (RtmService.class) {
            previous = RtmService.online.put(userId, this);
            this.userId = userId;
        }
        if (previous != null && previous != this) {
            // the same user id logged in elsewhere: the older client is thrown out
            previous.goOffline(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        notifyState(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        RtmService.succeed(callback, null);
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        goOffline(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        RtmService.succeed(callback, null);
    }

    public RtmChannel createChannel(String channelId, RtmChannelListener listener) {
        if (channelId == null || channelId.isEmpty() || listener == null) {
            return null;
        }
        RtmChannel channel = new RtmChannel(this, channelId, listener);
        createdChannels.add(channel);
        return channel;
    }

    public RtmMessage createMessage() {
        return new RtmMessage();
    }

    /** Logs out without an answer and drops the channels this client created. */
    public void release() {
        if (userId != null) {
            goOffline(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        }
        createdChannels.clear();
    }

    public void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes,
                                             ChannelAttributeOptions options, ResultCallback<Void> callback) {
        if (userId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmService.Channel c = RtmService.channel(channelId);
        synchronized (RtmService.class) {
            // No limit on the number or size of attributes is checked here, unlike the SDK.
            for (RtmChannelAttribute a : attributes) {
                c.attributes.put(a.getKey(), a.stamped(userId));
            }
        }
        RtmService.succeed(callback, null);
        if (options != null && options.getEnableNotificationToChannelMembers()) {
            RtmService.announceAttributes(c);
        }
    }

    public void clearChannelAttributes(String channelId, ChannelAttributeOptions options,
                                       ResultCallback<Void> callback) {
        if (userId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmService.Channel c = RtmService.channel(channelId);
        synchronized (RtmService.class) {
            c.attributes.clear();
        }
        RtmService.succeed(callback, null);
        if (options != null && options.getEnableNotificationToChannelMembers()) {
            RtmService.announceAttributes(c);
        }
    }

    public void getChannelAttributesByKeys(String channelId, List<String> keys,
                                           ResultCallback<List<RtmChannelAttribute>> callback) {
        if (userId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmService.Channel c = RtmService.channel(channelId);
        List<RtmChannelAttribute> found = new ArrayList<>();
        synchronized (RtmService.class) {
            for (String key : keys == null ? Collections.<String>emptyList() : keys) {
                RtmChannelAttribute a = c.attributes.get(key);
                if (a != null) {
                    found.add(a);
                }
            }
        }
        RtmService.succeed(callback, found);
    }

    private void goOffline(int state, int reason) {
        for (RtmChannel channel : new ArrayList<>(createdChannels)) {
            channel.dropMembership();
        }
        synchronized (RtmService.class) {
            if (userId != null && RtmService.online.get(userId) == this) {
                RtmService.online.remove(userId);
            }
            userId = null;
        }
        notifyState(state, reason);
    }

    private void notifyState(int state, int reason) {
        if (listener != null) {
            RtmService.post(() -> listener.onConnectionStateChanged(state, reason));
        }
    }
}
