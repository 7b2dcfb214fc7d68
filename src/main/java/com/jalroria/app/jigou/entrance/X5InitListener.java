/*
 * Receives the X5 kernel init callbacks from QbSdk.initX5Environment and only writes debug log
 * lines for them.
 */
package com.jalroria.app.jigou.entrance;

import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

/*
 * X5内核初始化
 */
public final class X5InitListener implements QbSdk.PreInitCallback {
    @Override
    public void onCoreInitFinished() {
        Log.d("TAGTAGTAG", "onCoreInitFinished: ");
    }

    @Override
    public void onViewInitFinished(boolean isX5) {
        Log.d("TAGTAGTAG", "onViewInitFinished: ");
    }
}
