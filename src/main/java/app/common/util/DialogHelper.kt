package app.common.util

import android.app.Activity
import android.app.AlertDialog
import android.widget.Toast

/**
 * Messages that explain a refusal to the user.
 */
object DialogHelper {
    /**
     * A long toast, so it stays readable while the caller opens the system settings page.
     */
    @JvmStatic
    fun showMessage(activity: Activity, message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * A dialog with the message and one button that closes it.
     */
    @JvmStatic
    fun showDialog(activity: Activity, message: String?) {
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
