/*
 * Adapts EnvConfig to AppSession.ConfigProvider by delegating each method to it. transform
 * rewrites an OSS URL through EnvConfig.toStaticUrl, and the four getters each return one
 * EnvConfig value unchanged.
 */
package com.jalroria.app.jigou;

import app.onlineclass.res.AppSession;
import app.config2.EnvConfig;

public final class OssUrlProvider implements AppSession.ConfigProvider {

    @Override
    public String transform(String ossUrl) {
        return EnvConfig.INSTANCE.toStaticUrl(ossUrl);
    }

    @Override
    public String getAppKey() {
        return EnvConfig.INSTANCE.getDefaultStaticUrl();
    }

    @Override
    public String getServerUrl() {
        return EnvConfig.INSTANCE.getResourceUrl();
    }

    @Override
    public String getDeviceId() {
        return EnvConfig.INSTANCE.getPublicBucket();
    }

    @Override
    public String getUserId() {
        return EnvConfig.INSTANCE.getPrivateBucket();
    }
}
