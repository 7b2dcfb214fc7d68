/*
 * Keeps at most one app-wide loading dialog in a static field. show closes any current one, builds
 * a non-cancelable dialog with an animated GIF and optional text, and shows it. dismiss hides the
 * dialog, dismisses it and forgets it. The outer static methods forward to the Companion instance,
 * which holds the logic.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.onlineclass.res.AppStyle;
import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoadingDialog {
    /**
     * Shared by all callers and activities; null when no loading dialog is open.
     */
    public static Dialog dialog;
    public static final Companion Companion = new Companion(null);

    public static final Dialog getDialog() {
        return dialog;
    }

    public static final void setDialog(Dialog dialog) {
        LoadingDialog.dialog = dialog;
    }

    /**
     * Shows the spinner with the text hidden.
     */
    public static void show(Activity activity) {
        Companion.show(activity, false);
    }

    public static void dismiss() {
        Companion.dismiss();
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Does nothing when no dialog is held; otherwise clears the field so the next show starts
         * fresh.
         */
        public final void dismiss() {
            if (LoadingDialog.getDialog() != null) {
                Dialog dialog = LoadingDialog.getDialog();
                if (dialog != null) {
                    dialog.hide();
                }
                Dialog dialog1 = LoadingDialog.getDialog();
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
                LoadingDialog.setDialog(null);
            }
        }

        // Replaces any open loading dialog; showText toggles the loading text
        public final void show(Activity activity, boolean showText) {
            // Closing the old dialog first keeps a second one from staying on screen with nothing
            // referencing it.
            dismiss();
            View inflate = LayoutInflater.from(activity).inflate(LayoutRes.view_loading_dialog_layout, null);
            ((TextView) inflate.findViewById(ViewIds.tv_loading)).setVisibility(showText ? View.VISIBLE : View.GONE);
            Glide.with(activity).asGif().load(DrawableRes.loading).into((ImageView) inflate.findViewById(ViewIds.img_loading));
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, AppStyle.CommonDialogStyle);
            builder.setView(inflate);
            LoadingDialog.setDialog(builder.create());
            Dialog dialog2 = LoadingDialog.getDialog();
            if (dialog2 != null) {
                // Neither outside touches nor the back button close it, so dismiss is the only way
                // to remove it.
                dialog2.setCanceledOnTouchOutside(false);
            }
            Dialog dialog3 = LoadingDialog.getDialog();
            if (dialog3 != null) {
                dialog3.setCancelable(false);
            }
            Dialog dialog4 = LoadingDialog.getDialog();
            if (dialog4 != null) {
                dialog4.show();
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Bit 2 of mask forces showText to false; mask 2 with showText true still hides the text.
         */
        public static void showDefault$default(Companion companion, Activity activity, boolean showText, int mask, Object marker) {
            if ((mask & 2) != 0) {
                showText = false;
            }
            companion.show(activity, showText);
        }
    }
}
