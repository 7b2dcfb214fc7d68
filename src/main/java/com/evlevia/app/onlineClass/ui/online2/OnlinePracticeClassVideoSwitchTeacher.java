/*
 * Shows the teacher's switchable video panel and forwards three controls to a
 * VideoSwitchControlListener: switching whose video is shown, toggling an enlarged mode and
 * flipping the mirror. Inflation binds the click handlers and turns enlarge off, so the label text
 * is right from the start. updateVideo needs an RtcEngine set through setMRtcEngine; it stores the
 * DeviceVideoInfo that the mirror control reads later, updates the switch button and attaches the
 * video through VideoCanvasHelper. Only the enlarge click changes its own icon; the switch button
 * changes only when the caller calls updateVideo again.
 */
package com.evlevia.app.onlineClass.ui.online2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo;

import io.agora.rtc2.RtcEngine;

import app.onlineclass.res.ViewIds;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.StringRes;
import app.media.util.VideoCanvasHelper;

public final class OnlinePracticeClassVideoSwitchTeacher extends LinearLayout {

    public RtcEngine mRtcEngine;
    public VideoSwitchControlListener mOnlinePracticeClassVideoSwitchControlListener;

    /**
     * Holds the last info passed to updateVideo and stays null until then; while it is null the
     * mirror control does nothing.
     */
    public DeviceVideoInfo deviceVideoInfo;

    public OnlinePracticeClassVideoSwitchTeacher(Context context) {
        super(context);
        inflateLayout(context, null);
    }

    public OnlinePracticeClassVideoSwitchTeacher(Context context, AttributeSet attr) {
        super(context, attr);
        inflateLayout(context, attr);
    }

    public OnlinePracticeClassVideoSwitchTeacher(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        inflateLayout(context, attr);
    }

    public final void inflateLayout(Context context, AttributeSet attr) {
        LayoutInflater.from(context).inflate(LayoutRes.layout_online_practice_video_switch, this, true);
        // Listeners are bound after inflation because they look up the inflated child views.
        bindClickListeners();
        // Starts unenlarged, which also sets the label to the unselected text.
        setVideoLarge(false);
    }

    public final void bindClickListeners() {
        ((LinearLayout) findViewById(ViewIds.practice_online_class_switch_video)).setOnClickListener(view -> {
            // The button's selected state is set by updateVideo from the shown user's role, so a
            // click asks to hide the own video when it is selected and to show it otherwise; with
            // no listener the click is ignored.
            if (((TextView) findViewById(ViewIds.show_mine_video)).isSelected()) {
                VideoSwitchControlListener listener = getOnlinePracticeClassVideoSwitchControlListener();
                if (listener != null) {
                    listener.hideMyVideo();
                }
            } else {
                VideoSwitchControlListener listener = getOnlinePracticeClassVideoSwitchControlListener();
                if (listener != null) {
                    listener.showMyVideo();
                }
            }
        });
        ((LinearLayout) findViewById(ViewIds.ll_online_practice_class_video_area_enlarge_control)).setOnClickListener(view -> {
            ImageView enlargeControl = (ImageView) findViewById(ViewIds.iv_online_practice_class_video_area_enlarge_control);
            // The icon is flipped before the callback so the listener receives the new state, e.g.
            // an unselected icon becomes selected, onEnlargeChanged(true) is sent, and then the
            // label switches to 窄屏.
            enlargeControl.setSelected(!enlargeControl.isSelected());
            VideoSwitchControlListener listener = getOnlinePracticeClassVideoSwitchControlListener();
            if (listener != null) {
                listener.onEnlargeChanged(((ImageView) findViewById(ViewIds.iv_online_practice_class_video_area_enlarge_control)).isSelected());
            }
            updateEnlargeText();
        });

        ((LinearLayout) findViewById(ViewIds.ll_online_practice_class_video_switch_mirror)).setOnClickListener(view -> {
            // The mirror request is the negation of the stored info's own mirrored flag, not of
            // the mirror argument last given to updateVideo.
            DeviceVideoInfo info = deviceVideoInfo;
            if (info != null) {
                VideoSwitchControlListener listener = getOnlinePracticeClassVideoSwitchControlListener();
                if (listener != null) {
                    listener.onMirrorChanged(info, !info.isMirrored());
                }
            }
        });
    }

