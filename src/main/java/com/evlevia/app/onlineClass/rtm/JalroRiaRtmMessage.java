/*
 * Builds the messages that peers exchange over the RTM channel. Each message carries a sender
 * RtmUser, a target id (null means everyone), an action name from the MESSAGE_ constants, and an
 * action-specific parameter map keyed by the ACTION_PARAMS_KEY_ constants. The nested Factory is
 * the usual entry point: its create methods fix the action string on a new instance, and its Json
 * methods fill the parameter map and then call toJsonString, which hands the whole object to
 * JsonUtil. The static Default helpers take a bitmask whose set bits replace the matching argument
 * with null before they delegate to the Factory method.
 */
package com.evlevia.app.onlineClass.rtm;

import app.common.util.JsonUtil;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**消息对象-传输数据对象*/
public class JalroRiaRtmMessage {
    /**
     * Keys in this group name entries inside actionParams; the receiver must read the same key the
     * sender wrote, so renaming one changes what goes over the channel.
     */
    public static final String ACTION_PARAMS_KEY_RTM_IDS = "rtmIds";
    public static final String ACTION_PARAMS_KEY_TYPE = "type";
    public static final String ACTION_PARAMS_KEY_RTC_ID = "rtcId";
    public static final String ACTION_PARAMS_KEY_COURSE_START_TIME = "startTime";
    public static final String ACTION_PARAMS_KEY_COURSE_END_TIME = "endTime";
    public static final String ACTION_PARAMS_KEY_MAX_TIME_OUT = "maxTimeout";
    public static final String ACTION_PARAMS_KEY_OPEN = "open";
    public static final String ACTION_PARAMS_KEY_IS_OPENED_CAMERA = "isOpenedCamera";
    public static final String ACTION_PARAMS_KEY_IS_MIRROR_CAMERA = "isMirrorCamera";
    public static final String ACTION_PARAMS_KEY_IS_MUTE_AUDIO = "isMuteAudio";
    public static final String ACTION_PARAMS_KEY_IS_LOOKING = "isLooking";
    public static final String ACTION_PARAMS_KEY_SCORE_CONTENT_SHOW_CHANGED = "action";

    /**
     * Typed as Void, so its only possible value is null; getTargetAllRtmId returns it to mean a
     * broadcast, the same null target that actionJson and scoreContentShowChangedJson use.
     */
    public static final Void MESSAGE_TARGET_RTM_ID_ALL = null;

    /**
     * Values in this group go into the action field and tell the receiver how to read
     * actionParams.
     */
    public static final String MESSAGE_USER_JOIN_CHANNEL = "userJoinChannel";
    public static final String MESSAGE_USER_LEAVE_CHANNEL = "userLeaveChannel";
    public static final String MESSAGE_CONTROL_MICROPHONE = "controlMicrophone";
    public static final String MESSAGE_CONTROL_CAMERA = "controlCamera";
    public static final String MESSAGE_FINISH_CLASS = "finishClass";
    public static final String MESSAGE_KICKED_OUT_CLASS = "kickedOutClass";
    public static final String MESSAGE_MIRROR_CAMERA = "mirrorCamera";
    public static final String MESSAGE_PRAISE_STUDENT = "praiseStudent";
    public static final String MESSAGE_ON_SCORE_SHOW_CHANGED = "onScoreContentShowChanged";
    public static final String MESSAGE_SWITCH_VICE_TO_MASTER = "switchViceToMaster";
    public static final String MESSAGE_UPDATE_CLASS_TIME = "updateClassTime";
    public static final String MESSAGE_UPDATE_DEVICE_INFO = "updateDeviceInfo";
    public static final String MESSAGE_ON_VIDEO_EXPEND = "onVideoExpend"; //视频放大
    public static final String MESSAGE_ON_VIDEO_PICKUP = "onVideoPickup"; //视频缩小

