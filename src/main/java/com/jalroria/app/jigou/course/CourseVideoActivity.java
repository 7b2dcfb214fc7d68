/*
 * Plays one courseware video full screen, with a top bar and a playback speed list. The
 * classwareId from the launching intent drives a ClassroomViewModel request, and only the first
 * URL of the returned courseware is handed to the JGMediaPlayer. Player callbacks show the
 * controls or the speed panel. A single Handler hides each of them again 3000 ms after it was last
 * shown, using message 0 for the controls and message 1 for the speed panel. onDestroy clears
 * those pending messages and stops the player.
 */
package com.jalroria.app.jigou.course;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalroria.app.jigou.course.base.JGBaseActivity;
import com.jalroria.app.jigou.ui.media.JGMediaPlayer;
import com.jalroria.lib.biz.network.DefaultObserver;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import app.common.util.ToastUtils;
import app.course.ClassroomViewModel;
import app.course.CourseColors;
import app.course.GuideLayouts;
import app.course.ViewIds;
import app.config2.ActivityExtKt;

import java.util.ArrayList;

public final class CourseVideoActivity extends JGBaseActivity<ClassroomViewModel> {
    /**
     * Parallel to SPEED_LABELS by index, so position i in the list sets speed SPEED_VALUES[i];
     * index 1 is 1.0, matching the default playbackSpeed and the adapter's initial selection.
     */
    public static final Float[] SPEED_VALUES = {Float.valueOf(0.5f), Float.valueOf(1.0f), Float.valueOf(1.25f), Float.valueOf(1.5f), Float.valueOf(2.0f)};

    public static final String[] SPEED_LABELS = {"0.5X", "正常", "1.25X", "1.5X", "2X"};

    public int classwareId;

    /**
     * Current rate, compared against a tapped entry so that choosing the active speed does
     * nothing.
     */
    public float playbackSpeed = 1.0f;

    public CourseVideoActivity() {
        super(ClassroomViewModel.class);
    }

    @Override
    public boolean isContentInsetEnabled() {
        return false;
    }

    @Override
    public void beforeInit() {
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, so the status bar is hidden before
        // the layout is set.
        getWindow().setFlags(1024, 1024);
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        GSYVideoManager.instance().setNeedMute(false);
        GSYVideoType.setShowType(1);
    }

    @Override
    public int getLayoutId() {
        return GuideLayouts.activity_course_video;
    }

    @Override
    public void initViews(Bundle bundle) {
        // A missing extra is turned into "" so that both null and empty take the same path: show
        // an error and finish.
        String stringParam = ActivityExtKt.getStringParam(this, "classwareId");
        if (stringParam == null) {
            stringParam = "";
        }
        if (stringParam.length() == 0) {
            showMessageAndFinish("参数错误");
            return;
        }
        TextView tvPageNum = (TextView) findViewById(ViewIds.tvPageNum);
        // 8 is View.GONE; the page number is not used for video courseware.
        tvPageNum.setVisibility(8);
        // A non-numeric extra makes parseInt throw NumberFormatException; an empty one never
        // reaches this point.
        this.classwareId = Integer.parseInt(stringParam);
        ((ImageView) findViewById(ViewIds.imgBack)).setOnClickListener(view -> {
            finish();
        });
        initSpeedList();
        observeCoursewareData();
    }

    /**
     * Hides or shows the top bar and the player controller together; showing them restarts the
     * 3000 ms timer that hides them again.
     */
    public final void setControlsHidden(boolean hidden) {
        LinearLayout llTop = (LinearLayout) findViewById(ViewIds.llTop);
        llTop.setVisibility(hidden ? 8 : 0);
        ((JGMediaPlayer) findViewById(ViewIds.player)).hideController(hidden);
        if (!hidden) {
            scheduleTopBarHide();
        }
    }

    /**
     * Shows or hides the speed panel; showing it restarts its own 3000 ms hide timer, kept apart
     * from the controls' timer.
     */
    public final void setSpeedPanelHidden(boolean hidden) {
        FrameLayout flSpeed = (FrameLayout) findViewById(ViewIds.flSpeed);
        flSpeed.setVisibility(hidden ? 8 : 0);
        if (!hidden) {
            scheduleSpeedPanelHide();
        }
    }