    public final void setOnlinePracticeClassVideoSwitchControlListener(VideoSwitchControlListener listener) {
        mOnlinePracticeClassVideoSwitchControlListener = listener;
    }

    public final void setVideoLarge(boolean enlarge) {
        ((ImageView) findViewById(ViewIds.iv_online_practice_class_video_area_enlarge_control)).setSelected(enlarge);
        updateEnlargeText();
    }

    /**
     * The label text follows the enlarge icon's selected state alone, so setVideoLarge and the
     * click handler both end by calling this.
     */
    public final void updateEnlargeText() {
        if (((ImageView) findViewById(ViewIds.iv_online_practice_class_video_area_enlarge_control)).isSelected()) {
            ((TextView) findViewById(ViewIds.tv_online_practice_class_video_area_enlarge_control)).setText("窄屏");
        } else {
            ((TextView) findViewById(ViewIds.tv_online_practice_class_video_area_enlarge_control)).setText("宽屏");
        }
    }

    public final void updateVideo(DeviceVideoInfo deviceVideoInfo, boolean mirror, boolean waitTeacher) {
        if (mRtcEngine == null) {
            throw new NullPointerException("setRtcEngine() first");
        }
        // Outside the waiting state the switch button is shown and marked selected when the user's
        // role type is 2, which also picks the my-video or student-video text; while waiting, the
        // wait label replaces the button.
        if (!waitTeacher) {
            ((TextView) findViewById(ViewIds.online_practice_video_switch_video_container_wait_)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(ViewIds.practice_online_class_switch_video)).setVisibility(View.VISIBLE);
            TextView showMineVideo = (TextView) findViewById(ViewIds.show_mine_video);
            showMineVideo.setSelected(deviceVideoInfo.getRtmUser().getRoleType() == 2);
            if (showMineVideo.isSelected()) {
                showMineVideo.setText(getContext().getString(StringRes.txt_show_my_video));
            } else {
                showMineVideo.setText(getContext().getString(StringRes.txt_show_student_video));
            }
        } else {
            ((TextView) findViewById(ViewIds.online_practice_video_switch_video_container_wait_)).setVisibility(View.VISIBLE);
            ((LinearLayout) findViewById(ViewIds.practice_online_class_switch_video)).setVisibility(View.GONE);
        }
        // Stored before the video is attached, so the mirror control refers to the info now on
        // screen.
        this.deviceVideoInfo = deviceVideoInfo;
        VideoCanvasHelper.instance.setupTextureVideo(
                mRtcEngine,
                deviceVideoInfo.getRtmUser().getRtcId(),
                getVideoContainer(),
                getContext(),
                mirror
        );
    }

    private FrameLayout getVideoContainer() {
        return (FrameLayout) findViewById(ViewIds.online_practice_video_switch_video_container);
    }

    public final void setVideoContainerSize(int w, int h) {
        getVideoContainer().getLayoutParams().width = w;
        getVideoContainer().getLayoutParams().height = h;
    }

    public final void setMRtcEngine(RtcEngine engine) {
        mRtcEngine = engine;
    }

    public final RtcEngine getMRtcEngine() {
        return mRtcEngine;
    }

    /**
     * Receives the panel's control clicks; while no listener is set, every handler does nothing.
     */
    public interface VideoSwitchControlListener {
        /**
         * 当用户点击enlarge后回调
         */
        void onEnlargeChanged(boolean enlarge);

        void onMirrorChanged(DeviceVideoInfo deviceVideoInfo, boolean mirror);

        void showMyVideo();

        void hideMyVideo();
    }

    public final VideoSwitchControlListener getOnlinePracticeClassVideoSwitchControlListener() {
        return mOnlinePracticeClassVideoSwitchControlListener;
    }

}