    public static final String MESSAGE_SWITCH_VIDEO = "switchVideo";
    public static final String MESSAGE_UPDATE_SCORE_IMAGE = "updateScoreImage";

    /**
     * Carried as strings, not numbers; scoreContentShowChangedJson sends whatever result string it
     * is given under the "action" key.
     */
    public static final String ACTION_VALUE_NEXT_SCORE_GROUP = "1";
    public static final String ACTION_VALUE_PRE_SCORE_GROUP = "2";
    public static final String ACTION_VALUE_NEXT_SCORE_PAGE = "3";
    public static final String ACTION_VALUE_PRE_SCORE_PAGE = "4";
    /**
     * Flags are kept as the strings "1" and "0" rather than as booleans.
     */
    public static final String SHOW_IN_BIG = "1";
    public static final String SHOW_IN_SMALL = "0";

    //频道属性
    public final static String CHANNEL_ATTRIBUTES_VIDEO_SHOW_STATUS = "videoShowStatus";
    /**
     * These name channel attributes rather than message actions, and no Factory method here uses
     * them.
     */
    public final static String CHANNEL_ATTRIBUTES_SHARED_RTMUSER = "sharedRtmUser";

    /**
     * Stores the arguments as given, with no copying or null checks; a null to addresses every
     * member, and a null actionParams means the action carries no data.
     */
    public JalroRiaRtmMessage(RtmUser from, String to, String action, Map<String, ?> actionParams) {
        this.from = from;
        this.to = to;
        this.action = action;
        this.actionParams = actionParams;
    }

    public final String getAction() {
        return action;
    }
    /**
     * Casts the wildcard map to Map<String, Object> without checking its contents, so callers get
     * values as Object and must cast each one to the type the sending Factory method stored, such
     * as Boolean for the open key.
     */
    public final Map<String, Object> getActionParams() {
        return (Map<String, Object>) actionParams;
    }
    public final RtmUser getFrom() {
        return from;
    }
    public final String getTo() {
        return to;
    }
    public final void setAction(String action) {
        this.action = action;
    }

    public final void setActionParams(Map<String, ?> actionParams) {
        this.actionParams = actionParams;
    }

    public final void setFrom(RtmUser from) {
        this.from = from;
    }

    public final void setTo(String to) {
        this.to = to;
    }

    /**所有的数据都从from发出*/
    public RtmUser from;
    /**所有的数据都有接收方Id,为空表示发送给所有人*/
    public String to;
    /**某一项操作 比如 controlMicrophone*/
    public String action;
    /**用户操作具体数据，因为action的不同存数不同的值 比如controlMicrophone存了是否开启麦克风 -- boolean*/
    public Map<String, ?> actionParams;

    /**
     * Serializes the entire instance, so any public field added to this class is also handed to
     * JsonUtil.
     */
    public final String toJsonString() {
        return JsonUtil.toJson(this);
    }

    /**
     * A shared Factory instance, so callers use Companion rather than building their own.
     */
    public static final Factory Companion = new Factory();
    public static final class Factory {

        public Factory() {
        }

        // 缺省参数版本: flags 中对应位为 1 时该参数取 null
        public static String updateScoreImageJsonDefault(Factory factory, RtmUser from, String to, int flags, Object marker) {
            // Bit 2 of flags replaces to with null; with flags 2 the message goes to everyone.
            // marker is ignored here and in every sibling helper.
            return factory.updateScoreImageJson(from, (flags & 2) != 0 ? null : to);
        }

        /**
         * Only bit 4 is read; it nulls actionParmams, while to passes through unchanged.
         */
        public static JalroRiaRtmMessage createUserJoinChannelDefault(Factory factory, RtmUser from, String to, Map actionParmams, int flags, Object marker) {
            return factory.createUserJoinChannel(from, to, (flags & 4) != 0 ? null : actionParmams);
        }

