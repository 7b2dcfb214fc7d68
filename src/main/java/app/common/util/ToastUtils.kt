/*
 * Every method ends in Toast.makeText on the application context. showToast, showText and
 * showShort are the text show under other names, showRes is the resource one, and showLongText
 * alone uses the long duration.
 */
package app.common.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts from any Context; the Application context is used so a toast can outlive its screen.
 */
object ToastUtils {
    @JvmStatic
    fun show(context: Context, text: CharSequence?) {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) {
        // resId must name a string resource: makeText resolves it at once and throws
        // Resources.NotFoundException for an id that names none.
        Toast.makeText(context.applicationContext, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun showText(context: Context, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun showShort(context: Context, text: CharSequence?) = show(context, text)

    @JvmStatic
    fun showRes(context: Context, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showLongText(context: Context, text: CharSequence?) {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_LONG).show()
    }
}
