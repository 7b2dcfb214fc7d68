package app.util

import android.content.Context
import android.widget.ImageView
import app.image.loader.ImageLoader
import com.jalroria.lib.biz.picture.engine.ImageEngine

/**
 * The picture selector's image engine: loads through the app's ImageLoader.
 */
object ImageEngineProvider {

    fun createEngine(): ImageEngine = object : ImageEngine {
        override fun loadImage(context: Context, url: String, imageView: ImageView) {
            ImageLoader.builder(context).url(url).into(imageView)
        }
    }
}
