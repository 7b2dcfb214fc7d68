/*
 * Plays one remote video full screen in a GSY player view, taking the video address and title from
 * the launch parameters. onCreate sets up a full-screen window with sensor-driven rotation, checks
 * the url, resolves it through EnvConfig.toStaticUrl, starts playback and then sizes the
 * status-bar spacer and the control-bar padding. onConfigurationChanged redoes that sizing
 * whenever the orientation changes. The player follows the activity lifecycle: it resumes in
 * onResume, pauses in onStop and is released in onDestroy.
 */
package com.jalroria.app.jigou.picture

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import app.common.util.DisplayUtils
import app.config2.EnvConfig
import app.homework.dipToPx
import app.config2.getStringParam

import com.jalroria.app.common.JalroRiaBaseActivity
import com.jalroria.app.jigou.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

import kotlinx.android.synthetic.main.activity_simple_video.*

class SimpleVideoActivity : JalroRiaBaseActivity(), View.OnClickListener {

    override fun isContentInsetEnabled(): Boolean = false

    override fun isLightStatusBar(): Boolean = false
    override fun isNavigationBarTranslucent(): Boolean = true
    private fun playVideo(url: String, title: String) {
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
        GSYVideoManager.instance().isNeedMute = false
        // Controls hide after 5000 ms without any interaction.
        simple_video.setDismissControlTime(5000)
        // The back button sits inside the player's own layout, so it is looked up on simple_video,
        // and its clicks reach onClick, which finishes the activity.
        simple_video.findViewById<ImageView>(R.id.back).setOnClickListener(this)
        simple_video.playUrl(url, title)
    }

    private fun adjustLayoutPadding() {
        // Makes the v_status spacer as tall as the system status bar and gives both control bars
        // 30 dp of side padding, the same values as the portrait branch of onConfigurationChanged.
        val layoutParams = v_status.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height = DisplayUtils.DeviceIdHelper.getStatusBarHeight(this)
        v_status.layoutParams = layoutParams
        simple_video.topLayout.setPadding(dipToPx(30f), 0, dipToPx(30f), 0)
        simple_video.bottomLayout.setPadding(dipToPx(30f), 0, dipToPx(30f), 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val layoutParams = v_status.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.height= when(newConfig.orientation){
            Configuration.ORIENTATION_PORTRAIT->{
                simple_video.topLayout.setPadding(dipToPx(30f), 0, dipToPx(30f), 0)
                simple_video.bottomLayout.setPadding(dipToPx(30f), 0, dipToPx(30f), 0)
                DisplayUtils.DeviceIdHelper.getStatusBarHeight(this)
            }
            else -> {
                // In landscape the left padding grows to 50 dp while the right padding stays at 30
                // dp, and the spacer shrinks to 1 px.
                simple_video.topLayout.setPadding(dipToPx(50f), 0, dipToPx(30f), 0)
                simple_video.bottomLayout.setPadding(dipToPx(50f), 0, dipToPx(30f), 0)
                1
            }
         }
        v_status.layoutParams = layoutParams

        super.onConfigurationChanged(newConfig)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The window flags and the no-title feature have to be set before setContentView installs
        // the layout.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_video)
        val url = getStringParam("url") ?: ""
        Log.d("TAG", "onCreate: url  $url")
        // A missing or empty url shows a message and closes the screen before any player setup
        // runs.
        if(url.isEmpty()){
            showMessageAndFinish("参数异常")
            return
        }
        val title = getStringParam("title") ?: ""
        playVideo(EnvConfig.toStaticUrl(url), title)
        adjustLayoutPadding()
    }



    override fun onDestroy() {
        super.onDestroy()
        simple_video.release()
    }

    override fun onResume() {
        super.onResume()
        simple_video.onVideoResume()
    }

    override fun onStop() {
        super.onStop()
        simple_video.onVideoPause()
    }
}
