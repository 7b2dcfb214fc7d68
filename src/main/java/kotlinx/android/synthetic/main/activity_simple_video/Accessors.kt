// Kotlin Android Extensions accessors for R.layout.activity_simple_video (the compiler plugin does not exist for this build)
package kotlinx.android.synthetic.main.activity_simple_video

import android.app.Activity
import android.view.View
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.picture.BYSimpleVideoPlayer

val Activity.simple_video: BYSimpleVideoPlayer get() = findViewById(R.id.simple_video)
val Activity.v_status: View get() = findViewById(R.id.v_status)
