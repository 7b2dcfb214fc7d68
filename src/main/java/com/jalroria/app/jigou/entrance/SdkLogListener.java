/*
 * Logs the outcome of the OSS bucket load under the application tag. Errors log their message, and
 * completion logs a fixed text.
 */
package com.jalroria.app.jigou.entrance;

import com.jalroria.app.jigou.JiGouApplication;

import app.storage.LogUtil;
import app.oss.client.InitListener;

import kotlin.jvm.internal.Intrinsics;

/*
 * 记录 OSS 初始化结果
 */
public final class SdkLogListener implements InitListener {
    /*
     * 记录错误消息
     */
    @Override
    public void onError(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        LogUtil.Companion.i(JiGouApplication.Companion.getTAG(), msg);
    }

    @Override
    public void onComplete() {
        LogUtil.Companion.i(JiGouApplication.Companion.getTAG(), "");
    }
}
