/*
 * Dismisses the update dialog without starting a download.
 */
package com.jalroria.app.jigou.account.ui.setting

import android.content.DialogInterface

object CancelUpdateListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
