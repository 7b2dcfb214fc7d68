/*
 * Non-cancelable confirmation dialog with a title, a subtitle and two buttons, configured through
 * chainable setters and reporting the choice to a QuitEditListener. The setters only store fields,
 * and onCreate reads them once when the dialog is first created, so they must be called before
 * show() to take effect. Each button calls its static handler, which notifies the listener if one
 * is set and then dismisses the dialog.
 */
package app.course;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalroria.app.jigou.R;

import app.homework.ViewIds;

public final class QuitEditDialog extends Dialog {
    public QuitEditListener listener;
    public String title;
    public String subTitle;
    public String cancelText;
    public String leaveText;

    public QuitEditDialog(Context context) {
        super(context);
        // The title defaults to empty and the subtitle to a fixed message; both button labels stay
        // null, which keeps the text defined in the layout.
        title = "";
        subTitle = "已将你编辑的内容自动保存，确定要退出编辑页面么";
    }

    /**
     * Static, with the dialog passed in; the listener is read at click time, so a setListener call
     * made after show still applies.
     */
    public static final void onContinueClicked(QuitEditDialog dialog, View it) {
        QuitEditListener quitEditListener = dialog.listener;
        if (quitEditListener != null) {
            quitEditListener.onCancelQuit();
        }
        dialog.dismiss();
    }

    public static final void onQuitClicked(QuitEditDialog dialog, View it) {
        QuitEditListener quitEditListener = dialog.listener;
        if (quitEditListener != null) {
            quitEditListener.onConfirmQuit();
        }
        dialog.dismiss();
    }

    public final QuitEditDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public final QuitEditDialog setLeaveText(String leaveText) {
        this.leaveText = leaveText;
        return this;
    }

    public final QuitEditDialog setListener(QuitEditListener onQuitDialogClickListener) {
        this.listener = onQuitDialogClickListener;
        return this;
    }

    public final QuitEditDialog setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }

    public final QuitEditDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so the user must choose one of
        // the two buttons.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background means only the layout's own background is drawn.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // The content must be set before the findViewById calls below, which would otherwise
        // return null.
        setContentView(R.layout.dialog_assign_homework_quit);
        ((TextView) findViewById(ViewIds.dialog_title_title)).setText(this.title);
        ((TextView) findViewById(ViewIds.dialog_title_subtitle)).setText(this.subTitle);
        if (this.leaveText != null) {
            ((TextView) findViewById(ViewIds.homework_button_quit)).setText(this.leaveText);
        }
        if (this.cancelText != null) {
            ((TextView) findViewById(ViewIds.homework_button_continue)).setText(this.cancelText);
        }
        ((TextView) findViewById(ViewIds.homework_button_continue)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuitEditDialog.onContinueClicked(QuitEditDialog.this, view);
            }
        });
        ((TextView) findViewById(ViewIds.homework_button_quit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                QuitEditDialog.onQuitClicked(QuitEditDialog.this, view);
            }
        });
    }

    public interface QuitEditListener {
        void onCancelQuit();

        void onConfirmQuit();
    }
}
