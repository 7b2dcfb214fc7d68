/*
 * Handles the cancelAccount result for a confirmation dialog. On success it dismisses the dialog
 * and opens the activity's finish dialog through the static helper. On error it runs the base
 * class handling first, then only dismisses the dialog, so the user stays on the cancellation
 * screen. The observer keeps references to both the dialog and the activity for as long as it
 * stays registered.
 */
package com.jalroria.app.jigou.account.ui.setting;

import android.app.AlertDialog;

import app.network.error.ApiErrorObserver;

public final class CancelAccountResultObserver extends ApiErrorObserver<String> {

    public final AlertDialog dialog;
    public final CancelAccountActivity activity;

    public CancelAccountResultObserver(final AlertDialog dialog,
                                       final CancelAccountActivity activity) {
        super();
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onData(String bean) {
        dialog.dismiss();
        CancelAccountActivity.openFinishDialog(activity);
    }

    @Override
    public void onOtherError(int code, String errMsg) {
        super.onOtherError(code, errMsg);
        dialog.dismiss();
    }
}
