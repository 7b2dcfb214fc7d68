/*
 * Keeps a single loading dialog in a static field and shows or closes it for any activity.
 * showLoading always closes the tracked dialog first, then inflates a layout with a looping GIF
 * and optional text, builds a non-cancelable AlertDialog, stores it and shows it. dismissCurrent
 * hides and dismisses the stored dialog and clears the field. The static methods on the outer
 * class forward to a shared Companion instance.
 */
package j.d.a.b.i.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.course.CourseDrawables;
import app.course.GuideLayouts;
import app.onlineclass.res.AppStyle;
import app.course.ViewIds;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

/**
 * 加载框管理
 */
public final class LoadingDialogManager {
    /**
     * 当前加载框
     */
    public static Dialog currentDialog;

    /**
     * Shared instance through which the static shortcuts reach the showLoading and dismissCurrent
     * logic.
     */
    public static final Companion Companion = new Companion();

    public static void showLoading(Activity activity) {
        // The shortcut always hides the loading text.
        Companion.showLoading(activity, false);
    }

    public static void dismissCurrent() {
        Companion.dismissCurrent();
    }


    public static final Dialog getCurrentDialog() {
        return currentDialog;
    }

    public static final void setCurrentDialog(Dialog currentDialog) {
        LoadingDialogManager.currentDialog = currentDialog;
    }



    public static final class Companion {

        /**
         * 关闭加载框
         */
        public final void dismissCurrent() {
            Dialog dialog = getCurrentDialog();
            if (dialog != null) {
                dialog.hide();

            }
            Dialog dialog2 = getCurrentDialog();
            if (dialog2 != null) {
                dialog2.dismiss();
            }

            // Cleared after dismissal, so a second call finds nothing and does nothing.
            setCurrentDialog(null);

        }

        /**
         * 显示加载框
         */
        public final void showLoading(Activity context, boolean showText) {
            // Closes any dialog still tracked, so at most one loading dialog is held at a time and
            // the old one is not left on screen without a reference.
            dismissCurrent();
            View v = LayoutInflater.from(context).inflate(GuideLayouts.view_classroom_course_loading_dialog_layout,
                    null);
            TextView tvLoading = v.findViewById(ViewIds.tv_loading);
            // showText only toggles the text view; its content comes from the layout.
            tvLoading.setVisibility(showText ? View.VISIBLE : View.GONE);
            // Glide animates the GIF into the image view and ties the load to the activity's
            // lifecycle.
            Glide.with(context).asGif().load(CourseDrawables.gif_course_loading)
                    .into((ImageView) v.findViewById(ViewIds.img_loading));
            AlertDialog.Builder builder = new AlertDialog.Builder(context, AppStyle.CommonDialogStyle);
            builder.setView(v);
            LoadingDialogManager.setCurrentDialog(builder.create());
            Dialog currentDialog = LoadingDialogManager.getCurrentDialog();
            if (currentDialog != null) {
                // With touch-outside and back-key cancel both off, the dialog closes only through
                // dismissCurrent.
                currentDialog.setCanceledOnTouchOutside(false);
            }
            Dialog currentDialog2 = LoadingDialogManager.getCurrentDialog();
            if (currentDialog2 != null) {
                currentDialog2.setCancelable(false);
            }
            Dialog currentDialog3 = LoadingDialogManager.getCurrentDialog();
            if (currentDialog3 != null) {
                currentDialog3.show();
            }

        }

        public static void showLoading(Companion companion, Activity activity, boolean z, int i2, Object obj) {
            boolean z2 = z;
            // Bit 2 of i2 replaces z with false: i2 of 2 gives false whatever z is, while i2 of 0
            // keeps z.
            if ((i2 & 2) != 0) {
                z2 = false;
            }
            companion.showLoading(activity, z2);
        }

        public Companion() {
        }
    }




}
