/*
 * Shows a dialog built from launch-intent extras and closes itself on either button. On confirm,
 * the optional target URL is opened through PageRouter before the activity finishes.
 */
package com.jalroria.app.common.ui;

import android.os.Bundle;

import com.jalroria.app.common.JalroRiaBaseActivity;

import framework.core.app.base.DialogManager;
import framework.core.app.base.router.PageRouter;

public final class VipDialogActivity extends JalroRiaBaseActivity {
    public String content;
    public String submitText;
    public String submitTargetUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra("title");
        // A missing extra becomes the text "null" here, because String.valueOf turns a null
        // reference into that string.
        this.content = String.valueOf(getIntent().getStringExtra("content"));
        this.submitText = String.valueOf(getIntent().getStringExtra("submitTxt"));
        // Left nullable; onConfirm only routes when a URL was supplied.
        this.submitTargetUrl = getIntent().getStringExtra("submitTargetUrl");

        // The listener goes on a shared companion and is set before show, so it is in place when a
        // button is pressed.
        DialogManager.Companion.setOnDialogClickListener(new DialogManager.Companion.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                String url = VipDialogActivity.this.getSubmitTargetUrl();
                if (url != null) {
                    PageRouter.Companion.open(VipDialogActivity.this, url);
                }
                VipDialogActivity.this.finish();
            }

            @Override
            public void onCancel() {
                VipDialogActivity.this.finish();
            }
        });
        DialogManager.Companion.show(this, content, submitText);
    }

    public final String getSubmitTargetUrl() {
        return this.submitTargetUrl;
    }
}
