package com.sankuai.waimai.router.common;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.activity.ActivityClassNameHandler;
import com.sankuai.waimai.router.components.UriSourceTools;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

/**
 * Stand-in for WMRouter's DefaultUriRequest: a request built step by step (intent extras, request
 * code, flags, source, listener), then started through the Router.
 */
public class DefaultUriRequest extends UriRequest {
    public static final String FIELD_TRY_START_URI = "com.sankuai.waimai.router.core.try_start_uri";

    public DefaultUriRequest(Context context, Uri uri) {
        super(context, uri);
    }

    public DefaultUriRequest(Context context, String uri) {
        super(context, uri);
    }

    public DefaultUriRequest onComplete(OnCompleteListener listener) {
        putField(FIELD_COMPLETE_LISTENER, listener);
        return this;
    }

    public DefaultUriRequest from(int from) {
        putField(UriSourceTools.FIELD_FROM, from);
        return this;
    }

    public DefaultUriRequest activityRequestCode(int requestCode) {
        putField(ActivityClassNameHandler.FIELD_REQUEST_CODE, requestCode);
        return this;
    }

    public DefaultUriRequest setIntentFlags(int flags) {
        putField(ActivityClassNameHandler.FIELD_START_ACTIVITY_FLAGS, flags);
        return this;
    }

    /** Kept as a field; this stand-in never starts a URI by an implicit intent. */
    public DefaultUriRequest tryStartUri(boolean tryStartUri) {
        putField(FIELD_TRY_START_URI, tryStartUri);
        return this;
    }

    private Bundle extras() {
        Bundle extras = getField(Bundle.class, ActivityClassNameHandler.FIELD_INTENT_EXTRA, null);
        if (extras == null) {
            extras = new Bundle();
            putField(ActivityClassNameHandler.FIELD_INTENT_EXTRA, extras);
        }
        return extras;
    }

    public DefaultUriRequest putExtras(Bundle extras) {
        if (extras != null) {
            extras().putAll(extras);
        }
        return this;
    }

    public DefaultUriRequest putExtra(String name, String value) {
        extras().putString(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, int value) {
        extras().putInt(name, value);
        return this;
    }

    public DefaultUriRequest putExtra(String name, boolean value) {
        extras().putBoolean(name, value);
        return this;
    }

    public void start() {
        Router.startUri(this);
    }
}
