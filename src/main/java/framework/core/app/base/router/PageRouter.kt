package framework.core.app.base.router

import android.content.Context
import app.router2.UriRouter

/**
 * Opens a page by its URL through the app's router.
 */
class PageRouter {
    companion object {
        fun open(context: Context, url: String) {
            UriRouter.openUri(context, url)
        }
    }
}
