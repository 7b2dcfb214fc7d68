package com.sankuai.waimai.router.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sankuai.waimai.router.core.Debugger;
import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.UriHandler;
import com.sankuai.waimai.router.core.UriRequest;
import com.sankuai.waimai.router.core.UriResult;

/**
 * Stand-in for WMRouter's ActivityClassNameHandler: starts the activity named by a route, with the
 * URI as data, the request's extras and flags, and for a result when a request code is set.
 */
public class ActivityClassNameHandler extends UriHandler {
    public static final String FIELD_INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FIELD_REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";
    public static final String FIELD_START_ACTIVITY_FLAGS = "com.sankuai.waimai.router.activity.flags";

    private final String mClassName;

    public ActivityClassNameHandler(String className) {
        mClassName = className;
    }

    @Override
    protected boolean shouldHandle(UriRequest request) {
        return true;
    }

    @Override
    protected void handleInternal(UriRequest request, UriCallback callback) {
        Context context = request.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, mClassName);
        intent.setData(request.getUri());
        Bundle extras = request.getField(Bundle.class, FIELD_INTENT_EXTRA, null);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Integer flags = request.getField(Integer.class, FIELD_START_ACTIVITY_FLAGS, null);
        if (flags != null) {
            intent.setFlags(flags);
        }
        Integer requestCode = request.getField(Integer.class, FIELD_REQUEST_CODE, null);
        try {
            if (context instanceof Activity && requestCode != null) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            callback.onComplete(UriResult.CODE_SUCCESS);
        } catch (ActivityNotFoundException e) {
            Debugger.fatal(e);
            callback.onComplete(UriResult.CODE_NOT_FOUND);
        } catch (SecurityException e) {
            Debugger.fatal(e);
            callback.onComplete(UriResult.CODE_FORBIDDEN);
        }
    }

    @Override
    public String toString() {
        return "ActivityClassNameHandler(" + mClassName + ")";
    }
}
