/*
 * Stand-in for Agora RTM 1.x (not served; a messaging service): a channel as one client sees it.
 * Joining and leaving are announced to the other members; a message goes to every other member.
 * Only the members the app calls.
 */
package io.agora.rtm;

import java.util.ArrayList;
import java.util.List;

public class RtmChannel {
    private final RtmClient client;
    private final String id;
    final RtmChannelListener listener;
    /** The user id this channel object joined under, null while not joined. */
    private String memberId;

    RtmChannel(RtmClient client, String id, RtmChannelListener listener) {
        this.client = client;
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void join(ResultCallback<Void> callback) {
        String userId = client.userId;
        if (userId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        RtmService.Channel c = RtmService.channel(id);
        List<RtmChannel> others;
        synchronized (RtmService.class) {
            memberId = userId;
            // Joining again while already joined succeeds here and announces the join a second
            // time, whereas the SDK refuses it with an already-joined error.
            RtmChannel before = c.members.put(userId, this);
            if (before != null && before != this) {
                before.memberId = null;
            }
            others = othersOf(c);
        }
        RtmService.succeed(callback, null);
        int count = others.size() + 1;
        RtmChannelMember joined = new RtmChannelMember(userId, id);
        for (RtmChannel other : others) {
            RtmService.post(() -> {
                other.listener.onMemberJoined(joined);
                other.listener.onMemberCountUpdated(count);
            });
        }
        RtmService.post(() -> listener.onMemberCountUpdated(count));
    }

    public void leave(ResultCallback<Void> callback) {
        if (memberId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_IN_CHANNEL, "not in channel");
            return;
        }
        dropMembership();
        RtmService.succeed(callback, null);
    }

    public void sendMessage(RtmMessage message, ResultCallback<Void> callback) {
        if (memberId == null || client.userId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_IN_CHANNEL, "not in channel");
            return;
        }
        List<RtmChannel> others;
        synchronized (RtmService.class) {
            others = othersOf(RtmService.channel(id));
        }
        RtmChannelMember from = new RtmChannelMember(memberId, id);
        for (RtmChannel other : others) {
            RtmMessage copy = message.delivered();
            RtmService.post(() -> other.listener.onMessageReceived(copy, from));
        }
        RtmService.succeed(callback, null);
    }

    public void getMembers(ResultCallback<List<RtmChannelMember>> callback) {
        if (memberId == null) {
            RtmService.fail(callback, RtmService.ERR_NOT_IN_CHANNEL, "not in channel");
            return;
        }
        List<RtmChannelMember> list = new ArrayList<>();
        synchronized (RtmService.class) {
            for (String userId : RtmService.channel(id).members.keySet()) {
                list.add(new RtmChannelMember(userId, id));
            }
        }
        RtmService.succeed(callback, list);
    }

    public void release() {
        dropMembership();
    }

    /** Leaves without an answer; the other members are told. */
    void dropMembership() {
        List<RtmChannel> others;
        String left;
        synchronized (RtmService.class) {
            if (memberId == null) {
                return;
            }
            RtmService.Channel c = RtmService.channel(id);
            left = memberId;
            if (c.members.get(left) == this) {
                c.members.remove(left);
            }
            memberId = null;
            others = othersOf(c);
        }
        RtmChannelMember member = new RtmChannelMember(left, id);
        int count = others.size();
        for (RtmChannel other : others) {
            RtmService.post(() -> {
                other.listener.onMemberLeft(member);
                other.listener.onMemberCountUpdated(count);
            });
        }
    }

    private List<RtmChannel> othersOf(RtmService.Channel c) {
        List<RtmChannel> others = new ArrayList<>();
        for (RtmChannel m : c.members.values()) {
            if (m != this) {
                others.add(m);
            }
        }
        return others;
    }
}
