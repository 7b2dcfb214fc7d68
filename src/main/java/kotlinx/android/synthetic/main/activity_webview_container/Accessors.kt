// Kotlin Android Extensions accessors for R.layout.activity_webview_container (the compiler plugin does not exist for this build)
package kotlinx.android.synthetic.main.activity_webview_container

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.ui.media.AudioPlayerView
import com.jalroria.lib.wvsupport.BridgeWebView
import `in`.srain.cube.views.ptr.PtrFrameLayout

/**
 * These getters look the view up again on each read and need the activity's content view to hold
 * each ID with the declared class, else the read throws.
 */
val Activity.nav_bar: ConstraintLayout get() = findViewById(R.id.nav_bar)
val Activity.btn_back: ImageView get() = findViewById(R.id.btn_back)
val Activity.tv_left: TextView get() = findViewById(R.id.tv_left)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_right: TextView get() = findViewById(R.id.tv_right)
/**
 * The PtrFrameLayout import wraps in in backticks because in is a Kotlin keyword used here as a
 * package name.
 */
val Activity.pfl_webview: PtrFrameLayout get() = findViewById(R.id.pfl_webview)
/**
 * Resolves to com.jalroria.lib.wvsupport.BridgeWebView, so the layout must declare that class
 * under this ID.
 */
val Activity.wv: BridgeWebView get() = findViewById(R.id.wv)
val Activity.fl_video: FrameLayout get() = findViewById(R.id.fl_video)
val Activity.audioView: AudioPlayerView get() = findViewById(R.id.audioView)