        public static String userJoinChannelJsonDefault(Factory factory, RtmUser from, String to, int flags, Object marker) {
            return factory.userJoinChannelJson(from, (flags & 2) != 0 ? null : to);
        }

        public static JalroRiaRtmMessage createFinishClassDefault(Factory factory, RtmUser from, String to, Map actionParmams, int flags, Object marker) {
            return factory.createFinishClass(from, to, (flags & 4) != 0 ? null : actionParmams);
        }

        public static String finishClassJsonDefault(Factory factory, RtmUser from, String to, int flags, Object marker) {
            return factory.finishClassJson(from, (flags & 2) != 0 ? null : to);
        }

        public static String praiseStudentJsonDefault(Factory factory, RtmUser from, String to, List receiverIds, int type, int flags, Object marker) {
            return factory.praiseStudentJson(from, (flags & 2) != 0 ? null : to, receiverIds, type);
        }

        /**
         * Only to can be defaulted; the three time values are always forwarded as passed.
         */
        public static String updateClassTimeJsonDefault(Factory factory, RtmUser from, String to, long startTime, long endTime, long maxTimeOut, int flags, Object marker) {
            return factory.updateClassTimeJson(from, (flags & 2) != 0 ? null : to, startTime, endTime, maxTimeOut);
        }

        public static String updateDeviceInfoJsonDefault(Factory factory, RtmUser from, String to, Map actionParams, int flags, Object marker) {
            // Reads both bits independently: flags 6 gives 6&2=2 and 6&4=4, so to and actionParams
            // both become null, while flags 4 keeps to and drops the map.
            return factory.updateDeviceInfoJson(from, (flags & 2) != 0 ? null : to, (flags & 4) != 0 ? null : actionParams);
        }

        public static JalroRiaRtmMessage createUpdateScoreImageDefault(Factory factory, RtmUser from, String to, Map actionParmams, int flags, Object marker) {
            return factory.createUpdateScoreImage(from, to, (flags & 4) != 0 ? null : actionParmams);
        }

        /**
         * The create methods only fix the action name; the caller supplies the parameter map and
         * keeps ownership of it.
         */
        public final JalroRiaRtmMessage createUserJoinChannel(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_USER_JOIN_CHANNEL, actionParmams);
        }

        public final String userJoinChannelJson(RtmUser from, String to) {
            // Passes flags 4, so the join message carries a null parameter map.
            return createUserJoinChannelDefault(this, from, to, null, 4, null).toJsonString();
        }
        public final Void getTargetAllRtmId() {
            return MESSAGE_TARGET_RTM_ID_ALL;
        }

        /**
         * Sends a bare action to everyone with no parameters; any string is accepted as the
         * action, not just the MESSAGE_ names.
         */
        public final String actionJson(RtmUser from, String action) { //不区分接收方直接发送
            return new JalroRiaRtmMessage(from, null, action, null).toJsonString();
        }

