/*
 * Stand-in for Agora RTC 4.x (its served SDK needs a native library that does not load here; a
 * camera, a microphone and a media server). The engines of this process meet in channels held here:
 * each keeps whether it has joined, under which uid, and whether it sends audio and video, and the
 * other engines of the channel hear of joins, leaves and mute changes through their handler's
 * callbacks (posted to the main looper, as the SDK calls from a thread of its own). No camera or
 * microphone is opened and nothing is captured, encoded or drawn. The SDK holds one engine per app:
 * create() hands out a new one each time so that a test can stand for another device, and the static
 * destroy() destroys the engine created last that is still alive. Only the members the app calls.
 */
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.CameraCapturerConfiguration;
import io.agora.rtc2.video.ISnapshotCallback;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    /** Joined engines by channel name and uid. */
    private static final Map<String, LinkedHashMap<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static final Deque<RtcEngine> ALIVE = new ArrayDeque<>();

    private final RtcEngineConfig config;
    private boolean destroyed;
    private String channel;
    private int uid;
    private long joinedAt;

    private boolean videoEnabled;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean allRemoteAudioMuted;
    private int recordingVolume = 100;
    private boolean publishCamera = true;
    private boolean publishAudio = true;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private VideoEncoderConfiguration encoderConfiguration = new VideoEncoderConfiguration();
    private CameraCapturerConfiguration capturerConfiguration;
    private int localRenderMode = Constants.RENDER_MODE_HIDDEN;
    private int localMirrorMode;
    private final Map<Integer, int[]> remoteRenderModes = new HashMap<>();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private RtcEngine(RtcEngineConfig config) {
        this.config = config;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.trim().isEmpty()) {
            throw new IllegalArgumentException("failed to create an RTC engine: invalid context or appId");
        }
        RtcEngine engine = new RtcEngine(config);
        ALIVE.push(engine);
        return engine;
    }

    public static void destroy() {
        RtcEngine engine;
        synchronized (RtcEngine.class) {
            engine = ALIVE.poll();
        }
        if (engine != null) {
            engine.leaveChannel();
            engine.destroyed = true;
        }
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (destroyed || channelId == null || channelId.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return Constants.ERR_JOIN_CHANNEL_REJECTED;
        }
        if (options != null) {
            takeOptions(options);
        }
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            LinkedHashMap<Integer, RtcEngine> members = CHANNELS.get(channelId);
            if (members == null) {
                members = new LinkedHashMap<>();
                CHANNELS.put(channelId, members);
            }
            this.channel = channelId;
            // The uid is stored as given, so 0 stays 0, and a second engine joining with the same
            // uid replaces the first in the channel map. The SDK instead assigns a uid of its own
            // when 0 is passed and reports it in onJoinChannelSuccess.
            this.uid = uid;
            this.joinedAt = System.currentTimeMillis();
            others = new ArrayList<>(members.values());
            members.put(uid, this);
        }
        post(h -> h.onJoinChannelSuccess(channelId, uid, 0));
        // Network quality is reported once per join and is always excellent, both for this client
        // and for each peer, whereas the SDK keeps reporting the measured quality while the client
        // is in the channel.
        post(h -> h.onNetworkQuality(0, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT));
        for (RtcEngine other : others) {
            int otherUid = other.uid;
            boolean otherAudioMuted = other.sendsNoAudio();
            boolean otherVideoMuted = other.sendsNoVideo();
            post(h -> {
                h.onUserJoined(otherUid, 0);
                if (otherAudioMuted) {
                    h.onUserMuteAudio(otherUid, true);
                }
                if (otherVideoMuted) {
                    h.onUserMuteVideo(otherUid, true);
                }
                h.onNetworkQuality(otherUid, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT);
            });
            boolean audioMuted = sendsNoAudio();
            boolean videoMuted = sendsNoVideo();
            other.post(h -> {
                h.onUserJoined(uid, 0);
                if (audioMuted) {
                    h.onUserMuteAudio(uid, true);
                }
                if (videoMuted) {
                    h.onUserMuteVideo(uid, true);
                }
                h.onNetworkQuality(uid, Constants.QUALITY_EXCELLENT, Constants.QUALITY_EXCELLENT);
            });
        }
        return Constants.ERR_OK;
    }

    public int leaveChannel() {
        String left = channel;
        if (left == null) {
            return Constants.ERR_LEAVE_CHANNEL_REJECTED;
        }
        List<RtcEngine> others;
        synchronized (RtcEngine.class) {
            LinkedHashMap<Integer, RtcEngine> members = CHANNELS.get(left);
            if (members != null && members.get(uid) == this) {
                members.remove(uid);
            }
            others = members == null ? new ArrayList<>() : new ArrayList<>(members.values());
            channel = null;
        }
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        post(h -> h.onLeaveChannel(stats));
        int gone = uid;
        for (RtcEngine other : others) {
            other.post(h -> h.onUserOffline(gone, Constants.USER_OFFLINE_QUIT));
        }
        remoteCanvases.clear();
        return Constants.ERR_OK;
    }

    public int enableVideo() {
        boolean before = sendsNoVideo();
        videoEnabled = true;
        announceVideo(before);
        return Constants.ERR_OK;
    }

    public int startPreview() {
        previewing = videoEnabled;
        return videoEnabled ? Constants.ERR_OK : Constants.ERR_NOT_READY;
    }

    public int stopPreview() {
        previewing = false;
        return Constants.ERR_OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        boolean before = sendsNoAudio();
        localAudioMuted = muted;
        announceAudio(before);
        return Constants.ERR_OK;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        // Only the flag is stored, because no audio is received here. The SDK stops receiving
        // every remote audio stream.
        allRemoteAudioMuted = muted;
        return Constants.ERR_OK;
    }

    /** 0 silences what the microphone captures; the others then hear nothing. */
    public int adjustRecordingSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        boolean before = sendsNoAudio();
        recordingVolume = volume;
        announceAudio(before);
        return Constants.ERR_OK;
    }

    public int updateChannelMediaOptions(ChannelMediaOptions options) {
        if (options == null) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        boolean audioBefore = sendsNoAudio();
        boolean videoBefore = sendsNoVideo();
        takeOptions(options);
        announceAudio(audioBefore);
        announceVideo(videoBefore);
        return Constants.ERR_OK;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return Constants.ERR_OK;
    }

    /**
     * Only the role is stored, and no callback follows, whereas the SDK reports the change through
     * onClientRoleChanged. sendsNoAudio and sendsNoVideo read the new role, but peers hear of it
     * only at the next announced mute change or join.
     */
    public int setClientRole(int role) {
        clientRole = role;
        return Constants.ERR_OK;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        encoderConfiguration = configuration;
        return Constants.ERR_OK;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration configuration) {
        capturerConfiguration = configuration;
        return Constants.ERR_OK;
    }

    /**
     * Only the stored direction flips, and with no capturer configuration set nothing changes,
     * though ERR_OK is still returned. The SDK switches the camera in use.
     */
    public int switchCamera() {
        if (capturerConfiguration != null) {
            capturerConfiguration.cameraDirection =
                    capturerConfiguration.cameraDirection == CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT
                            ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
                            : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT;
        }
        return Constants.ERR_OK;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        localRenderMode = renderMode;
        localMirrorMode = mirrorMode;
        return Constants.ERR_OK;
    }

    public int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
        remoteRenderModes.put(uid, new int[]{renderMode, mirrorMode});
        return Constants.ERR_OK;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return Constants.ERR_OK;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        remoteCanvases.put(canvas.uid, canvas);
        return Constants.ERR_OK;
    }

    /** No frame is ever captured, so the snapshot fails (errCode -1) and no file is written. */
    public int takeSnapshot(String channel, int uid, String filePath, ISnapshotCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotTaken(channel, uid, filePath, 0, 0, -1));
        }
        return Constants.ERR_OK;
    }

    private void takeOptions(ChannelMediaOptions options) {
        if (options.publishCameraTrack != null) {
            publishCamera = options.publishCameraTrack;
        }
        if (options.publishAudioTrack != null) {
            publishAudio = options.publishAudioTrack;
        }
        if (options.clientRoleType != null) {
            clientRole = options.clientRoleType;
        }
        if (options.channelProfile != null) {
            channelProfile = options.channelProfile;
        }
    }

    private boolean sendsNoAudio() {
        return localAudioMuted || !publishAudio || recordingVolume == 0 || clientRole != Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsNoVideo() {
        return !videoEnabled || !publishCamera || clientRole != Constants.CLIENT_ROLE_BROADCASTER;
    }

    private void announceAudio(boolean before) {
        boolean now = sendsNoAudio();
        if (now != before) {
            int me = uid;
            for (RtcEngine other : others()) {
                other.post(h -> h.onUserMuteAudio(me, now));
            }
        }
    }

    private void announceVideo(boolean before) {
        boolean now = sendsNoVideo();
        if (now != before) {
            int me = uid;
            for (RtcEngine other : others()) {
                other.post(h -> h.onUserMuteVideo(me, now));
            }
        }
    }

    private List<RtcEngine> others() {
        List<RtcEngine> list = new ArrayList<>();
        synchronized (RtcEngine.class) {
            LinkedHashMap<Integer, RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (RtcEngine e : members.values()) {
                    if (e != this) {
                        list.add(e);
                    }
                }
            }
        }
        return list;
    }

    private interface Event {
        void deliver(IRtcEngineEventHandler handler);
    }

    private void post(Event event) {
        IRtcEngineEventHandler handler = config.mEventHandler;
        if (handler != null && !destroyed) {
            new Handler(Looper.getMainLooper()).post(() -> event.deliver(handler));
        }
    }
}
