/*
 * Non-cancelable dialog showing a share prompt with a share button and a close icon. Share
 * notifies the optional listener and then dismisses; close only dismisses.
 */
package app.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroria.app.jigou.R;

import app.homework.ViewIds;

/**
 * Share comment dialog.
 * */
public final class ShareCommentDialog extends Dialog {

    public ShareCommentDialog(Context context) {
        super(context);
    }

    /**
     * 分享事件回调。
     * */
    public ShareCommentListener listener;

    /**
     * Returns this for chaining; with a null listener, share just closes the dialog.
     */
    public final ShareCommentDialog setShareListener(ShareCommentListener onShareCommentDialogClickListener) {
        this.listener = onShareCommentDialogClickListener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside taps do not close the dialog, so only the share button or the
        // close icon dismisses it.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog background.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.dialog_share_course_comment);
        ((TextView) findViewById(ViewIds.bth_share_course_comment)).setOnClickListener(v -> onShareClick(this, v));
        ((ImageView) findViewById(ViewIds.iv_dialog_share_comment_close)).setOnClickListener(v -> onCloseClick(this, v));
    }

    public static final void onShareClick(ShareCommentDialog dialog, View view) {
        // The listener is read at click time, so one set after the dialog is shown still applies.
        final ShareCommentListener linister = dialog.listener;
        if (linister != null) {
            linister.onShare();
        }
        dialog.dismiss();
    }

    public static final void onCloseClick(ShareCommentDialog dialog, View view) {
        dialog.dismiss();
    }

    public interface ShareCommentListener {
        void onShare();
    }
}
