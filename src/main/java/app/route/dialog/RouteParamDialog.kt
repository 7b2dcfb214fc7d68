/*
 * Dialog for typing a router URI and opening it. Text preset through withText fills the input
 * field. Confirm routes to the trimmed entry and closes the dialog, or shows a toast when the
 * entry is empty.
 */
package app.route.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.router2.UriRouter
import app.route.LayoutRes
import app.route.ResourceIds

class RouteParamDialog(context: Context) : Dialog(context) {
    private var text: String? = null

    /**
     * Call this before the dialog is first shown, because the text is only applied in onCreate. It
     * returns this so calls can be chained.
     */
    fun withText(text: String): RouteParamDialog {
        this.text = text
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.dialog_route_para_input)
        // 设置 Dialog 的背景为透明
        val window = window
        window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Outside taps do not close the dialog; the cancel button and a successful jump dismiss
        // it.
        setCanceledOnTouchOutside(false)
        val tvCancel: TextView = findViewById(ResourceIds.tv_cancel)
        tvCancel.setOnClickListener {
            dismiss() // 关闭 Dialog
        }

        if (text != null) {
            val etName: EditText = findViewById(ResourceIds.et_url_input)
            etName.setText(text)
        }
        val tvConfirm: TextView = findViewById(ResourceIds.tv_jump)
        tvConfirm.setOnClickListener {
            val etName: EditText = findViewById(ResourceIds.et_url_input)
            // Trimming means input made only of spaces counts as empty.
            val url = etName.text.toString().trim()
            if (!TextUtils.isEmpty(url)) {
                UriRouter.openUri(context, url);
                dismiss() // 关闭 Dialog
            }else{
                Toast.makeText(context, "请输入跳转链接", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