        /**
         * The map holds one entry: "open" mapped to a Boolean.
         */
        public final String controlMicrophoneJson(RtmUser from, String to, boolean open) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_CONTROL_MICROPHONE, MapsKt.mapOf(
                    TuplesKt.to(ACTION_PARAMS_KEY_OPEN, Boolean.valueOf(open))
            )).toJsonString();
        }

        public final JalroRiaRtmMessage createFinishClass(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_FINISH_CLASS, actionParmams);
        }

        public final String finishClassJson(RtmUser from, String to) {
            // Follows the same pattern as userJoinChannelJson: flags 4 drops the parameters,
            // leaving only the sender, target and action.
            return createFinishClassDefault(this, from, to, null, 4, null).toJsonString();
        }

        public final JalroRiaRtmMessage createKickedOutClass(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_KICKED_OUT_CLASS, actionParmams);
        }

        public final String kickedOutClassJson(RtmUser from, String to) {
            return createKickedOutClass(from, to, null).toJsonString();
        }

        public final JalroRiaRtmMessage createMirrorCamera(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_MIRROR_CAMERA, actionParmams);
        }

        /**
         * The mirror flag travels under the "open" key, the same key controlMicrophoneJson uses,
         * not under isMirrorCamera, so a receiver must read "open".
         */
        public final String mirrorCameraJson(RtmUser from, String to, boolean isMirror) {
            return createMirrorCamera(from, to, MapsKt.mapOf(
                    TuplesKt.to(ACTION_PARAMS_KEY_OPEN, Boolean.valueOf(isMirror))
            )).toJsonString();
        }

        public final JalroRiaRtmMessage createPraiseStudent(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_PRAISE_STUDENT, actionParmams);
        }

        /**
         * receiverIds goes in as the list itself under rtmIds, and type is boxed to an Integer
         * under type.
         */
        public final String praiseStudentJson(RtmUser from, String to, List<String> receiverIds, int type) {
            return createPraiseStudent(from, to, MapsKt.mapOf(
                    TuplesKt.to(ACTION_PARAMS_KEY_RTM_IDS, receiverIds),
                    TuplesKt.to(ACTION_PARAMS_KEY_TYPE, type)
            )).toJsonString();
        }

        /**
         * Always a broadcast with a null target; result sits under the "action" key inside
         * actionParams, which is separate from the message action onScoreContentShowChanged.
         */
        public final String scoreContentShowChangedJson(RtmUser from, String result) {
            return new JalroRiaRtmMessage(from, null, MESSAGE_ON_SCORE_SHOW_CHANGED, MapsKt.mapOf(
                    TuplesKt.to(ACTION_PARAMS_KEY_SCORE_CONTENT_SHOW_CHANGED, result)
            )).toJsonString();
        }
        public final JalroRiaRtmMessage createSwitchViceToMaster(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_SWITCH_VICE_TO_MASTER, actionParmams);
        }

        public final String switchViceToMasterJson(RtmUser from, String to) {
            return createSwitchViceToMaster(from, to, null).toJsonString();
        }

        public final JalroRiaRtmMessage createUpdateClassTime(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_UPDATE_CLASS_TIME, actionParmams);
        }

        /**
         * The times are boxed to Long and stored under startTime, endTime and maxTimeout; nothing
         * here converts their unit, so receivers get whatever unit the caller used.
         */
        public final String updateClassTimeJson(RtmUser from, String to, long startTime, long endTime, long maxTimeOut) {
            return createUpdateClassTime(from, to, MapsKt.mapOf(
                    TuplesKt.to(ACTION_PARAMS_KEY_COURSE_START_TIME, Long.valueOf(startTime)),
                    TuplesKt.to(ACTION_PARAMS_KEY_COURSE_END_TIME, Long.valueOf(endTime)),
                    TuplesKt.to(ACTION_PARAMS_KEY_MAX_TIME_OUT, Long.valueOf(maxTimeOut))
            )).toJsonString();
        }

        public final JalroRiaRtmMessage createUpdateDeviceInfo(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_UPDATE_DEVICE_INFO, actionParmams);
        }

        /**
         * Passes the caller's map straight through, so the device fields sent are exactly its
         * entries; a null map sends no parameters.
         */
        public final String updateDeviceInfoJson(RtmUser from, String to, Map<String, ?> actionParams) {
            return createUpdateDeviceInfo(from, to, actionParams).toJsonString();
        }

        public final JalroRiaRtmMessage createUpdateScoreImage(RtmUser from, String to, Map<String, ?> actionParmams) {
            return new JalroRiaRtmMessage(from, to, MESSAGE_UPDATE_SCORE_IMAGE, actionParmams);
        }

        /**
         * Score image updates carry no parameters, only the action name.
         */
        public final String updateScoreImageJson(RtmUser from, String to) {
            return createUpdateScoreImage(from, to, null).toJsonString();
        }
    }
}
