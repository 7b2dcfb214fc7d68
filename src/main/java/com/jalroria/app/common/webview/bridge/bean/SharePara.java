/*
 * Holds, in final fields, the share channel ids and a type code together with the ShareInfo to be
 * shared.
 */
package com.jalroria.app.common.webview.bridge.bean;

import com.jalroria.lib.share.ShareInfo;

public final class SharePara {
    public final int[] channels;
    public final int type;
    public final ShareInfo shareInfo;

    /**
     * The channels array is stored by reference, so later changes to the caller's array show
     * through getChannels.
     */
    public SharePara(int[] channels, int type, ShareInfo shareInfo) {
        this.channels = channels;
        this.type = type;
        this.shareInfo = shareInfo;
    }

    public final int[] getChannels() {
        return this.channels;
    }

    public final ShareInfo getShareInfo() {
        return this.shareInfo;
    }

    public final int getType() {
        return this.type;
    }
}
