package com.sankuai.waimai.router.core;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

/**
 * Stand-in for WMRouter's UriRequest (WMRouter is not served): a context, a URI and a map of
 * fields that the handlers read (extras, request code, flags, listener, result code).
 */
public class UriRequest {
    public static final String FIELD_RESULT_CODE = "com.sankuai.waimai.router.core.result";
    public static final String FIELD_COMPLETE_LISTENER = "com.sankuai.waimai.router.core.CompleteListener";

    private final Context mContext;
    private Uri mUri;
    private final HashMap<String, Object> mFields = new HashMap<>();

    public UriRequest(Context context, Uri uri) {
        mContext = context;
        mUri = uri == null ? Uri.EMPTY : uri;
    }

    public UriRequest(Context context, String uri) {
        this(context, uri == null ? Uri.EMPTY : Uri.parse(uri));
    }

    public Context getContext() {
        return mContext;
    }

    public Uri getUri() {
        return mUri;
    }

    public void setUri(Uri uri) {
        mUri = uri == null ? Uri.EMPTY : uri;
    }

    public <T> UriRequest putField(String key, T value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getField(Class<T> type, String key, T defaultValue) {
        Object value = mFields.get(key);
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    public int getIntField(String key, int defaultValue) {
        return getField(Integer.class, key, defaultValue);
    }

    public int getResultCode() {
        return getIntField(FIELD_RESULT_CODE, UriResult.CODE_ERROR);
    }

    public OnCompleteListener getOnCompleteListener() {
        return getField(OnCompleteListener.class, FIELD_COMPLETE_LISTENER, null);
    }

    @Override
    public String toString() {
        return mUri.toString();
    }
}
