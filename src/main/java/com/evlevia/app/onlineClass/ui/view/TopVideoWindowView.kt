/*
 * Shows one participant's video in a card with three alternative control bars (tablet, phone and
 * big), reflects that participant's camera, microphone and sharing state, and reports control taps
 * to a ControlListener. The host first supplies the RtcEngine, the activity, the listener and
 * localVideo, picks a layout with applyVideoType, and then pushes data through setDeviceVideoData,
 * which renders the surface and starts a two-second signal polling loop on SignalHandler. Taps on
 * the card go through a GestureDetector that toggles controlsVisible, and updateControlBars turns
 * that flag, isPhone and bigType into bar visibility. Every icon click flips the icon's selected
 * state and forwards the stored DeviceVideoInfo. The lifecycle observer clears both handlers when
 * the activity is destroyed.
 */
package com.evlevia.app.onlineClass.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.rtm.DeviceVideoInfo

import io.agora.rtc2.RtcEngine

import app.config2.dpToPx
import app.storage.LogUtil
import app.onlineclass.lib.core.R
import app.media.util.VideoCanvasHelper

/**
 * Kotlin runs the property initializers, including gestureDetector, signalHandler and
 * lifecycleObserver, after the super call but before each secondary constructor's body. The values
 * that readAttributes reads from XML therefore replace the field defaults such as videoType = 4.
 */
class TopVideoWindowView : LinearLayout {

    /**
     * When true, the view starts GONE after inflation and is hidden again whenever
     * setDeviceVideoData receives null. It is set from the autoGoneWithData attribute or by the
     * host.
     */
    var autoGone = false

    /**
     * Tracks whether the control bar for the current mode should show. Single taps toggle it, the
     * five-second task clears it, and updateControlBars reads it.
     */
    private var controlsVisible = false
    /**
     * Chooses between the local and the remote surface setup in setUpVideo. It only takes effect
     * the next time setUpVideo runs.
     */
    private var localVideo = false

    /**
     * Host activity whose content frame holds the more-actions overlay. While it is null,
     * showMoreMenu does nothing.
     */
    private var activity: Activity? = null
    /**
     * Data for the participant currently shown. Every control click handler does nothing while it
     * is null, and the signal loop skips its update.
     */
    private var deviceVideoInfo: DeviceVideoInfo? = null
    /**
     * Engine that setUpVideo uses to attach the surface. Until setRtcEngine is called, no video is
     * rendered.
     */
    private var rtcEngine: RtcEngine? = null

    private var controlClickListener: ControlListener? = null

    /**
     * Layout code that selects a branch in applyVideoType, showMoreMenu and setDeviceVideoData.
     * Types 3, 4, 8 and 9 also make the gesture detector ignore taps.
     */
    private var videoType: Int = 4

    /**
     * Main-looper handler that only carries the pending auto-hide task for the controls. It is
     * cleared on every single tap and on destroy.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * Picks the phone bar over the tablet bar when bigType is NO. It defaults to true here, but
     * readAttributes sets it to false when an XML attribute set lacks isPhone.
     */
    var isPhone = true
    /**
     * Any value other than NO routes updateControlBars to the big bar. Types 10 to 13 also compare
     * it with BIG to choose which big icon to hide.
     */
    var bigType: BigType = BigType.NO

    /**
     * This code-only path reads no attributes, so videoType stays 4, isPhone stays true, and
     * autoGone and localVideo stay false.
     */
    constructor(context: Context) : super(context) {
        inflateLayout(context)
    }

    /**
     * Inflation also reads the CommonViewStyle attributes here, so XML values win over the field
     * defaults.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        inflateLayout(context, attr)
    }

    constructor(context: Context, attr: AttributeSet, i: Int) : super(context, attr, i) {
        inflateLayout(context, attr)
    }

    /**
     * Built during property initialization, so it exists before inflateLayout binds onCardTouch,
     * which feeds it every card touch event.
     */
    private val gestureDetector: GestureDetector = createGestureDetector()

