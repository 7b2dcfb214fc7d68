// Kotlin Android Extensions accessors for R.layout.activity_course_ppt (the compiler plugin does not exist for this build)
package kotlinx.android.synthetic.main.activity_course_ppt

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.course.widget.AudioAnimView
import com.jalroria.app.jigou.ui.media.JGMediaPlayer

/**
 * Each of these getters runs findViewById on every read against the activity's current content
 * view: a missing ID makes the non-null getter throw NullPointerException, and a view of another
 * class throws ClassCastException.
 */
val Activity.flStatus: FrameLayout get() = findViewById(R.id.flStatus)
val Activity.flVideo: FrameLayout get() = findViewById(R.id.flVideo)
val Activity.imgAudio: ImageView get() = findViewById(R.id.imgAudio)
val Activity.imgAudioAnim: AudioAnimView get() = findViewById(R.id.imgAudioAnim)
val Activity.imgBack: ImageView get() = findViewById(R.id.imgBack)
val Activity.imgClose: ImageView get() = findViewById(R.id.imgClose)
val Activity.imgNext: ImageView get() = findViewById(R.id.imgNext)
val Activity.imgPrev: ImageView get() = findViewById(R.id.imgPrev)
val Activity.llNetworkError: LinearLayout get() = findViewById(R.id.llNetworkError)
val Activity.llTop: LinearLayout get() = findViewById(R.id.llTop)
/**
 * Nothing is cached, so before a series of calls on the player read it once into a local instead
 * of repeating the lookup.
 */
val Activity.player: JGMediaPlayer get() = findViewById(R.id.player)
val Activity.rlCatalogue: RelativeLayout get() = findViewById(R.id.rlCatalogue)
val Activity.rlMiddle: RelativeLayout get() = findViewById(R.id.rlMiddle)
val Activity.rlRight: RelativeLayout get() = findViewById(R.id.rlRight)
val Activity.rvThumbList: RecyclerView get() = findViewById(R.id.rvThumbList)
val Activity.tvLoading: TextView get() = findViewById(R.id.tvLoading)
val Activity.tvPageNum: TextView get() = findViewById(R.id.tvPageNum)
val Activity.tvRefresh: TextView get() = findViewById(R.id.tvRefresh)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
/**
 * Typed as RecyclerView, so the layout's view under this ID must be a RecyclerView or a subclass
 * of it.
 */
val Activity.vp2: RecyclerView get() = findViewById(R.id.vp2)
