/*
 * A general confirm dialog with a title, a subtitle, cancel and confirm buttons and a close icon.
 * Callers chain the setters, each of which returns the dialog, and then show it. onCreate copies
 * the strings into the views and wires the three controls. Each control calls its matching
 * listener method if a listener is set, then dismisses. Text set after the dialog is created does
 * not reach the views, since only onCreate copies it.
 */
package app.ui.dialog.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

public final class CommonTwoButtonDialog extends Dialog {
    /**
     * All texts default to empty strings, so any part left unset shows blank.
     */
    public String cancelText = "";
    public String confirmText = "";
    /**
     * Optional; with none set, the three controls only dismiss.
     */
    public DialogListener listener;
    public String subTitle = "";
    public String title = "";

    /**
     * One method per control; the dialog dismisses itself after the call, so implementations need
     * not.
     */
    public interface DialogListener {
        void onCancel();

        void onClose();

        void onConfirm();
    }

    public CommonTwoButtonDialog(Context context) {
        super(context);
    }

    /**
     * The listener runs before dismiss, so it sees the dialog still showing.
     */
    public static final void handleCancel(final CommonTwoButtonDialog commonTwoButtonDialog, View view) {
        DialogListener dialogListener = commonTwoButtonDialog.listener;
        if (dialogListener != null) {
            dialogListener.onCancel();
        }
        commonTwoButtonDialog.dismiss();
    }

    public static final void handleConfirm(final CommonTwoButtonDialog commonTwoButtonDialog, View view) {
        DialogListener dialogListener = commonTwoButtonDialog.listener;
        if (dialogListener != null) {
            dialogListener.onConfirm();
        }
        commonTwoButtonDialog.dismiss();
    }

    public static final void handleClose(final CommonTwoButtonDialog commonTwoButtonDialog, View view) {
        DialogListener dialogListener = commonTwoButtonDialog.listener;
        if (dialogListener != null) {
            dialogListener.onClose();
        }
        commonTwoButtonDialog.dismiss();
    }

    public final CommonTwoButtonDialog setCancelText(String title) {
        this.cancelText = title;
        return this;
    }

    public final CommonTwoButtonDialog setListener(DialogListener dialogListener) {
        this.listener = dialogListener;
        return this;
    }

    public final CommonTwoButtonDialog setConfirmText(String title) {
        this.confirmText = title;
        return this;
    }

    public final CommonTwoButtonDialog setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public final CommonTwoButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The back button cannot close it, so a user can only leave through one of the three
        // controls.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(LayoutRes.view_online_class_common_dialog_style_two);
        ((TextView) findViewById(ViewIds.tv_title)).setText(this.title);
        ((TextView) findViewById(ViewIds.tv_sub_title)).setText(this.subTitle);
        ((TextView) findViewById(ViewIds.tv_cancel)).setText(this.cancelText);
        ((TextView) findViewById(ViewIds.tv_enter)).setText(this.confirmText);
        ((TextView) findViewById(ViewIds.tv_cancel)).setOnClickListener(view -> handleCancel(this, view));
        ((TextView) findViewById(ViewIds.tv_enter)).setOnClickListener(view -> handleConfirm(this, view));
        ((ImageView) findViewById(ViewIds.img_close)).setOnClickListener(view -> handleClose(this, view));
    }
}
