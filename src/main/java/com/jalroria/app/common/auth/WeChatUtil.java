/*
 * Holds the WeChat app id and opens a WeChat mini program through the open SDK, using INSTANCE as
 * the shared object created during class initialisation. launchMiniProgram uses whatever APP_ID
 * setAppId last stored, which is null before any call. It returns false for a null argument or
 * when WeChat is not installed. Otherwise it sends the request and returns true without reading
 * the result of sendReq.
 */
package com.jalroria.app.common.auth;

import android.app.Application;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.util.AppContextHolder;

/**
 * desc : 提供微信相关方法，主要包括一个拉起微信小程序的调用方法
 */
public final class WeChatUtil {

    /**
     * Static, so a value set through any instance applies to the whole process.
     */
    public static String APP_ID;
    public static final WeChatUtil INSTANCE;
    public static final String DEFAULT_VALUE = "0";

    public final void setAppId(String appId) {
        APP_ID = appId;
    }

    public final String getDefaultValue() {
        return DEFAULT_VALUE;
    }

    public final boolean launchMiniProgram(WXPara para) {
        if ((para) != null) {
            Application app = AppContextHolder.AppContext.getApplication();
            String str = APP_ID;
            // A new API object is built on each call with the current APP_ID.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(app, str);
            if (!wxApi.isWXAppInstalled()) {
                return false;
            }
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = para.getUserName();
            String path = para.getPath();
            // A null path is sent as an empty string.
            req.path = path == null ? "" : path;
            req.miniprogramType = para.getType();
            wxApi.sendReq(req);
            return true;
        }
        return false;
    }

    static {
        INSTANCE = new WeChatUtil();
    }

    /**
     * Immutable launch parameters: the mini program's user name, its page path and its type code,
     * passed to the request unchanged.
     */
    public static final class WXPara {
        public final String userName;
        public final String path;
        public final int type;

        public WXPara(String userName, String path, int type) {
            this.userName = userName;
            this.path = path;
            this.type = type;
        }

        public final String getPath() {
            return this.path;
        }

        public final int getType() {
            return this.type;
        }

        public final String getUserName() {
            return this.userName;
        }
    }
}
