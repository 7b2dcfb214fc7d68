/*
 * Dialog that shows the title and content from a permission request and reports the user's choice.
 * The choice goes to an optional listener as 0 for the deny button or 1 for the open button.
 * Either button dismisses the dialog after the listener runs.
 */
package app.webview.bridge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalroria.lib.biz.webview.impl.CommonJSInterface;

import app.webview.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionAlertDialog extends Dialog {
    /**
     * Required; the constructor rejects null, and onCreate reads its title and content.
     */
    public final CommonJSInterface.CheckPermissionPara permissionData;
    /**
     * May be null. The buttons then only dismiss the dialog.
     */
    public final Function1<Integer, Unit> listener;

    public PermissionAlertDialog(Context context, CommonJSInterface.CheckPermissionPara checkPermissionPara, Function1<? super Integer, Unit> function1) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(checkPermissionPara, "permissionData");
        this.permissionData = checkPermissionPara;
        // Unchecked cast from the wildcard type. The dialog only ever invokes the listener with
        // the Integer values 0 and 1.
        this.listener = (Function1<Integer, Unit>) function1;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must provide the title, content, tv_deny and tv_open views. A missing title
        // or content fails the null checks below, and a missing button fails when its click
        // listener is set.
        setContentView(R.layout.biz_webview_permission_alert_dialog);
        TextView textView = (TextView) findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "tvTitle");
        textView.setText(this.permissionData.getTitle());
        TextView contentView = (TextView) findViewById(R.id.content);
        Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
        contentView.setText(this.permissionData.getContent());
        ((TextView) findViewById(R.id.tv_deny)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Function1 callback = PermissionAlertDialog.this.listener;
                if (callback != null) {
                    // 0: the user denied the permission
                    Unit result = (Unit) callback.invoke(0);
                }
                // Dismissal happens whether or not a listener exists, so the dialog always closes
                // on a tap.
                PermissionAlertDialog.this.dismiss();
            }
        });
        ((TextView) findViewById(R.id.tv_open)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Function1 callback = PermissionAlertDialog.this.listener;
                if (callback != null) {
                    // 1: the user chose to open the permission
                    Unit result = (Unit) callback.invoke(1);
                }
                // Runs after the listener, so the listener sees the dialog still showing.
                PermissionAlertDialog.this.dismiss();
            }
        });
    }
}
