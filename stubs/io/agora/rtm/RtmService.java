/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): the service itself, held in this
 * process. It keeps who is logged in, each channel's members and its attributes, and delivers
 * messages, member joins and leaves and attribute changes to the clients of this process. Every
 * event and answer is posted to the main looper, as the SDK answers on a thread of its own.
 */
package io.agora.rtm;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class RtmService {
    static final int ERR_NOT_LOGGED_IN = 102;
    static final int ERR_INVALID_ARGUMENT = 3;
    static final int ERR_NOT_IN_CHANNEL = 5;

    /** Logged-in clients by user id. */
    static final Map<String, RtmClient> online = new HashMap<>();
    static final Map<String, Channel> channels = new HashMap<>();

    static final class Channel {
        final String id;
        /** Joined channel objects by member user id, in joining order. */
        final LinkedHashMap<String, RtmChannel> members = new LinkedHashMap<>();
        final LinkedHashMap<String, RtmChannelAttribute> attributes = new LinkedHashMap<>();

        Channel(String id) {
            this.id = id;
        }

        List<RtmChannelAttribute> attributeList() {
            return new ArrayList<>(attributes.values());
        }
    }

    private RtmService() {
    }

    static synchronized Channel channel(String id) {
        Channel c = channels.get(id);
        if (c == null) {
            c = new Channel(id);
            channels.put(id, c);
        }
        return c;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> void succeed(ResultCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback != null) {
            post(() -> callback.onFailure(new ErrorInfo(code, description)));
        }
    }

    /** Tells every member of the channel the attributes as they are now. */
    static void announceAttributes(Channel c) {
        List<RtmChannelAttribute> list = c.attributeList();
        for (RtmChannel member : new ArrayList<>(c.members.values())) {
            post(() -> member.listener.onAttributesUpdated(new ArrayList<>(list)));
        }
    }
}
