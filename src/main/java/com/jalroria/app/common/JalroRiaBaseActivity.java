/*
 * Adds to the shared base activity a helper that shows a toast and then closes the activity.
 */
package com.jalroria.app.common;

import com.jalroria.lib.biz.app.framework.BaseActivity;

import app.common.util.ToastUtils;

/**
 * 内部提供的一些基础的函数
 */
public class JalroRiaBaseActivity extends BaseActivity {

    public final void showMessageAndFinish(String msg) {
        ToastUtils.show(this, msg);
        finish();
    }

}