    // Message 0 hides the top bar and controller, message 1 hides the speed panel
    public final Handler controlsHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what is 0 for a controls hide, posted by scheduleTopBarHide, and 1 for a speed panel
            // hide, posted by scheduleSpeedPanelHide.
            int i = msg.what;
            if (i == 0) {
                CourseVideoActivity.this.setControlsHidden(true);
            } else if (i == 1) {
                CourseVideoActivity.this.setSpeedPanelHidden(true);
            }
        }
    };

    public void observeCoursewareData() {
        ((ClassroomViewModel) getViewModel()).getCoursewareData(this.classwareId).observe(this, new DefaultObserver<CoursewareDataBean>() {
            @Override
            public void onData(CoursewareDataBean coursewareBean) {
                // A null bean is sent to onError with code -1, so the user sees a toast, but the
                // activity stays open with nothing loaded.
                if (coursewareBean == null) {
                    onError(-1, "未获取到数据");
                    return;
                }
                CourseVideoActivity.this.loadCourseware(coursewareBean);
            }

            @Override
            public void onError(int code, String str) {
                // A null message falls back to a generic network error text.
                ToastUtils.show(CourseVideoActivity.this, str == null ? "网络错误，请重试" : str);
            }
        });
    }

    public final void initSpeedList() {
        final SpeedAdapter speedAdapter = new SpeedAdapter(this, GuideLayouts.view_video_speed_item, SPEED_LABELS);
        ((ListView) findViewById(ViewIds.lvSpeed)).setAdapter(speedAdapter);
        ((ListView) findViewById(ViewIds.lvSpeed)).setOnItemClickListener((adapterView, view, i, j) -> {
            // The values come from the same constant array, so an exact float comparison is
            // enough; tapping the active speed returns without closing the panel.
            if (SPEED_VALUES[i].floatValue() == this.playbackSpeed) {
                return;
            }
            // Updates the stored speed, the highlighted row and the player's rate, then hides the
            // panel at once; the pending hide message for it stays queued and does no harm.
            this.playbackSpeed = SPEED_VALUES[i].floatValue();
            speedAdapter.setSelectedIndex(i);
            speedAdapter.notifyDataSetChanged();
            ((JGMediaPlayer) findViewById(ViewIds.player)).updateSpeed(this.playbackSpeed);
            FrameLayout flSpeed = (FrameLayout) findViewById(ViewIds.flSpeed);
            flSpeed.setVisibility(8);
        });
    }

    /**
     * Renders SPEED_LABELS with the selected row in the accent color and the rest in white.
     */
    public final class SpeedAdapter extends ArrayAdapter<String> {
        public final String[] speeds;
        public final int layoutResId;

        public int selectedIndex;

        public SpeedAdapter(Context context, int layoutResId, String[] speeds) {
            // The base adapter is given no items, which is why getCount is overridden to report
            // the speeds array length instead.
            super(context, layoutResId);
            this.speeds = speeds;
            this.layoutResId = layoutResId;
            // Starts at 1, the "正常" (1.0) entry, to match the activity's default playbackSpeed.
            this.selectedIndex = 1;
        }

        public final void setSelectedIndex(int i) {
            this.selectedIndex = i;
        }

        @Override
        public int getCount() {
            return this.speeds.length;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            String str = this.speeds[i];
            // A fresh row is inflated on every call and the recycled view is ignored; with five
            // rows the cost is small.
            View inflate = LayoutInflater.from(getContext()).inflate(this.layoutResId, viewGroup, false);
            TextView textView = (TextView) inflate.findViewById(ViewIds.tvSpeed);
            textView.setText(str);
            textView.setTextColor(ContextCompat.getColor(getContext(), this.selectedIndex == i ? CourseColors.courseColor00A58A : CourseColors.courseColorWhite));
            return inflate;
        }
    }

    /**
     * Sets the title, checks the URL list and starts playback of its first entry; a null or empty
     * list, or an empty first URL, shows "资源链接错误" and finishes the activity.
     */
    public final void loadCourseware(CoursewareDataBean coursewareBean) {
        ((TextView) findViewById(ViewIds.tvTitle)).setText(coursewareBean.getClasswareName());
        ArrayList<String> classwareUrls = coursewareBean.getClasswareUrls();
        if (classwareUrls == null || classwareUrls.isEmpty()) {
            showMessageAndFinish("资源链接错误");
            return;
        }
        // Only the first URL is played; any further entries in classwareUrls are ignored.
        String str = classwareUrls.get(0);
        String str2 = str;
        if (str2.length() == 0) {
            showMessageAndFinish("资源链接错误");
            return;
        }
        ((JGMediaPlayer) findViewById(ViewIds.player)).release();
        ((JGMediaPlayer) findViewById(ViewIds.player)).setUp(str2, true, "");
        ((JGMediaPlayer) findViewById(ViewIds.player)).hideLoadingView(false);
        ((JGMediaPlayer) findViewById(ViewIds.player)).setMediaPlayerListener(new JGMediaPlayer.MediaPlayerListener() {
            // Only four callbacks act. Being prepared and screen taps start the controls hide
            // timer, a speed tap opens the speed panel on its own timer, and a player error
            // finishes the activity with the player's message.
            @Override
            public void onPrepare() {
            }

            @Override
            public void onPrepared() {
                scheduleTopBarHide();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onError(String message) {
                showMessageAndFinish(message);
            }

            @Override
            public void onScreenClick() {
                scheduleTopBarHide();
                // Called after scheduleTopBarHide, so the timer is restarted twice; removeMessages
                // leaves only one pending hide.
                setControlsHidden(false);
            }

            @Override
            public void onSpeedClick() {
                FrameLayout flSpeed = (FrameLayout) findViewById(ViewIds.flSpeed);
                flSpeed.setVisibility(0);
                scheduleSpeedPanelHide();
            }

            @Override
            public void onProgressUpdate(int progress, String totalTime, String currentTime) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Removing message 0 before posting means only one hide is pending, and it runs 3000 ms after
     * the last call. For example, taps at 0 s and 2 s hide the controls at 5 s, not 3 s.
     */
    public final void scheduleTopBarHide() {
        this.controlsHideHandler.removeMessages(0);
        this.controlsHideHandler.sendEmptyMessageDelayed(0, 3000L);
    }

    /**
     * Same debounce as scheduleTopBarHide but on message 1, so the speed panel and the controls
     * time out independently.
     */
    public final void scheduleSpeedPanelHide() {
        this.controlsHideHandler.removeMessages(1);
        this.controlsHideHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    public void onDestroy() {
        // Dropping every queued message first keeps delayed hide messages from touching views
        // after the activity is destroyed.
        this.controlsHideHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        ((JGMediaPlayer) findViewById(ViewIds.player)).getGSYVideoManager().stop();
    }

    @Override
    public void onStop() {
        // Pauses the video whenever the activity leaves the screen; a later return does not resume
        // it here.
        super.onStop();
        ((JGMediaPlayer) findViewById(ViewIds.player)).onVideoPause();
    }
}
