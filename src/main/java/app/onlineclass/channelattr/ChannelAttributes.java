/*
 * Reads and writes an online class's shared state as key–value attributes on one RTM channel.
 * Every setter encodes its value (JSON from the shared Gson serializer, a "1"/"0" flag, or decimal
 * text) and passes it through addOrUpdateAttributeWithDefaults$default into addOrUpdateAttribute.
 * That call writes only that key and notifies members. Most getters request a single key, scan the
 * returned list for it, decode it, and call a Kotlin callback from inside the RTM result callback.
 * Request failures and decode errors become null, false or an empty map rather than exceptions.
 * Getters and setters are paired only by key string, so a key or encoding changed on one side must
 * change on the other.
 */
package app.onlineclass.channelattr;

import android.util.Log;

import com.evlevia.app.onlineClass.api.ScoreContentInfo;
import com.evlevia.app.onlineClass.api.ScorePageSizeInfo;
import com.evlevia.app.onlineClass.api.StudentsMicrophoneStatus;
import com.evlevia.app.onlineClass.api.StudentsMute;
import com.evlevia.app.onlineClass.rtm.ClassContentShareType;
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo;
import com.evlevia.app.onlineClass.rtm.RtmUser;
import com.evlevia.app.onlineClass.rtm.StudentPaintItem;
import com.evlevia.app.onlineClass.rtm.StudentPaintStatusList;

import io.agora.rtm.ChannelAttributeOptions;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmClient;

import app.common.util.AppContextHolder;
import app.common.util.JsonUtil;
import app.config2.ActivityExtKt;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Caches no attribute values, so each getter sends a fresh request and sees the channel as it is
 * at that moment.
 */
public final class ChannelAttributes {
    /**
     * Every read, write and clear in this class goes through this client.
     */
    public final RtmClient rtmClient;
    /**
     * Set once, so one instance only ever addresses this single channel.
     */
    public final String channelName;
    /**
     * Log tag shared by all debug output here; the anonymous callbacks read it through
     * ChannelAttributes.this.
     */
    public final String settingsTag = "ChannelAttributesSettin";

    public ChannelAttributes(RtmClient rtmClient, String rtmChannelName) {
        // Throws at once on a null argument, so no later call can reach the client with a null
        // client or channel name.
        Intrinsics.checkNotNullParameter(rtmClient, "rtmClient");
        Intrinsics.checkNotNullParameter(rtmChannelName, "rtmChannelName");
        this.rtmClient = rtmClient;
        channelName = rtmChannelName;
    }

    // When bit 2 of the mask is set, channel members are notified of the change by default.
    public static void addOrUpdateAttributeWithDefaults$default(
            ChannelAttributes channelAttributes,
            RtmChannelAttribute rtmChannelAttribute,
            boolean notifyMembers,
            int mask,
            Object marker
    ) {
        // Only the bit with value 2 is tested; other bits and the marker argument have no effect.
        // Example: mask 2 with false gives true, and mask 0 with false keeps false.
        if ((mask & 2) != 0) {
            notifyMembers = true;
        }
        // Every setter below passes mask 2 with false, so notifyMembers is true here and each write
        // notifies channel members.
        channelAttributes.addOrUpdateAttribute(rtmChannelAttribute, notifyMembers);
    }

    /**
     * Writes one attribute and leaves the channel's other keys as they are. notifyMembers decides
     * whether members get a change notification. Neither success nor failure is reported back to
     * the caller.
     */
    public final void addOrUpdateAttribute(
            RtmChannelAttribute rtmChannelAttribute,
            boolean notifyMembers
    ) {
        // The log line is written before the request is sent, so it appears even when the write
        // later fails.
        Log.d(this.settingsTag, Intrinsics.stringPlus("addOrUpdateChannelAttributes: rtmChannelAttribute  ", rtmChannelAttribute));
        // The attribute is wrapped in a one-element list. Results go to AddOrUpdateCallback, which
        // does nothing, so there is no retry and no log line on failure.
        rtmClient.addOrUpdateChannelAttributes(
                this.channelName,
                CollectionsKt.listOf(rtmChannelAttribute),
                new ChannelAttributeOptions(notifyMembers),
                new AddOrUpdateCallback()
        );
    }

