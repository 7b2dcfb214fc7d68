/*
 * Hosts two TopVideoWindowView panes, video_master and video_vice, inflated from a portrait or
 * landscape layout that the constructor's orientation argument selects once. setMasterLayout and
 * setViceLayout only store a layout mode and local-video flag; the values reach a pane when
 * setMasterDeviceVideoInfo or setViceDeviceVideoInfo runs, so the layout must be set first.
 * Control events from both panes are relayed to one ControlClickListener, and most other methods
 * apply the same call to one pane or to both.
 */
package com.evlevia.app.onlineClass.ui.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.onlineclass.res.R
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo
import io.agora.rtc2.RtcEngine

class MasterViceVideoWindowView : LinearLayout {
    /**
     * Set only by inflateLayout and used as the sole source of the vertical flag.
     */
    private var orientation = Configuration.ORIENTATION_PORTRAIT
    private var masterDeviceInfo: DeviceVideoInfo? = null
    /**
     * Layout modes passed to applyVideoType; 4 is used until setMasterLayout or setViceLayout
     * stores another value.
     */
    private var masterLayoutMode = 4
    private var viceLayoutMode = 4
    private var vertical = true
    private var masterLocalVideo = false
    private var viceLocalVideo = false
    /**
     * Read when each pane event fires, not when the relays are installed, so it can be set or
     * replaced at any time; while it is null, events are dropped.
     */
    private var controlListener: ControlClickListener? = null

    /**
     * The only constructor takes an explicit orientation and no AttributeSet, so this view is
     * created from code rather than from an XML layout.
     */
    constructor(context: Context, orientation: Int) : super(context) {
        inflateLayout(context, orientation)
    }

