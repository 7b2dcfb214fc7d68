/*
 * Stand-in for the whiteboard SDK (com.herewhite, not served; a renderer with a room service): the app id and options the SDK starts with.
 */
package com.herewhite.sdk;

import com.herewhite.sdk.domain.Region;

public class WhiteSdkConfiguration {
    private final String appIdentifier;
    private final boolean log;
    private Region region = Region.cn;
    private boolean useMultiViews;

    public WhiteSdkConfiguration(String appIdentifier, boolean log) {
        this.appIdentifier = appIdentifier;
        this.log = log;
    }

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setUseMultiViews(boolean useMultiViews) {
        this.useMultiViews = useMultiViews;
    }
}