    /**
     * Removes every attribute of the channel, including all keys the setters here write, and
     * notifies members. Afterwards the getters find no matching key and fall back to their empty
     * results: false, null or an empty map.
     */
    public final void clearAttributes() {
        rtmClient.clearChannelAttributes(
                this.channelName,
                new ChannelAttributeOptions(true),
                new ClearCallback()
        );
    }

    /**
     * Reports true only when allStudentsMute exists and decodes to a StudentsMute whose
     * isAllStudentMute is true. A failed request, a missing key or unparsable JSON all report
     * false, so callers cannot tell "not muted" from "unknown".
     */
    public final void getAllStudentsMute(Function1<? super Boolean, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("allStudentsMute"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onFailure(ErrorInfo p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", p0));
                        // Failure maps to false here, whereas most other getters in this class
                        // report null.
                        resultCallback.invoke(Boolean.FALSE);
                    }

                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", p0));
                        Function1<? super Boolean, Unit> function1 = resultCallback;
                        boolean allMuted = false;
                        // A null list from the SDK is handled like a list without the key.
                        if (p0 != null) {
                            Iterator<? extends RtmChannelAttribute> it = p0.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                RtmChannelAttribute next = it.next();
                                // Only the first attribute with the requested key is used; the
                                // loop breaks after it whether or not it decodes.
                                if (Intrinsics.areEqual(next.getKey(), "allStudentsMute")) {
                                    String value = next.getValue();
                                    // This check sits outside the try, so a null value throws out
                                    // of onSuccess, and resultCallback is then not invoked.
                                    Intrinsics.checkNotNullExpressionValue(value, "rtmChannelAttribute.value");
                                    StudentsMute studentsMute;
                                    // Any Gson failure, such as malformed JSON or a value of the
                                    // wrong shape, is swallowed and treated as an absent setting.
                                    try {
                                        Object fromJson = JsonUtil.serializer.getGson().fromJson(value, StudentsMute.class);
                                        studentsMute = (StudentsMute) fromJson;
                                    } catch (Exception unused) {
                                        studentsMute = null;
                                    }
                                    // A null decode leaves allMuted at its initial false.
                                    if (studentsMute != null) {
                                        allMuted = studentsMute.isAllStudentMute();
                                    }
                                    break;
                                }
                            }
                        }
                        function1.invoke(Boolean.valueOf(allMuted));
                    }
                }
        );
    }

    /**
     * Delivers the decoded ClassContentShareType, or null when the request fails, the key is
     * missing or the JSON cannot be parsed. Callers must treat null as "not set".
     */
    public final void getClassContentShareType(Function1<? super ClassContentShareType, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("classContentShareType"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onFailure(ErrorInfo p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", p0));
                        resultCallback.invoke(null);
                    }

                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", p0));
                        ClassContentShareType classContentShareType = null;
                        if (p0 != null) {
                            Iterator<? extends RtmChannelAttribute> it = p0.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                RtmChannelAttribute next = it.next();
                                // As in the other getters, the first attribute with the key
                                // decides the result and the scan stops there.
                                if (Intrinsics.areEqual(next.getKey(), "classContentShareType")) {
                                    String value = next.getValue();
                                    Intrinsics.checkNotNullExpressionValue(value, "rtmChannelAttribute.value");
                                    try {
                                        Object fromJson = JsonUtil.serializer.getGson().fromJson(value, ClassContentShareType.class);
                                        classContentShareType = (ClassContentShareType) fromJson;
                                    } catch (Exception unused) {
                                        classContentShareType = null;
                                    }
                                    break;
                                }
                            }
                        }
                        if (classContentShareType == null) {
                            resultCallback.invoke(null);
                        } else {
                            resultCallback.invoke(classContentShareType);
                        }
                    }
                }
        );
    }

    /**
     * setVideoAspectRatio stores plain decimal text rather than JSON, so the value is parsed with
     * Double.parseDouble. Example: setVideoAspectRatio(1.5) writes "1.5", which reads back as 1.5.
     */
    public final void getVideoAspectRatio(Function1<? super Double, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("videoAspectRatio"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", p0));
                        Double d = null;
                        if (p0 != null) {
                            Iterator<? extends RtmChannelAttribute> it = p0.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                RtmChannelAttribute next = it.next();
                                if (Intrinsics.areEqual(next.getKey(), "videoAspectRatio")) {
                                    // Here the null check is inside the try, so a null value is
                                    // caught like a parse error and yields null instead of
                                    // throwing.
                                    try {
                                        String value = next.getValue();
                                        Intrinsics.checkNotNullExpressionValue(value, "rtmChannelAttribute.value");
                                        // Non-numeric text such as "abc" throws
                                        // NumberFormatException and yields null, while "NaN" and
                                        // "Infinity" parse and are passed on as doubles.
                                        d = Double.valueOf(Double.parseDouble(value));
                                    } catch (Exception e) {
                                        d = null;
                                    }
                                    break;
                                }
                            }
                        }
                        if (d == null) {
                            resultCallback.invoke(null);
                        } else {
                            resultCallback.invoke(d);
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", p0));
                        resultCallback.invoke(null);
                    }
                }
        );
    }

    /**
     * Reads the key that setStudentMicrophoneStatus writes, and delivers null on failure, on a
     * missing key or on bad JSON.
     */
    public final void getStudentMicrophoneStatus(
            Function1<? super StudentsMicrophoneStatus, Unit> resultCallback
    ) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("studentMicrophoneOpenStatusOnlineClass"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", errorInfo));
                        resultCallback.invoke(null);
                    }

                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> list) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", list));
                        Function1<? super StudentsMicrophoneStatus, Unit> function1 = resultCallback;
                        StudentsMicrophoneStatus studentsMicrophoneStatus = null;
                        if (list != null) {
                            Iterator<? extends RtmChannelAttribute> it = list.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                RtmChannelAttribute next = it.next();
                                if (Intrinsics.areEqual(next.getKey(), "studentMicrophoneOpenStatusOnlineClass")) {
                                    String value = next.getValue();
                                    Intrinsics.checkNotNullExpressionValue(value, "rtmChannelAttribute.value");
                                    // The empty catch leaves the variable at its initial null, so
                                    // a parse error looks the same as a missing key.
                                    try {
                                        Object fromJson = JsonUtil.serializer.getGson().fromJson(value, StudentsMicrophoneStatus.class);
                                        studentsMicrophoneStatus = (StudentsMicrophoneStatus) fromJson;
                                    } catch (Exception unused) {
                                    }
                                    break;
                                }
                            }
                        }
                        function1.invoke(studentsMicrophoneStatus);
                    }
                }
        );
    }

    /**
     * Delivers the last ScorePageSizeInfo written by setScorePageSize. Its density and screen
     * height are those of the device that wrote it, not of the device reading it. It delivers null
     * on failure, on a missing key or on bad JSON.
     */
    public final void getScorePageSize(Function1<? super ScorePageSizeInfo, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("currentScorePageSizeInfo"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> list) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", list));
                        ScorePageSizeInfo scorePageSizeInfo = null;
                        if (list != null) {
                            Iterator<? extends RtmChannelAttribute> it = list.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                RtmChannelAttribute next = it.next();
                                if (Intrinsics.areEqual(next.getKey(), "currentScorePageSizeInfo")) {
                                    String value = next.getValue();
                                    Intrinsics.checkNotNullExpressionValue(value, "channelAttribute.value");
                                    try {
                                        Object fromJson = JsonUtil.serializer.getGson().fromJson(value, ScorePageSizeInfo.class);
                                        scorePageSizeInfo = (ScorePageSizeInfo) fromJson;
                                    } catch (Exception unused) {
                                        scorePageSizeInfo = null;
                                    }
                                    break;
                                }
                            }
                        }
                        if (scorePageSizeInfo == null) {
                            resultCallback.invoke(null);
                        } else {
                            resultCallback.invoke(scorePageSizeInfo);
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", p0));
                        resultCallback.invoke(null);
                    }
                }
        );
    }

    /**
     * Delivers the decoded ScoreContentInfo, or null when the request fails, the key is absent or
     * the JSON does not parse.
     */
    public final void getScoreContent(Function1<? super ScoreContentInfo, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("scoreContentInfo"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> list) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", list));
                        ScoreContentInfo scoreContentInfo = null;
                        if (list != null) {
                            Iterator<? extends RtmChannelAttribute> it = list.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                RtmChannelAttribute next = it.next();
                                if (Intrinsics.areEqual(next.getKey(), "scoreContentInfo")) {
                                    String value = next.getValue();
                                    Intrinsics.checkNotNullExpressionValue(value, "channelAttribute.value");
                                    try {
                                        Object fromJson = JsonUtil.serializer.getGson().fromJson(value, ScoreContentInfo.class);
                                        scoreContentInfo = (ScoreContentInfo) fromJson;
                                    } catch (Exception unused) {
                                        scoreContentInfo = null;
                                    }
                                    break;
                                }
                            }
                        }
                        if (scoreContentInfo == null) {
                            resultCallback.invoke(null);
                        } else {
                            resultCallback.invoke(scoreContentInfo);
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfo p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", p0));
                        resultCallback.invoke(null);
                    }
                }
        );
    }

    public final void getSharedRtmUser(Function1<? super DeviceVideoInfo, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("sharedRtmUser"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> list) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", list));
                        resultCallback.invoke(null);
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", errorInfo));
                        resultCallback.invoke(null);
                    }
                }
        );
    }

    /**
     * Parsing is handed to ScoreEnableCallback, which yields true for "1", false for other text,
     * and null when the request fails or the key is missing. setStudentOperateScoreEnable writes
     * exactly "1" or "0".
     */
    public final void getStudentOperateScoreEnable(Function1<? super Boolean, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("studentOperateScoreEnable"),
                (ResultCallback) new ScoreEnableCallback(resultCallback)
        );
    }

    /**
     * Same tri-state result as getStudentOperateScoreEnable, for the studentPaint key, through
     * StudentPaintCallback.
     */
    public final void getStudentPaint(Function1<? super Boolean, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("studentPaint"),
                (ResultCallback) new StudentPaintCallback(resultCallback)
        );
    }

    /**
     * Never delivers null: a failed request, a missing key or bad JSON each yield a new empty
     * LinkedHashMap, so callers can iterate the result directly.
     */
    public final void getStudentPaintItems(Function1<? super Map<Integer, StudentPaintItem>, Unit> resultCallback) {
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        rtmClient.getChannelAttributesByKeys(
                this.channelName,
                Collections.singletonList("studentPaintOnlineClass"),
                (ResultCallback) new ResultCallback<List<? extends RtmChannelAttribute>>() {
                    @Override
                    public void onFailure(ErrorInfo p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onFailure: p0  ", p0));
                        // A new map is created on every failure, so a caller that mutates it
                        // affects no later result.
                        resultCallback.invoke(new LinkedHashMap<Integer, StudentPaintItem>());
                    }

                    @Override
                    public void onSuccess(List<? extends RtmChannelAttribute> p0) {
                        Log.d(ChannelAttributes.this.settingsTag, Intrinsics.stringPlus("getChannelAttributesByKeys onSuccess: p0  ", p0));
                        StudentPaintStatusList studentPaintStatusList = null;
                        if (p0 != null) {
                            Iterator<? extends RtmChannelAttribute> it = p0.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                RtmChannelAttribute next = it.next();
                                if (Intrinsics.areEqual(next.getKey(), "studentPaintOnlineClass")) {
                                    String value = next.getValue();
                                    Intrinsics.checkNotNullExpressionValue(value, "rtmChannelAttribute.value");
                                    try {
                                        Object fromJson = JsonUtil.serializer.getGson().fromJson(value, StudentPaintStatusList.class);
                                        studentPaintStatusList = (StudentPaintStatusList) fromJson;
                                    } catch (Exception unused) {
                                    }
                                    break;
                                }
                            }
                        }
                        if (studentPaintStatusList == null) {
                            resultCallback.invoke(new LinkedHashMap<Integer, StudentPaintItem>());
                        } else {
                            // setStudentPaintItems stores only the map's values, so the Integer
                            // keys seen here are whatever toMap derives, not the keys the writer
                            // used.
                            resultCallback.invoke(studentPaintStatusList.toMap());
                        }
                    }
                }
        );
    }

    /**
     * Stores a StudentsMute object from the companion factory rather than a bare flag;
     * getAllStudentsMute reads back its isAllStudentMute.
     */
    public final void setAllStudentsMute(boolean mute) {
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "allStudentsMute",
                        JsonUtil.serializer.toJson(mute ? StudentsMute.Companion.createAllMute() : StudentsMute.Companion.createNotMute())
                ),
                false,
                2,
                null
        );
    }

    public final void setClassContentShareType(ClassContentShareType classContentShareType) {
        // A null argument is rejected before anything is sent; the value is stored as JSON for
        // getClassContentShareType to decode.
        Intrinsics.checkNotNullParameter(classContentShareType, "classContentShareType");
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "classContentShareType",
                        JsonUtil.serializer.toJson(classContentShareType)
                ),
                false,
                2,
                null
        );
    }

    /**
     * Writes "1" or "0"; on read, "1" becomes true and any other text becomes false.
     */
    public final void setStudentOperateScoreEnable(boolean enable) {
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "studentOperateScoreEnable",
                        enable ? "1" : "0"
                ),
                false,
                2,
                null
        );
    }

    /**
     * String.valueOf gives text that parses back to the same double, for example 0.75 becomes
     * "0.75".
     */
    public final void setVideoAspectRatio(double d) {
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute("videoAspectRatio", String.valueOf(d)),
                false,
                2,
                null
        );
    }

    public final void setStudentMicrophoneStatus(StudentsMicrophoneStatus studentsMicrophoneStatus) {
        // Stored as JSON under studentMicrophoneOpenStatusOnlineClass, the key
        // getStudentMicrophoneStatus scans for.
        Intrinsics.checkNotNullParameter(studentsMicrophoneStatus, "studentsMicrophoneStatus");
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "studentMicrophoneOpenStatusOnlineClass",
                        JsonUtil.serializer.toJson(studentsMicrophoneStatus)
                ),
                false,
                2,
                null
        );
    }

    /**
     * Bundles the two sizes with this device's display density and screen height, both read from
     * the application context when the method is called. Constructor order is d, d2, density,
     * height. Example: d 800 and d2 600 on a density-2.0 screen give ScorePageSizeInfo(800.0,
     * 600.0, 2.0, screen height).
     */
    public final void setScorePageSize(double d, double d2) {
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "currentScorePageSizeInfo",
                        JsonUtil.serializer.toJson(
                                new ScorePageSizeInfo(
                                        d,
                                        d2,
                                        AppContextHolder.getAppContext().getResources().getDisplayMetrics().density,
                                        ActivityExtKt.getScreenHeight(AppContextHolder.getAppContext())
                                )
                        )
                ),
                false,
                2,
                null
        );
    }

    public final void setScoreContent(ScoreContentInfo scoreContentInfo) {
        // A null argument is rejected; otherwise the object is stored as JSON for getScoreContent.
        Intrinsics.checkNotNullParameter(scoreContentInfo, "scoreContentInfo");
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "scoreContentInfo",
                        JsonUtil.serializer.toJson(scoreContentInfo)
                ),
                false,
                2,
                null
        );
    }

    public final void setSharedRtmUser(DeviceVideoInfo deviceVideoInfo) {
        // A null deviceVideoInfo, or one with no RtmUser, still writes the key, using a
        // placeholder RtmUser built from fixed constructor arguments. The attribute is overwritten
        // rather than deleted.
        RtmUser rtmUser = deviceVideoInfo == null ? null : deviceVideoInfo.getRtmUser();
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "sharedRtmUser",
                        JsonUtil.serializer.toJson(
                                rtmUser == null ? new RtmUser(0, "", 0, -1, 0, "") : rtmUser
                        )
                ),
                false,
                2,
                null
        );
    }

    /**
     * Writes "1" or "0", which StudentPaintCallback turns back into true or false.
     */
    public final void setStudentPaint(boolean enable) {
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "studentPaint",
                        enable ? "1" : "0"
                ),
                false,
                2,
                null
        );
    }

    /**
     * Only map.values() are serialized, in the map's iteration order, inside a
     * StudentPaintStatusList, and the Integer keys are dropped. Example: {3→a, 7→b} is stored as
     * the list [a, b].
     */
    public final void setStudentPaintItems(Map<Integer, StudentPaintItem> map) {
        Intrinsics.checkNotNullParameter(map, "map");
        addOrUpdateAttributeWithDefaults$default(
                this,
                new RtmChannelAttribute(
                        "studentPaintOnlineClass",
                        JsonUtil.serializer.toJson(
                                new StudentPaintStatusList(CollectionsKt.toList(map.values()))
                        )
                ),
                false,
                2,
                null
        );
    }
}
