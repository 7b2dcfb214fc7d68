/*
 * Groups a channel array, an int type and the share info into one object with final fields, each
 * read back through a getter.
 */
package com.jalroria.app.jigou.webview.bridge.bean;

import com.jalroria.lib.share.ShareInfo;

import kotlin.jvm.internal.Intrinsics;

public final class SharePara {
    public final int[] channels;
    public final int type;
    public final ShareInfo shareInfo;

    public final int[] getChannels() {
        return this.channels;
    }

    public final ShareInfo getShareInfo() {
        return this.shareInfo;
    }

    public final int getType() {
        return this.type;
    }

    /**
     * A null channels or shareInfo throws. The array is stored as given, so later changes by the
     * caller show through getChannels.
     */
    public SharePara(int[] channels, int type, ShareInfo shareInfo) {
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(shareInfo, "shareInfo");
        this.channels = channels;
        this.type = type;
        this.shareInfo = shareInfo;
    }
}
