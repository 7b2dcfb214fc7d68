package app.webview.bridge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalroria.lib.biz.webview.impl.CommonJSInterface;

import app.webview.R;
import m.Unit;
import m.q.b.Function1;
import m.q.c.Intrinsics;

public final class PermissionAlertDialog extends Dialog {
    public final CommonJSInterface.CheckPermissionPara permissionData;
    public final m.q.b.Function1<Integer, Unit> listener;

    public PermissionAlertDialog(Context context, CommonJSInterface.CheckPermissionPara checkPermissionPara, m.q.b.Function1<? super Integer, Unit> function1) {
        super(context);
        Intrinsics.f(context, "context");
        Intrinsics.f(checkPermissionPara, "permissionData");
        this.permissionData = checkPermissionPara;
        this.listener = (Function1<Integer, Unit>) function1;
    }

    @Override // android.app.Dialog
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.biz_webview_permission_alert_dialog);
        TextView textView = (TextView) findViewById(R.id.title);
        Intrinsics.b(textView, "tvTitle");
        textView.setText(this.permissionData.getTitle());
        TextView contentView = (TextView) findViewById(R.id.content);
        Intrinsics.b(contentView, "tvContent");
        contentView.setText(this.permissionData.getContent());
        ((TextView) findViewById(R.id.tv_deny)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Function1 callback = PermissionAlertDialog.this.listener;
                if (callback != null) {
                    // 0: the user denied the permission
                    Unit result = (Unit) callback.invoke(0);
                }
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
                PermissionAlertDialog.this.dismiss();
            }
        });
    }
}