    /**
     * The detector separates single taps from double taps, so a double tap never also toggles the
     * controls.
     */
    private fun createGestureDetector(): GestureDetector {
        return GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // A double tap runs the phone full-screen click listener through callOnClick.
                // callOnClick invokes the listener even when that icon or the phone bar is hidden,
                // so the listener receives onFullScreen on tablets too when data is present.
                override fun onDoubleTap(event: MotionEvent): Boolean {
                    // Types 3, 4, 8 and 9 ignore taps on the video
                    if (videoType == 3
                        ||  videoType == 4
                        ||  videoType == 8
                        ||  videoType == 9) {
                        // The tap is consumed without any effect for the tap-ignoring types.
                        return true
                    }
                    findViewById<ImageView>(R.id.img_full_screen_phone).callOnClick()
                    return super.onDoubleTap(event)
                }

                // This fires only once the detector has ruled out a second tap, so a double tap
                // does not flash the controls.
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    if (videoType == 3
                        ||  videoType == 4
                        ||  videoType == 8
                        ||  videoType == 9) {
                        return true
                    }
                    // The flag is flipped and applied at once. Showing or hiding depends only on
                    // the previous state, not on which bar is involved.
                    controlsVisible = !controlsVisible
                    updateControlBars()
                    // Dropping any pending hide task first leaves at most one timer. For example,
                    // a tap at 0 s shows the bar, a tap at 2 s hides it and cancels the old timer,
                    // and a tap at 3 s shows it again until 8 s.
                    uiHandler.removeCallbacksAndMessages(null)
                    // Hide the controls again after five seconds
                    uiHandler.postDelayed({
                        // The check stops the timer from turning controls back on if they were
                        // already hidden by another path, such as a tap or updateControlBars after
                        // a state change.
                        if (controlsVisible) {
                            controlsVisible = !controlsVisible
                            updateControlBars()
                        }
                    }, 5000)
                    return super.onSingleTapUp(event)
                }
            },
        )
    }

    /**
     * A selected camera icon means the camera is on. The icon starts selected from inflateLayout,
     * so the first click deselects it and sends disableCamera, and the second click sends
     * enableCamera. Only this tablet icon flips; the phone and big icons resync on the next
     * setDeviceVideoData.
     */
    private fun onCameraSwitcherClick(view: View?) {
        deviceVideoInfo?.let { info ->
            with(findViewById<ImageView>(R.id.img_camera_switcher)) { isSelected = !isSelected }
            findViewById<ImageView>(R.id.img_camera_switcher).let {
                if (!it.isSelected) {
                    controlClickListener?.disableCamera(info)
                } else {
                    controlClickListener?.enableCamera(info)
                }
            }
        }
    }

    /**
     * Passes the stored data straight to onReverseCamera, which the listener may leave as its
     * empty default. No icon state changes.
     */
    private fun onReverseCameraClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onReverseCamera(info)
        }
    }

    /**
     * A selected microphone icon means audio is on, matching updateAudioMuteState, which deselects
     * it when muted. A click that leaves the icon selected sends enableMicrophone, otherwise it
     * sends disableMicrophone.
     */
    private fun onMicrophoneClick(view: View?) {
        deviceVideoInfo?.let { info ->
            with(findViewById<ImageView>(R.id.img_microphone)) { isSelected = !isSelected }
            findViewById<ImageView>(R.id.img_microphone).let {
                if (it.isSelected) {
                    controlClickListener?.enableMicrophone(info)
                } else {
                    controlClickListener?.disableMicrophone(info)
                }
            }
        }
    }

    /**
     * Stateless forward, so repeated taps each reach onMirrorVideo. Whether mirroring is on or off
     * is tracked only by the listener.
     */
    private fun onMirrorVideoClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onMirrorVideo(info)
        }
    }

    /**
     * Forwards to onPublishVideo, which has an empty default body in ControlListener.
     */
    private fun onPublishVideoClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onPublishVideo(info)
        }
    }

    /**
     * Also reached from a double tap through the phone full-screen icon, which leads to the same
     * onFullScreen call.
     */
    private fun onFullScreenClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onFullScreen(info)
        }
    }

    /**
     * Same camera logic as the tablet icon, applied to the phone bar's own icon. The other bars
     * keep their state until data is set again.
     */
    private fun onCameraSwitcherPhoneClick(view: View?) {
        deviceVideoInfo?.let { info ->
            with(findViewById<ImageView>(R.id.img_camera_switcher_phone)) { isSelected = !isSelected }
            findViewById<ImageView>(R.id.img_camera_switcher_phone).let {
                if (!it.isSelected) {
                    controlClickListener?.disableCamera(info)
                } else {
                    controlClickListener?.enableCamera(info)
                }
            }
        }
    }

    /**
     * Phone copy of the microphone toggle. showMoreMenu copies this icon's state into the menu row
     * for type 5.
     */
    private fun onMicrophonePhoneClick(view: View?) {
        deviceVideoInfo?.let { info ->
            with(findViewById<ImageView>(R.id.img_microphone_phone)) { isSelected = !isSelected }
            findViewById<ImageView>(R.id.img_microphone_phone).let {
                if (it.isSelected) {
                    controlClickListener?.enableMicrophone(info)
                } else {
                    controlClickListener?.disableMicrophone(info)
                }
            }
        }
    }

    /**
     * Phone mirror icon; the call is identical to the tablet one.
     */
    private fun onMirrorVideoPhoneClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onMirrorVideo(info)
        }
    }

    /**
     * Phone publish icon; it forwards the same stored data.
     */
    private fun onPublishVideoPhoneClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onPublishVideo(info)
        }
    }

    /**
     * This listener is also the target of the double-tap callOnClick.
     */
    private fun onFullScreenPhoneClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onFullScreen(info)
        }
    }

    /**
     * Opens the more-actions overlay, which needs setActivity to have been called. Types 1 and 5
     * on phone are the only layouts that make this button visible.
     */
    private fun onMorePhoneClick(view: View?) {
        showMoreMenu()
    }


    /**
     * Big-bar copy of the camera toggle. A selected icon means the camera is on.
     */
    private fun onCameraSwitcherBigClick(view: View?) {
        deviceVideoInfo?.let { info ->
            with(findViewById<ImageView>(R.id.img_camera_switcher_big)) { isSelected = !isSelected }
            findViewById<ImageView>(R.id.img_camera_switcher_big).let {
                if (!it.isSelected) {
                    controlClickListener?.disableCamera(info)
                } else {
                    controlClickListener?.enableCamera(info)
                }
            }
        }
    }

    /**
     * Big-bar reverse icon; applyVideoType shows it only for type 10.
     */
    private fun onReverseCameraBigClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onReverseCamera(info)
        }
    }

    /**
     * Big-bar microphone toggle. Of the big-bar types, only type 12 makes this icon visible.
     */
    private fun onMicrophoneBigClick(view: View?) {
        deviceVideoInfo?.let { info ->

            with(findViewById<ImageView>(R.id.img_microphone_big)) { isSelected = !isSelected }
            findViewById<ImageView>(R.id.img_microphone_big).let {
                if (it.isSelected) {
                    controlClickListener?.enableMicrophone(info)
                } else {
                    controlClickListener?.disableMicrophone(info)
                }
            }
        }
    }

    /**
     * Big-bar mirror icon. Types 10 to 13 always make it visible.
     */
    private fun onMirrorVideoBigClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onMirrorVideo(info)
        }
    }

    /**
     * Big-bar publish icon. It ends visible in types 10 to 13 after their later visibility lines
     * run.
     */
    private fun onPublishVideoBigClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onPublishVideo(info)
        }
    }

    /**
     * Big-bar full-screen icon. Types 10 to 13 all end with it GONE.
     */
    private fun onFullScreenBigClick(view: View?) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onFullScreen(info)
        }
    }

    /**
     * The menu row carries its own selected state, copied from the tablet camera icon when the
     * menu opens for type 1. Flipping it does not touch any bar icon.
     */
    private fun onCameraSwitchMenuClick(moreActionsMenu: View, view: View?) {
        deviceVideoInfo?.let { info ->
            with(moreActionsMenu.findViewById<LinearLayout>(R.id.ll_camera_switch)) { isSelected = !isSelected }
            moreActionsMenu.findViewById<LinearLayout>(R.id.ll_camera_switch).let {
                if (!it.isSelected) {
                    controlClickListener?.disableCamera(info)
                } else {
                    controlClickListener?.enableCamera(info)
                }
            }
        }
        // This runs outside the null check, so the menu closes after a row tap even when no data
        // is present.
        removeViewFromParent(moreActionsMenu)
    }

    /**
     * The row only forwards the call, then closes the menu.
     */
    private fun onReverseCameraMenuClick(
        moreActionsMenu: View,
        view: View?,
    ) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onReverseCamera(info)
        }
        removeViewFromParent(moreActionsMenu)
    }

    /**
     * The menu mirror row behaves like the bar mirror icons and then dismisses the overlay.
     */
    private fun onMirrorMenuClick(
        moreActionsMenu: View,
        view: View?,
    ) {
        deviceVideoInfo?.let { info ->
            controlClickListener?.onMirrorVideo(info)
        }
        removeViewFromParent(moreActionsMenu)
    }

    /**
     * The row's image starts with the phone microphone icon's state for type 5. Selected after the
     * flip means enableMicrophone; the bar icons are left as they were.
     */
    private fun onMicrophoneMenuClick(
        moreActionsMenu: View,
        view: View?,
    ) {
        deviceVideoInfo?.let { info ->
            with(moreActionsMenu.findViewById<ImageView>(R.id.img_more_microphone)) { isSelected = !isSelected }
            moreActionsMenu.findViewById<ImageView>(R.id.img_more_microphone).let {
                if (it.isSelected) {
                    controlClickListener?.enableMicrophone(info)
                } else {
                    controlClickListener?.disableMicrophone(info)
                }
            }
        }
        removeViewFromParent(moreActionsMenu)
    }

    /**
     * Bound to the menu root, so a tap on the overlay outside its rows removes the overlay.
     * Nothing happens if it was already detached.
     */
    private fun detachView(
        moreActionsContainer: View?,
        view: View,
    ) {
        if (moreActionsContainer != null) {
            moreActionsContainer.parent?.let { parent ->
                (parent as ViewGroup).removeView(moreActionsContainer)
            }
        }
    }

    /**
     * The view is looked up on each access, and the RTC surface is placed inside it by setUpVideo.
     */
    private val videoContainer: FrameLayout
        private get() {
            return findViewById<FrameLayout>(R.id.videoContainer)
        }

    /**
     * Returning true swallows every card touch, so the detector sees nothing and taps do not
     * toggle controls. clearVideoAndHideBars installs it, and bindClickListeners replaces it.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun consumeTouch(v: View, event: MotionEvent): Boolean = true

    /**
     * Every event goes to the detector. Returning false lets the card's normal touch handling run
     * too.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun onCardTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        gestureDetector.onTouchEvent(event)
        return false
    }

    /**
     * Setting a click listener makes the card clickable, so it claims ACTION_DOWN and keeps
     * receiving the rest of the gesture, which onCardTouch passes to the detector.
     */
    private fun consumeClick(view: View) = Unit

    /**
     * Attaches the local or remote surface for the participant's rtcId into videoContainer.
     * Nothing happens until an engine has been set.
     */
    private fun setUpVideo(info: DeviceVideoInfo) {
        rtcEngine?.let {
            if (localVideo) {
                VideoCanvasHelper.instance.setupLocalSurfaceVideo(
                    it,
                    info.rtmUser.rtcId,
                    videoContainer,
                    context,
                    2,
                )
            } else {
                VideoCanvasHelper.instance.setupRemoteSurfaceVideo(
                    it,
                    info.rtmUser.rtcId,
                    videoContainer,
                    context,
                    2,
                )
            }
        }
    }

    /**
     * Inflates the layout into this view (attachToRoot = true), then reads attributes, applies
     * autoGone, marks every camera and microphone icon as on, and binds listeners. The attributes
     * must be read before the autoGone check because XML can set autoGone.
     */
    fun inflateLayout(
        context: Context,
        set: AttributeSet? = null,
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_video_window_view, this, true)

        readAttributes(context, set)

        // Only the XML value can be true at this point, since a host setter cannot run before
        // construction ends.
        if (autoGone) {
            visibility = View.GONE
        }

        // All six icons start selected so that the first click on any of them reports a turn-off,
        // until setDeviceVideoData syncs them with real state.
        findViewById<ImageView>(R.id.img_camera_switcher).isSelected = true
        findViewById<ImageView>(R.id.img_camera_switcher_phone).isSelected = true
        findViewById<ImageView>(R.id.img_camera_switcher_big).isSelected = true
        findViewById<ImageView>(R.id.img_microphone).isSelected = true
        findViewById<ImageView>(R.id.img_microphone_phone).isSelected = true
        findViewById<ImageView>(R.id.img_microphone_big).isSelected = true

        bindClickListeners()
    }

    /**
     * With a null set it returns at once, leaving every field at its current value.
     */
    fun readAttributes(
        context: Context,
        set: AttributeSet?,
    ) {
        if (set == null) {
            return
        }
        // The TypedArray has to be recycled once read, which happens after the last get call.
        val attributes = context.obtainStyledAttributes(set, R.styleable.CommonViewStyle)
        // Default 4 is one of the tap-ignoring types, with no control bars from applyVideoType.
        videoType = attributes.getInt(R.styleable.CommonViewStyle_topVideoWindowViewVideoType, 4)
        autoGone = attributes.getBoolean(R.styleable.CommonViewStyle_autoGoneWithData, false)
        localVideo = attributes.getBoolean(R.styleable.CommonViewStyle_localVideo, false)
        // A missing attribute gives false here, unlike the field default of true used by the
        // code-only constructor.
        isPhone = attributes.getBoolean(R.styleable.CommonViewStyle_isPhone, false)
        attributes.getString(R.styleable.CommonViewStyle_deviceTxt)
        attributes.recycle()
    }

    /**
     * Removes the surface, stops signal polling, hides all three bars and hides the view whatever
     * autoGone says. controlsVisible is left unchanged, so the next updateControlBars may show a
     * bar again.
     */
    fun reset() {
        findViewById<FrameLayout>(R.id.videoContainer).removeAllViews()
        stopSignalPolling()
        findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.control_bar_big).visibility = View.GONE
        visibility = View.GONE
    }

    /**
     * Casts the parent to ViewGroup and removes the view. It does nothing for a null or already
     * detached view.
     */
    fun removeViewFromParent(view: View?) {
        view?.apply {
            parent?.let {
                (it as ViewGroup).removeView(view)
            }
        }
    }

    /**
     * Unlike reset, this keeps polling running and the view visible. The card also ignores all
     * touches until bindClickListeners runs again, for example through applyVideoType.
     */
    fun clearVideoAndHideBars() {
        findViewById<FrameLayout>(R.id.videoContainer).removeAllViews()
        findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.control_bar_big).visibility = View.GONE
        findViewById<CardView>(R.id.card_view).setOnTouchListener { v, event -> consumeTouch(v, event) }
    }

    /**
     * Rebinds listeners, which restores card touch after show(), and stores type, phone and
     * bigType before the per-type layout work. The final updateControlBars then overrides the
     * tablet and phone bar visibility from controlsVisible. For example, with type 1, phone = true
     * and controlsVisible = false, both bars end GONE and only the icon choices inside them
     * persist.
     */
    fun applyVideoType(
        type: Int,
        phone: Boolean,
        bigType: BigType = BigType.NO,
    ) {

        bindClickListeners()
        videoType = type
        isPhone = phone
        this.bigType = bigType

        // The more button is hidden first, so it only shows for the phone branches of types 1 and
        // 5.
        findViewById<ImageView>(R.id.img_more_phone).visibility = View.GONE

        // Types 7 and any value without a branch change no views here; only the stored fields and
        // the bars from updateControlBars change.
        when (type) {
            // Type 1 shrinks the sharing flag and, on phone, keeps publish, full screen and more
            // while the camera controls move into the more menu. The tablet bar shows everything
            // except the microphone, with zero right margins.
            1 -> {

                // The LayoutParams object is edited and then assigned back, so the view requests a
                // new layout with the 3 dp margins.
                findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams.also {
                    (it as RelativeLayout.LayoutParams).topMargin = dpToPx(context, 3f)
                    it.rightMargin = dpToPx(context, 3f)
                    findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams = it
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<View>(R.id.v_dot)
                        .apply {
                            // The dot is resized to 4 × 4 dp through its LinearLayout params,
                            // which assumes its parent inside the flag is a LinearLayout.
                            this.layoutParams.also { lp ->
                                (lp as LinearLayout.LayoutParams).width = dpToPx(this@TopVideoWindowView.context, 4f)
                                lp.height = dpToPx(this@TopVideoWindowView.context, 4f)
                                this.layoutParams = lp
                            }
                        }
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<TextView>(R.id.tv_projection).setTextSize(9f)
                }

                if (phone) {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_camera_switcher_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_mirror_video_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_microphone_phone).visibility = View.GONE

                    findViewById<ImageView>(R.id.img_publish_video_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_full_screen_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_more_phone).visibility = View.VISIBLE

                    // Tightens the info label margins to 4 dp on all sides for the phone layout.
                    findViewById<TextView>(R.id.tv_video_info0).layoutParams.also { rl ->
                        (rl as RelativeLayout.LayoutParams).setMargins(dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f))
                        findViewById<TextView>(R.id.tv_video_info0).layoutParams = rl
                    }
                } else {

                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_microphone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_camera_switcher).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_reversal_camera).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_mirror_video).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_publish_video).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_full_screen).visibility = View.VISIBLE

                    findViewById<ImageView>(R.id.img_full_screen).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = 0
                        findViewById<ImageView>(R.id.img_full_screen).layoutParams = lp
                    }

                    findViewById<ImageView>(R.id.img_publish_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = 0
                        findViewById<ImageView>(R.id.img_publish_video).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_mirror_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = 0
                        findViewById<ImageView>(R.id.img_mirror_video).layoutParams = lp
                    }
                }
                // Every branch except 8 and 9 ends the same way, and those two clear the
                // background first.
                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }

            // Type 2 on phone shows mirror, publish and full screen with no more button. On
            // tablet, reverse and microphone are INVISIBLE rather than GONE, so they keep their
            // space, and the remaining icons get 8 dp right margins.
            2 -> {

                findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams.also {
                    (it as RelativeLayout.LayoutParams).topMargin = dpToPx(context, 3f)
                    it.rightMargin = dpToPx(context, 3f)
                    findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams = it
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<View>(R.id.v_dot)
                        .apply {
                            this.layoutParams.also { lp ->
                                (lp as LinearLayout.LayoutParams).width = dpToPx(this@TopVideoWindowView.context, 4f)
                                lp.height = dpToPx(this@TopVideoWindowView.context, 4f)
                                this.layoutParams = lp
                            }
                        }
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<TextView>(R.id.tv_projection).setTextSize(9f)
                }

                if (phone) {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_camera_switcher_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_microphone_phone).visibility = View.GONE

                    findViewById<ImageView>(R.id.img_mirror_video_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_publish_video_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_full_screen_phone).visibility = View.VISIBLE

                    findViewById<ImageView>(R.id.img_more_phone).visibility = View.GONE
                } else {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_camera_switcher).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_reversal_camera).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.img_microphone).visibility = View.INVISIBLE

                    findViewById<ImageView>(R.id.img_full_screen).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_full_screen).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_publish_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_publish_video).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_mirror_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_mirror_video).layoutParams = lp
                    }
                }
                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }

            // Types 3 and 4 show no control bar at all, and taps are ignored for them. Only the
            // info label is styled: 4 dp and 9 sp on phone, 6 dp and 12 sp on tablet.
            3, 4 -> {
                findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null

                // The cast assumes the info label sits in a RelativeLayout; other parents would
                // throw ClassCastException.
                val layoutParams = findViewById<TextView>(R.id.tv_video_info0).layoutParams as RelativeLayout.LayoutParams
                if (phone) {
                    layoutParams.setMargins(dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f))
                    findViewById<TextView>(R.id.tv_video_info0).setTextSize(9f)
                } else {
                    layoutParams.setMargins(dpToPx(context, 6f), dpToPx(context, 6f), dpToPx(context, 6f), dpToPx(context, 6f))
                    findViewById<TextView>(R.id.tv_video_info0).setTextSize(12f)
                }
                findViewById<TextView>(R.id.tv_video_info0).layoutParams = layoutParams
            }

            // Type 5 matches type 1 on phone, but its more menu offers microphone and mirror
            // instead of the camera rows. The tablet bar shows the microphone with an 8 dp margin,
            // while the camera switcher stays gone and reverse stays invisible.
            5 -> {
                findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams.also {
                    (it as RelativeLayout.LayoutParams).topMargin = dpToPx(context, 3f)
                    it.rightMargin = dpToPx(context, 3f)
                    findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams = it
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<View>(R.id.v_dot)
                        .apply {
                            this.layoutParams.also { lp ->
                                (lp as LinearLayout.LayoutParams).width = dpToPx(this@TopVideoWindowView.context, 4f)
                                lp.height = dpToPx(this@TopVideoWindowView.context, 4f)
                                this.layoutParams = lp
                            }
                        }
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<TextView>(R.id.tv_projection).setTextSize(9f)
                }

                if (phone) {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_camera_switcher_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_mirror_video_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_microphone_phone).visibility = View.GONE

                    findViewById<ImageView>(R.id.img_publish_video_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_full_screen_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_more_phone).visibility = View.VISIBLE

                    findViewById<TextView>(R.id.tv_video_info0).layoutParams.also { rl ->
                        (rl as RelativeLayout.LayoutParams).setMargins(dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f))
                        findViewById<TextView>(R.id.tv_video_info0).layoutParams = rl
                    }
                } else {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_camera_switcher).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_reversal_camera).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.img_microphone).visibility = View.VISIBLE

                    findViewById<ImageView>(R.id.img_full_screen).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_full_screen).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_publish_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_publish_video).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_mirror_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_mirror_video).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_microphone).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_microphone).layoutParams = lp
                    }
                }
                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }

            // Type 6 matches type 2 except that the phone layout also sets the info label margins
            // to 4 dp.
            6 -> {
                findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams.also {
                    (it as RelativeLayout.LayoutParams).topMargin = dpToPx(context, 3f)
                    it.rightMargin = dpToPx(context, 3f)
                    findViewById<View>(R.id.top_window_sharing_screen_flag).layoutParams = it
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<View>(R.id.v_dot)
                        .apply {
                            this.layoutParams.also { lp ->
                                (lp as LinearLayout.LayoutParams).width = dpToPx(this@TopVideoWindowView.context, 4f)
                                lp.height = dpToPx(this@TopVideoWindowView.context, 4f)
                                this.layoutParams = lp
                            }
                        }
                    findViewById<View>(R.id.top_window_sharing_screen_flag).findViewById<TextView>(R.id.tv_projection).setTextSize(9f)
                }

                if (phone) {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_camera_switcher_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_microphone_phone).visibility = View.GONE

                    findViewById<ImageView>(R.id.img_mirror_video_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_publish_video_phone).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.img_full_screen_phone).visibility = View.VISIBLE

                    findViewById<ImageView>(R.id.img_more_phone).visibility = View.GONE

                    findViewById<TextView>(R.id.tv_video_info0).layoutParams.also { rl ->
                        (rl as RelativeLayout.LayoutParams).setMargins(dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f), dpToPx(context, 4f))
                        findViewById<TextView>(R.id.tv_video_info0).layoutParams = rl
                    }
                } else {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_camera_switcher).visibility = View.GONE
                    findViewById<ImageView>(R.id.img_reversal_camera).visibility = View.INVISIBLE
                    findViewById<ImageView>(R.id.img_microphone).visibility = View.INVISIBLE

                    findViewById<ImageView>(R.id.img_full_screen).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_full_screen).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_publish_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_publish_video).layoutParams = lp
                    }
                    findViewById<ImageView>(R.id.img_mirror_video).layoutParams.also { lp ->
                        (lp as ConstraintLayout.LayoutParams).rightMargin = dpToPx(context, 8f)
                        findViewById<ImageView>(R.id.img_mirror_video).layoutParams = lp
                    }
                }
                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }

            // Type 8 hides the whole video area and shows a fixed waiting text in tv_device_txt
            // instead. Taps are ignored, and setDeviceVideoData resets the view if shared data
            // arrives for this type.
            8 -> {
                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
                findViewById<RelativeLayout>(R.id.rl_video_container).visibility = View.GONE
                findViewById<TextView>(R.id.tv_device_txt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_device_txt).text = "\u7b49\u5f85\u5b66\u751f\u8fdb\u5165"
            }
            // Same as type 8 but with a different fixed waiting text.
            9 -> {
                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
                findViewById<RelativeLayout>(R.id.rl_video_container).visibility = View.GONE
                findViewById<TextView>(R.id.tv_device_txt).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_device_txt).text = "\u7b49\u5f85\u8001\u5e08\u8fdb\u5165"
            }

            // Type 10 uses the big bar with camera switch, reverse, mirror and publish. The later
            // lines override the bigType check, so publish ends visible and full screen ends gone
            // for either bigType.
            10 -> {
                findViewById<TextView>(R.id.tv_video_info0).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_microphone_big).visibility = View.GONE
                if (bigType == BigType.BIG) {
                    findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.GONE
                }
                findViewById<ImageView>(R.id.img_camera_switcher_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_reversal_camera_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_microphone_big).visibility = View.GONE
                findViewById<ImageView>(R.id.img_mirror_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE


                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }

            // Type 11 leaves only mirror and publish on the big bar. As in type 10, the closing
            // lines decide the final publish and full-screen state.
            11 -> {
                findViewById<TextView>(R.id.tv_video_info0).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_camera_switcher_big).visibility = View.GONE
                findViewById<ImageView>(R.id.img_reversal_camera_big).visibility = View.GONE
                findViewById<ImageView>(R.id.img_microphone_big).visibility = View.GONE
                if (bigType == BigType.BIG) {
                    findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.GONE
                }
                findViewById<ImageView>(R.id.img_mirror_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE


                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }

            // Type 12 shows microphone, mirror and publish on the big bar. It is the only big type
            // whose microphone icon is visible, and setDeviceVideoData syncs its mute state.
            12 -> {
                findViewById<TextView>(R.id.tv_video_info0).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_microphone_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_camera_switcher_big).visibility = View.GONE
                findViewById<ImageView>(R.id.img_reversal_camera_big).visibility = View.GONE
                if (bigType == BigType.BIG) {
                    findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.GONE
                }
                findViewById<ImageView>(R.id.img_mirror_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE


                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }

            // Type 13 sets the same big-bar icons as type 11 in this code.
            13 -> {
                findViewById<TextView>(R.id.tv_video_info0).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_camera_switcher_big).visibility = View.GONE
                findViewById<ImageView>(R.id.img_reversal_camera_big).visibility = View.GONE
                findViewById<ImageView>(R.id.img_microphone_big).visibility = View.GONE
                if (bigType == BigType.BIG) {
                    findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.GONE
                }
                findViewById<ImageView>(R.id.img_mirror_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_publish_video_big).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.img_full_screen_big).visibility = View.GONE


                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            }
        }
        // Applies controlsVisible to the bars last, so per-type bar visibility stays in place only
        // for the big bar when bigType is NO.
        updateControlBars()
    }

    /**
     * Inflates a full-screen overlay into the activity content frame, configures its rows for the
     * current type, wires the row clicks and positions the panel beside this view. Only types 1
     * and 5 adjust the rows; other types keep the layout's defaults.
     */
    fun showMoreMenu() {
        activity?.let { act ->
            val moreActionsMenu = act.layoutInflater.inflate(R.layout.view_online_class_teacher_master_window_more_action, null)
            // Adding the overlay to android.R.id.content lays it over the activity's whole content
            // area, which lets a tap on its root act as dismissal.
            act.findViewById<FrameLayout>(android.R.id.content).addView(moreActionsMenu)
            moreActionsMenu.setOnClickListener { view -> detachView(moreActionsMenu, view) }

            when (videoType) {
                1 -> {
                    // The row copies the tablet camera icon's state even in phone mode. The three
                    // camera icons agree after each setDeviceVideoData, but a tap on one bar can
                    // make them differ.
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_camera_switch).let {
                        it.isSelected = findViewById<ImageView>(R.id.img_camera_switcher).isSelected
                        it.visibility = View.VISIBLE
                    }
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_reverse_camera).visibility = View.VISIBLE
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_mirror_mirror).visibility = View.VISIBLE
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_more_microphone).visibility = View.GONE
                }

                5 -> {
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_camera_switch).visibility = View.GONE
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_reverse_camera).visibility = View.GONE
                    moreActionsMenu.findViewById<ImageView>(R.id.img_more_microphone).let {
                        // The row copies the phone microphone icon's state.
                        it.isSelected = findViewById<ImageView>(R.id.img_microphone_phone).isSelected
                    }
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_more_microphone).visibility = View.VISIBLE
                    moreActionsMenu.findViewById<LinearLayout>(R.id.ll_mirror_mirror).visibility = View.VISIBLE
                }
            }

            // All four rows get listeners regardless of visibility, and each one closes the
            // overlay after acting.
            moreActionsMenu.findViewById<LinearLayout>(R.id.ll_camera_switch).setOnClickListener { onCameraSwitchMenuClick(moreActionsMenu, it) }
            moreActionsMenu.findViewById<LinearLayout>(R.id.ll_reverse_camera).setOnClickListener { onReverseCameraMenuClick(moreActionsMenu, it) }
            moreActionsMenu.findViewById<LinearLayout>(R.id.ll_mirror_mirror).setOnClickListener { onMirrorMenuClick(moreActionsMenu, it) }
            moreActionsMenu.findViewById<LinearLayout>(R.id.ll_more_microphone).setOnClickListener { onMicrophoneMenuClick(moreActionsMenu, it) }

            // Place the menu to the right of this view, level with the "more" button
            moreActionsMenu.findViewById<LinearLayout>(R.id.ll_container).run {
                // The container's params are assumed to be ConstraintLayout params, since the
                // panel sits in a ConstraintLayout.
                val lp: ConstraintLayout.LayoutParams = layoutParams as ConstraintLayout.LayoutParams
                val location = intArrayOf(0, 0)

                // Screen coordinates of the more button give the panel's vertical position.
                this@TopVideoWindowView.findViewById<ImageView>(R.id.img_more_phone).getLocationOnScreen(location)
                val top = location[1]

                // The panel starts 12 dp right of this view's width. For example, a width of 300
                // px at density 2 gives leftMargin = 300 + 24 = 324 px.
                lp.leftMargin = this@TopVideoWindowView.width + dpToPx(act, 12f)
                lp.topMargin = top
                layoutParams = lp
            }
        }
    }

    /**
     * Makes the view visible with an empty container and hidden bars. Card taps stay blocked until
     * applyVideoType or bindClickListeners rebinds them.
     */
    fun show() {
        visibility = View.VISIBLE
        clearVideoAndHideBars()
    }

    /**
     * Main-looper handler that drives the signal indicator. It is created during property
     * initialization.
     */
    private var signalHandler: SignalHandler = SignalHandler(Looper.getMainLooper())

    /**
     * Message 1 updates the signal view from txQuality and reschedules itself, so one message
     * keeps the loop alive. The loop keeps going even while deviceVideoInfo is null; it stops only
     * when messages are removed.
     */
    internal inner class SignalHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    deviceVideoInfo?.apply {
                        findViewById<NetworkSignalView>(R.id.top_video_window_network_signal_view).updateSignal(this.txQuality)
                    }
                    // Reposts every 2000 ms. For example, starting at 0 s gives updates at 0, 2, 4
                    // s and so on until stopSignalPolling runs.
                    sendEmptyMessageDelayed(1, 2000)
                }
            }
        }
    }

    /**
     * Removing pending messages first keeps repeated calls from running parallel loops. The first
     * update runs on the next loop turn, without the two-second wait.
     */
    fun startSignalPolling() {
        signalHandler.removeMessages(1)
        signalHandler.sendEmptyMessage(1)
    }

    /**
     * Clears every message and callback on this handler, which ends the loop.
     */
    fun stopSignalPolling() {
        signalHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Muted deselects all three microphone icons, meaning off, and swaps tv_video_info0 for
     * ll_video_info1. Unmuted reverses both. setVideoInfo writes the same text to both labels, so
     * the swap changes the look, not the text.
     */
    fun updateAudioMuteState(muted: Boolean) {
        if (muted) {
            findViewById<ImageView>(R.id.img_microphone).isSelected = false
            findViewById<ImageView>(R.id.img_microphone_phone).isSelected = false
            findViewById<ImageView>(R.id.img_microphone_big).isSelected = false

            findViewById<LinearLayout>(R.id.ll_video_info1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_video_info0).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.img_microphone).isSelected = true
            findViewById<ImageView>(R.id.img_microphone_phone).isSelected = true
            findViewById<ImageView>(R.id.img_microphone_big).isSelected = true

            findViewById<LinearLayout>(R.id.ll_video_info1).visibility = View.GONE
            findViewById<TextView>(R.id.tv_video_info0).visibility = View.VISIBLE
        }
    }

    /**
     * With bigType NO, for example, isPhone = true and controlsVisible = true show only the phone
     * bar, and controlsVisible = false hides both. With any other bigType, only the big bar can
     * show, following controlsVisible. The big bar is not touched when bigType is NO.
     */
    fun updateControlBars() {
        if (bigType == BigType.NO) {

            if (controlsVisible) {

                if (isPhone) {

                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
                }
            } else {
                findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
            }

        } else {
            findViewById<ConstraintLayout>(R.id.control_bar_tablet).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.control_bar_phone).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.control_bar_big).visibility = if (controlsVisible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Removing the observer before adding it keeps repeated calls from registering it twice.
     */
    fun bindLifecycle(activity: BaseActivity) {
        activity.lifecycle.removeObserver(lifecycleObserver)
        activity.lifecycle.addObserver(lifecycleObserver)
    }

    private val lifecycleObserver: LifecycleObserver =
        object : LifecycleObserver {
            // On destroy, both handlers are emptied so no queued signal update or auto-hide runs
            // after the activity is gone.
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy(owner: LifecycleOwner) {
                LogUtil.i("lifecycle", "onDestroy")
                stopSignalPolling()
                uiHandler.removeCallbacksAndMessages(null)
            }
        }

    /**
     * Hides only the tablet and phone full-screen icons, not the big one. A later applyVideoType
     * type 1 or 5 on phone makes the phone icon visible again.
     */
    fun hideFullScreenButtons() {
        findViewById<ImageView>(R.id.img_full_screen).setVisibility(View.GONE)
        findViewById<ImageView>(R.id.img_full_screen_phone).setVisibility(View.GONE)
    }

    /**
     * Called from inflateLayout and from every applyVideoType. Each setter replaces the previous
     * listener, so repeated calls do not stack handlers.
     */
    fun bindClickListeners() {

        // This replaces the touch-swallowing listener set by clearVideoAndHideBars, so taps reach
        // the gesture detector again.
        findViewById<CardView>(R.id.card_view).setOnTouchListener { v, event ->
            onCardTouch(v, event)
        }

        findViewById<CardView>(R.id.card_view).setOnClickListener { view ->
            consumeClick(view)
        }

        // Tablet bar listeners follow, then the phone bar, then the big bar; each icon routes to
        // its own handler.
        findViewById<ImageView>(R.id.img_camera_switcher).setOnClickListener { view ->
            onCameraSwitcherClick(view)
        }

        findViewById<ImageView>(R.id.img_reversal_camera).setOnClickListener { view ->
            onReverseCameraClick(view)
        }

        findViewById<ImageView>(R.id.img_microphone).setOnClickListener { view ->
            onMicrophoneClick(view)
        }

        findViewById<ImageView>(R.id.img_mirror_video).setOnClickListener { view ->
            onMirrorVideoClick(view)
        }

        findViewById<ImageView>(R.id.img_publish_video).setOnClickListener { view ->
            onPublishVideoClick(view)
        }

        findViewById<ImageView>(R.id.img_full_screen).setOnClickListener { view ->
            onFullScreenClick(view)
        }


        // The phone bar has no reverse-camera icon; that action is offered through the more menu
        // for type 1.
        findViewById<ImageView>(R.id.img_camera_switcher_phone).setOnClickListener { view ->
            onCameraSwitcherPhoneClick(view)
        }

        findViewById<ImageView>(R.id.img_microphone_phone).setOnClickListener { view ->
            onMicrophonePhoneClick(view)
        }

        findViewById<ImageView>(R.id.img_mirror_video_phone).setOnClickListener { view ->
            onMirrorVideoPhoneClick(view)
        }

        findViewById<ImageView>(R.id.img_publish_video_phone).setOnClickListener { view ->
            onPublishVideoPhoneClick(view)
        }

        findViewById<ImageView>(R.id.img_full_screen_phone).setOnClickListener { view ->
            onFullScreenPhoneClick(view)
        }

        // The more button opens the overlay through showMoreMenu.
        findViewById<ImageView>(R.id.img_more_phone).setOnClickListener { view ->
            onMorePhoneClick(view)
        }

        findViewById<ImageView>(R.id.img_camera_switcher_big).setOnClickListener { view ->
            onCameraSwitcherBigClick(view)
        }

        findViewById<ImageView>(R.id.img_reversal_camera_big).setOnClickListener { view ->
            onReverseCameraBigClick(view)
        }

        findViewById<ImageView>(R.id.img_microphone_big).setOnClickListener { view ->
            onMicrophoneBigClick(view)
        }

        findViewById<ImageView>(R.id.img_mirror_video_big).setOnClickListener { view ->
            onMirrorVideoBigClick(view)
        }

        findViewById<ImageView>(R.id.img_publish_video_big).setOnClickListener { view ->
            onPublishVideoBigClick(view)
        }

        findViewById<ImageView>(R.id.img_full_screen_big).setOnClickListener { view ->
            onFullScreenBigClick(view)
        }

    }

    /**
     * Required before showMoreMenu can show anything, since the overlay is added to this
     * activity's content frame.
     */
    fun setActivity(activity: Activity) {
        this.activity = activity
    }

    /**
     * A single listener receives every control action; setting another one replaces it.
     */
    fun setControlClickListener(controlOnClickListener: ControlListener) {
        controlClickListener = controlOnClickListener
    }

    /**
     * This is the main refresh point. It resyncs all three camera icons from the data, which
     * undoes any toggles made only on one bar or in the menu. It ends by restarting signal polling
     * when data is present.
     */
    fun setDeviceVideoData(rtmDevice: DeviceVideoInfo?) {
        // The data is stored before any branch so that click handlers and the signal loop see the
        // new participant, or see null.
        deviceVideoInfo = rtmDevice

        // Null data clears the video, stops polling and hides the view through reset.
        if (rtmDevice == null) {
            reset()
            if (autoGone) {
                visibility = View.GONE
            }
        } else {

            // Non-null data always makes the view visible, even after autoGone hid it.
            visibility = View.VISIBLE

            // An open camera syncs all three camera icons to on and hides the closed-camera marker
            // before any rendering.
            if (rtmDevice.isCameraOpen) {

                findViewById<ImageView>(R.id.img_camera_switcher).isSelected = true
                findViewById<ImageView>(R.id.img_camera_switcher_big).isSelected = true
                findViewById<ImageView>(R.id.img_camera_switcher_phone).isSelected = true
                findViewById<ImageView>(R.id.img_camera_close).visibility = View.GONE

                // Shared data renders for every type listed here. Types 7, 8, 9 and others go
                // through reset, which hides the view, although polling restarts below. For
                // example, type 8 with shared data ends GONE but polling.
                if (rtmDevice.isShared) {

                    when (videoType) {
                        1, 2, 3, 4, 10, 11, 12, 13, 5, 6 -> {
                            setUpVideo(rtmDevice)
                        }
                        else -> {
                            reset()
                        }
                    }
                } else {
                    // For unshared data the sharing flag is hidden before rendering. For types
                    // other than 3 and 4 the flag is set again from isShared further down.
                    findViewById<View>(R.id.top_window_sharing_screen_flag).visibility = View.GONE
                    setUpVideo(rtmDevice)
                }
            } else {
                // A closed camera syncs all three icons to off.
                findViewById<ImageView>(R.id.img_camera_switcher).isSelected = false
                findViewById<ImageView>(R.id.img_camera_switcher_big).isSelected = false
                findViewById<ImageView>(R.id.img_camera_switcher_phone).isSelected = false

                // The close marker is shown while the camera is closed, over the empty video
                // container.
                findViewById<ImageView>(R.id.img_camera_close).visibility = View.VISIBLE

                // Removing the surface leaves only the closed marker visible in the video area.
                findViewById<FrameLayout>(R.id.videoContainer).removeAllViews()
            }

            // Types 3 and 4 only clear the background and leave the sharing flag as it was. Every
            // other type shows the flag exactly when the data is shared.
            if (videoType == 4  ||  videoType == 3) {
                findViewById<RelativeLayout>(R.id.layout_top_video_window_content).background = null
            } else {
                findViewById<View>(R.id.top_window_sharing_screen_flag).visibility = if (rtmDevice.isShared) View.VISIBLE else View.GONE
            }

            // Mute state is synced only for types 5, 12, 1 and 2. Other types keep their
            // microphone icons and labels as they were.
            if (videoType == 5 || videoType == 12 || videoType == 1 || videoType == 2) {
                updateAudioMuteState(rtmDevice.isAudioMute)
            }
        }

        // With null data reset has stopped polling, and it stays stopped until data is set again.
        if (rtmDevice != null) {
            startSignalPolling()
        }
    }

    /**
     * The new value is read only by setUpVideo, so it takes effect on the next setDeviceVideoData.
     */
    fun setLocalVideo(localVideo: Boolean) {
        this.localVideo = localVideo
    }

    /**
     * Stores the engine for setUpVideo. It must be set before data arrives, or no surface is
     * attached.
     */
    fun setRtcEngine(rtcEngine: RtcEngine) {
        this.rtcEngine = rtcEngine
    }

    /**
     * Writes the same text to both info labels, so whichever label updateAudioMuteState shows
     * displays it.
     */
    fun setVideoInfo(s: String) {
        findViewById<TextView>(R.id.tv_video_info0).setText(s)
        findViewById<TextView>(R.id.tv_video_info1).setText(s)
    }

    /**
     * Every callback receives the DeviceVideoInfo stored when the tap happened. onReverseCamera
     * and onPublishVideo have empty default bodies, while the other six must be implemented.
     */
    interface ControlListener {
        fun disableCamera(deviceVideoInfo: DeviceVideoInfo)

        fun enableCamera(deviceVideoInfo: DeviceVideoInfo)

        fun disableMicrophone(deviceVideoInfo: DeviceVideoInfo)

        fun enableMicrophone(deviceVideoInfo: DeviceVideoInfo)

        fun onReverseCamera(deviceVideoInfo: DeviceVideoInfo) {}

        fun onMirrorVideo(deviceVideoInfo: DeviceVideoInfo)

        fun onPublishVideo(deviceVideoInfo: DeviceVideoInfo) {}

        fun onFullScreen(deviceVideoInfo: DeviceVideoInfo)

    }

    /**
     * NO routes updateControlBars to the tablet or phone bar, while BIG and PUBLISHING both use
     * the big bar. Types 10 to 13 in applyVideoType compare only with BIG.
     */
    enum class BigType {
        NO,
        BIG,
        PUBLISHING
    }
}
