/*
 * Arranges four VideoSwitchView tiles from the inflated video_switch_grid layout as a two-by-two
 * grid that shows up to four UserDevice entries, each tile carrying a master and a vice stream.
 * bindRtcEngine must run after construction to give every tile the same engine, teacher role,
 * multi-device mode and small-in-list use, and to tie each tile to the activity lifecycle.
 * setDeviceVideoInfoList fills tiles in list order, and gridOrientation decides whether the second
 * entry goes to tile 12 or tile 21. Tiles the list does not reach are then blanked and hidden. The
 * last list is kept so that reapplyDeviceVideoInfoList can lay it out again, for example after
 * setGridOrientation.
 */
package com.evlevia.app.onlineClass.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.evlevia.app.onlineClass.rtm.UserDevice;

import io.agora.rtc2.RtcEngine;

import app.onlineclass.res.ViewIds;
import app.onlineclass.res.LayoutRes;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class VideoSwitchGrid extends LinearLayout {
    /**
     * 已绑定的rtcEngine实例
     */
    public RtcEngine rtcEngine;

    /**
     * Last list passed to setDeviceVideoInfoList, held by reference rather than copied; it stays
     * null until the first call, and until then reapplyDeviceVideoInfoList does nothing.
     */
    public List<UserDevice> deviceVideoInfoList;

    /**
     * Same listener instance that setVideoViewListener hands to all four tiles.
     */
    public VideoSwitchView.VideoViewListener videoViewListener;

    /**
     * Value 1 puts the second list entry in tile 12 and the third in tile 21; any other value
     * swaps those two tiles, while tiles 11 and 22 never move.
     */
    public int gridOrientation = 1;

    public VideoSwitchGrid(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        inflateLayout(context, (AttributeSet) null);
    }

    /**
     * Unlike the one-argument form, attr must be non-null here or the Kotlin parameter check
     * throws before inflation.
     */
    public VideoSwitchGrid(Context context, AttributeSet attr) {
        super(context, attr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attr, "attr");
        inflateLayout(context, attr);
    }

    public VideoSwitchGrid(Context context, AttributeSet attrs, int defStyles) {
        super(context, attrs, defStyles);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attr");
        inflateLayout(context, attrs);
    }

    /**
     * 绑定RtcEngine
     */
    public final void bindRtcEngine(RtcEngine rtcEngine, BaseActivity activity) {
        // Both arguments are checked before any tile is touched, so a null argument fails without
        // leaving some tiles configured and others not.
        Intrinsics.checkParameterIsNotNull(rtcEngine, "rtcEngine");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Each lookup is checked as non-null, so a layout that lacks one of the four tile ids
        // fails here rather than at first use.
        VideoSwitchView videoSwitchView = (VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11);
        Intrinsics.checkExpressionValueIsNotNull(videoSwitchView, "video_switch_grid_11");
        this.configureView(videoSwitchView, rtcEngine, activity);


        VideoSwitchView video_switch_grid_12 = (VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12);
        Intrinsics.checkExpressionValueIsNotNull(video_switch_grid_12, "video_switch_grid_12");
        this.configureView(video_switch_grid_12, rtcEngine, activity);


        VideoSwitchView video_switch_grid_21 = (VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21);
        Intrinsics.checkExpressionValueIsNotNull(video_switch_grid_21, "video_switch_grid_21");
        this.configureView(video_switch_grid_21, rtcEngine, activity);


        VideoSwitchView video_switch_grid_22 = (VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22);
        Intrinsics.checkExpressionValueIsNotNull(video_switch_grid_22, "video_switch_grid_22");
        this.configureView(video_switch_grid_22, rtcEngine, activity);

        // Stored only after all four tiles have been configured.
        this.rtcEngine = rtcEngine;
    }

    public final void configureView(VideoSwitchView videoView, RtcEngine rtcEngine, BaseActivity activity) {
        // Every tile gets identical settings; only setDeviceVideoInfoList later gives them
        // different content.
        videoView.setRole2(VideoSwitchView.WhichRole.TEACHER);
        videoView.setDeviceMode2(VideoSwitchView.DeviceMode.DEVICE_MULTI);
        videoView.setUseMode(VideoSwitchView.UseMode.SMALL_IN_LIST);
        videoView.setRtcEngine2(rtcEngine);
        // Hooks the tile to the activity's lifecycle; calling bindRtcEngine again repeats this
        // hook for every tile.
        videoView.bindLifecycle(activity);
    }

    public final void inflateLayout(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById can reach the four tile ids; attrs is not used.
        LayoutInflater.from(context).inflate(LayoutRes.video_switch_grid, this, true);
    }

    /**
     * Clears each tile's video containers but leaves deviceVideoInfoList as it was, so
     * reapplyDeviceVideoInfoList still has the earlier list afterwards.
     */
    public final void releaseViews() {
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).clearVideoContainers();
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).clearVideoContainers();
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).clearVideoContainers();
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).clearVideoContainers();
    }

    /**
     * Needed after setGridOrientation, which only stores the new value and moves no tile by
     * itself.
     */
    public final void reapplyDeviceVideoInfoList() {
        List<UserDevice> deviceVideoInfoList = this.deviceVideoInfoList;
        if (deviceVideoInfoList != null) {
            this.setDeviceVideoInfoList(deviceVideoInfoList);
        }
    }

    public final void setDeviceVideoInfoList(List<UserDevice> deviceVideoInfoList) {
        Intrinsics.checkParameterIsNotNull(deviceVideoInfoList, "deviceVideoInfoList");
        // Saved before layout so that a later reapply works on this same list object, including
        // any changes the caller has made to it since.
        this.deviceVideoInfoList = deviceVideoInfoList;
        // size is read once, before the loop, and it drives the hiding passes that run after the
        // loop.
        int size = deviceVideoInfoList.size();
        int index = 0;

        Iterator<UserDevice> iterator = deviceVideoInfoList.iterator();

        while (iterator.hasNext()) {
            Object item = iterator.next();
            int position = index++;
            // Guards the running counter against int overflow; because index is post-incremented,
            // position starts at 0.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            UserDevice deviceVideoInfo = (UserDevice) item;
            // slots 2 and 3 swap places depending on the grid orientation
            switch (position) {
                // Entries at position 4 and beyond match no case and are skipped, so at most four
                // devices are shown.
                case 0:
                    ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).setVisibility(0);
                    ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).setStudentMainRtcInfo(deviceVideoInfo.getMasterDevice());
                    ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).setStudentViceRtcInfo(deviceVideoInfo.getViceDevice());
                    break;
                case 1:
                    // Example: with orientation 1 the second device goes to tile 12; with
                    // orientation 2 it goes to tile 21 and tile 12 waits for the third device.
                    if (this.gridOrientation == 1) {
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setVisibility(0);
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentMainRtcInfo(deviceVideoInfo.getMasterDevice());
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentViceRtcInfo(deviceVideoInfo.getViceDevice());
                    } else {
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setVisibility(0);
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentMainRtcInfo(deviceVideoInfo.getMasterDevice());
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentViceRtcInfo(deviceVideoInfo.getViceDevice());
                    }
                    break;
                case 2:
                    if (this.gridOrientation == 1) {
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setVisibility(0);
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentMainRtcInfo(deviceVideoInfo.getMasterDevice());
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentViceRtcInfo(deviceVideoInfo.getViceDevice());
                    } else {
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setVisibility(0);
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentMainRtcInfo(deviceVideoInfo.getMasterDevice());
                        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentViceRtcInfo(deviceVideoInfo.getViceDevice());
                    }
                    break;
                case 3:
                    ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).setVisibility(0);
                    ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).setStudentMainRtcInfo(deviceVideoInfo.getMasterDevice());
                    ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).setStudentViceRtcInfo(deviceVideoInfo.getViceDevice());
            }
        }

        // Hiding passes run from the last slot back to the first, and each clears both streams
        // before making the tile INVISIBLE (4), which keeps its space so the grid does not reflow.
        // Example: size 2 with orientation 1 hides tiles 22 and 21 and leaves 11 and 12 showing.
        if (size < 4) {
            ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).setStudentMainRtcInfo(null);
            ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).setStudentViceRtcInfo(null);
            ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).setVisibility(4);
        }

        // The tile hidden here is the one that position 2 would fill, so it follows
        // gridOrientation in the same way.
        if (size < 3) {
            if (this.gridOrientation == 1) {
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentMainRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentViceRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setVisibility(4);
            } else {
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentMainRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentViceRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setVisibility(4);
            }
        }

        // Mirrors the tile choice made for position 1; with orientation 2 and one device, tile 21
        // is hidden and tile 12 was already hidden by the previous pass.
        if (size < 2) {
            if (this.gridOrientation == 1) {
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentMainRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setStudentViceRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setVisibility(4);
            } else {
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentMainRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setStudentViceRtcInfo(null);
                ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setVisibility(4);
            }
        }

        // Only an empty list reaches this, and then all four tiles end up hidden.
        if (size < 1) {
            ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).setStudentMainRtcInfo(null);
            ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).setStudentViceRtcInfo(null);
            ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).setVisibility(4);
        }
    }

    /**
     * Takes effect only on the next setDeviceVideoInfoList or reapplyDeviceVideoInfoList call,
     * which then both fills and hides tiles by the new value.
     */
    public final void setGridOrientation(int orientation) {
        this.gridOrientation = orientation;
    }

    public final void setVideoViewListener(VideoSwitchView.VideoViewListener listener) {
        // Stored here and then set on each tile, so a later call replaces the listener on all
        // four; the argument is not null-checked.
        videoViewListener = listener;
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_11)).setVideoViewListener(videoViewListener);
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_12)).setVideoViewListener(videoViewListener);
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_21)).setVideoViewListener(videoViewListener);
        ((VideoSwitchView) this.findViewById(ViewIds.video_switch_grid_22)).setVideoViewListener(videoViewListener);
    }
}