    private fun inflateLayout(context: Context, orientation: Int) {
        this.orientation = orientation
        val from = LayoutInflater.from(context)
        // Any value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, selects the
        // horizontal layout.
        val layoutResId: Int = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            R.layout.view_online_class_video_ver_window_layout
        } else {
            R.layout.view_online_class_video_hor_window_layout
        }
        from.inflate(
            layoutResId,
            this, true
        )
    }

    /**
     * Calls reset() on the master pane first, then on the vice pane.
     */
    fun refreshWindows() {
        refreshMasterWindow()
        refreshViceWindow()
    }

    fun refreshMasterWindow() {
        findViewById<TopVideoWindowView>(R.id.video_master).reset()
    }

    fun refreshViceWindow() {
        findViewById<TopVideoWindowView>(R.id.video_vice).reset()
    }

    /**
     * 设置主窗的video视图布局方式
     */
    fun setMasterLayout(layoutMode: Int, isLocalVideo: Boolean) {
        masterLayoutMode = layoutMode
        // Recomputed from the stored orientation, which only inflateLayout sets, so vertical never
        // changes after construction.
        vertical = orientation == Configuration.ORIENTATION_PORTRAIT
        masterLocalVideo = isLocalVideo
    }

    /**
     * 设置副窗的video视图布局方式
     */
    fun setViceLayout(layoutMode: Int, isLocalVideo: Boolean) {
        viceLayoutMode = layoutMode
        vertical = orientation == Configuration.ORIENTATION_PORTRAIT
        viceLocalVideo = isLocalVideo
    }

    /**
     * Gives both panes the same width and height; the casts need each pane's parent to be a
     * LinearLayout.
     */
    fun setWindowSize(width: Int, height: Int) {
        var lp: LayoutParams = findViewById<TopVideoWindowView>(R.id.video_master).layoutParams as LayoutParams
        lp.width = width
        lp.height = height
        findViewById<TopVideoWindowView>(R.id.video_master).layoutParams = lp

        lp = findViewById<TopVideoWindowView>(R.id.video_vice).layoutParams as LayoutParams
        lp.width = width
        lp.height = height
        findViewById<TopVideoWindowView>(R.id.video_vice).layoutParams = lp
    }

    fun resetMasterVideo() {
        findViewById<TopVideoWindowView>(R.id.video_master).show()
    }

    fun resetViceVideo() {
        findViewById<TopVideoWindowView>(R.id.video_vice).show()
    }

    fun setMasterMuted(muted: Boolean) {
        findViewById<TopVideoWindowView>(R.id.video_master).updateAudioMuteState(muted)
    }

    fun setViceMuted(muted: Boolean) {
        findViewById<TopVideoWindowView>(R.id.video_vice).updateAudioMuteState(muted)
    }

    /**
     * Both panes receive the same Activity, as setRtcEngine does with the engine.
     */
    fun setActivity(activity: Activity) {
        findViewById<TopVideoWindowView>(R.id.video_master).setActivity(activity)
        findViewById<TopVideoWindowView>(R.id.video_vice).setActivity(activity)
    }

    fun setControlClickListener(l: ControlClickListener?) {
        controlListener = l
    }

    /**
     * Applies the stored mode and local flag before the data, then installs a new relay listener
     * on every call.
     */
    fun setMasterDeviceVideoInfo(info: DeviceVideoInfo?) {
        masterDeviceInfo = info

        // 应用主窗布局方式
        findViewById<TopVideoWindowView>(R.id.video_master).applyVideoType(masterLayoutMode, vertical)
        findViewById<TopVideoWindowView>(R.id.video_master).setLocalVideo(masterLocalVideo)
        findViewById<TopVideoWindowView>(R.id.video_master).setDeviceVideoData(masterDeviceInfo)
        // Each pane callback goes to a differently named ControlClickListener method:
        // onReverseCamera to onFullscreen, onMirrorVideo to onVideoSwitch, disableCamera to
        // onVideoRefresh, enableCamera to onSpeakerToggle, disableMicrophone to onMasterTap,
        // enableMicrophone to onVideoMuteToggle, onPublishVideo to onMicToggle, and onFullScreen
        // to onCameraToggle.
        findViewById<TopVideoWindowView>(R.id.video_master).setControlClickListener(object : TopVideoWindowView.ControlListener {
            override fun onReverseCamera(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onFullscreen(deviceVideoInfo)
            }

            override fun onMirrorVideo(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onVideoSwitch(deviceVideoInfo)
            }

            override fun disableCamera(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onVideoRefresh(deviceVideoInfo)
            }

            override fun enableCamera(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onSpeakerToggle(deviceVideoInfo)
            }

            override fun disableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onMasterTap(deviceVideoInfo)
            }

            override fun enableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onVideoMuteToggle(deviceVideoInfo)
            }

            override fun onPublishVideo(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onMicToggle(deviceVideoInfo)
            }

            override fun onFullScreen(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onCameraToggle(deviceVideoInfo)
            }
        })
    }

    fun setMasterVideoInfo(text: String) {
        findViewById<TopVideoWindowView>(R.id.video_master).setVideoInfo(text)
    }

    fun setRtcEngine(rtcEngine: RtcEngine) {
        findViewById<TopVideoWindowView>(R.id.video_master).setRtcEngine(rtcEngine)
        findViewById<TopVideoWindowView>(R.id.video_vice).setRtcEngine(rtcEngine)
    }

    /**
     * Unlike the master variant, the info is passed straight to the pane and not kept in a field.
     */
    fun setViceDeviceVideoInfo(info: DeviceVideoInfo?) {
        // 应用副窗布局方式
        findViewById<TopVideoWindowView>(R.id.video_vice).applyVideoType(viceLayoutMode, vertical)
        findViewById<TopVideoWindowView>(R.id.video_vice).setLocalVideo(viceLocalVideo)
        findViewById<TopVideoWindowView>(R.id.video_vice).setDeviceVideoData(info)
        // Only three vice events are relayed: onReverseCamera to onViceTap, enableMicrophone to
        // onVideoSelect, and onFullScreen to onHangup. Together with the master's eight, each of
        // the 11 interface methods is reached from exactly one pane event.
        findViewById<TopVideoWindowView>(R.id.video_vice).setControlClickListener(object : TopVideoWindowView.ControlListener {
            override fun onReverseCamera(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onViceTap(deviceVideoInfo)
            }

            override fun enableMicrophone(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onVideoSelect(deviceVideoInfo)
            }

            override fun onFullScreen(deviceVideoInfo: DeviceVideoInfo) {
                controlListener?.onHangup(deviceVideoInfo)
            }

            // These five events from the vice window are dropped.
            override fun onMirrorVideo(deviceVideoInfo: DeviceVideoInfo) {}
            override fun disableCamera(deviceVideoInfo: DeviceVideoInfo) {}
            override fun disableMicrophone(deviceVideoInfo: DeviceVideoInfo) {}
            override fun enableCamera(deviceVideoInfo: DeviceVideoInfo) {}
            override fun onPublishVideo(deviceVideoInfo: DeviceVideoInfo) {}
        })
    }

    fun setViceVideoInfo(text: String) {
        findViewById<TopVideoWindowView>(R.id.video_vice).setVideoInfo(text)
    }

    /**
     * Writes the same text into both panes, master first.
     */
    fun setVideoNicknameInfo(text: String) {
        setMasterVideoInfo(text)
        setViceVideoInfo(text)
    }

    /**
     * The forwarders here always pass the non-null value they receive.
     */
    interface ControlClickListener {
        /**
         * Which pane event triggers each method is defined only by the relays in
         * setMasterDeviceVideoInfo and setViceDeviceVideoInfo, not by these names.
         */
        fun onMasterTap(data: DeviceVideoInfo)
        fun onViceTap(data: DeviceVideoInfo)
        fun onCameraToggle(data: DeviceVideoInfo)
        fun onMicToggle(data: DeviceVideoInfo)
        fun onSpeakerToggle(data: DeviceVideoInfo)
        fun onVideoSelect(data: DeviceVideoInfo)
        fun onVideoRefresh(data: DeviceVideoInfo)
        fun onVideoSwitch(data: DeviceVideoInfo)
        fun onHangup(data: DeviceVideoInfo)
        fun onFullscreen(data: DeviceVideoInfo)
        fun onVideoMuteToggle(data: DeviceVideoInfo)
    }
}
