/*
 * Hosts one remote participant's video inside a layout inflated into this LinearLayout. The caller
 * must assign an RtcEngine through setMRtcEngine before calling renderVideo. renderVideo sets the
 * waiting-for-teacher label, then hands the participant's RTC id, the inner FrameLayout container
 * and the mirror flag to VideoCanvasHelper to attach a texture view. setVideoContainerSize resizes
 * that same container by editing its existing layout params.
 */
package com.evlevia.app.onlineClass.ui.online2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo;

import io.agora.rtc2.RtcEngine;

import app.onlineclass.res.ViewIds;
import app.onlineclass.res.LayoutRes;
import app.media.util.VideoCanvasHelper;

public final class OnlinePracticeClassVideoInStudent extends LinearLayout {
    public RtcEngine mRtcEngine;

    public OnlinePracticeClassVideoInStudent(Context context) {
        super(context);
        inflateLayout(context, null);
    }

    public OnlinePracticeClassVideoInStudent(Context context, AttributeSet attr) {
        super(context, attr);
        inflateLayout(context, attr);
    }

    public OnlinePracticeClassVideoInStudent(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        inflateLayout(context, attr);
    }

    public final void inflateLayout(Context context, AttributeSet attr) {
        // Attaching with true makes this view the parent of the inflated layout, so the
        // findViewById lookups below search it; the attribute set is not used here.
        LayoutInflater.from(context).inflate(LayoutRes.layout_online_practice_video_in_student, this, true);
    }

    public final void renderVideo(DeviceVideoInfo deviceVideoInfo, boolean mirror, boolean waitTeacher) {
        // Fails fast with a NullPointerException when no engine was assigned, before any label or
        // video state changes.
        if (mRtcEngine == null) {
            throw new NullPointerException("setRtcEngine() first");
        }
        // The waiting label is shown or hidden on every call, so a later call with waitTeacher
        // false clears an earlier waiting state.
        if (waitTeacher) {
            ((TextView) findViewById(ViewIds.online_practice_video_container_wait_teacher)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) findViewById(ViewIds.online_practice_video_container_wait_teacher)).setVisibility(View.GONE);
        }
        // The RTC id comes from the info's RTM user, so that user must be present for the video to
        // be attached.
        VideoCanvasHelper.instance.setupTextureVideo(
                mRtcEngine,
                deviceVideoInfo.getRtmUser().getRtcId(),
                getVideoContainer(),
                getContext(),
                mirror
        );
    }

    private FrameLayout getVideoContainer() {
        return (FrameLayout) findViewById(ViewIds.online_practice_video_container_in_student);
    }

    public final void setVideoContainerSize(int w, int h) {
        getVideoContainer().getLayoutParams().width = w;
        getVideoContainer().getLayoutParams().height = h;
    }

    public final RtcEngine getMRtcEngine() {
        return mRtcEngine;
    }

    public final void setMRtcEngine(RtcEngine engine) {
        mRtcEngine = engine;
    }
}
