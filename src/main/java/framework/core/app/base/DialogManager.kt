package framework.core.app.base

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Shows a message with a confirm button of the given text and a cancel button; the listener set last
 * hears which one was chosen (a dismissal by back counts as cancel).
 */
class DialogManager {
    companion object {
        interface OnDialogClickListener {
            fun onConfirm()
            fun onCancel()
        }

        private var onDialogClickListener: OnDialogClickListener? = null

        fun setOnDialogClickListener(listener: OnDialogClickListener?) {
            onDialogClickListener = listener
        }

        fun show(activity: Activity, content: String, submitText: String) {
            AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(submitText) { _, _ -> onDialogClickListener?.onConfirm() }
                .setNegativeButton(android.R.string.cancel) { _, _ -> onDialogClickListener?.onCancel() }
                .setOnCancelListener { onDialogClickListener?.onCancel() }
                .show()
        }
    }
}
