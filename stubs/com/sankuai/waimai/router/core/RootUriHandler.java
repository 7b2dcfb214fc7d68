package com.sankuai.waimai.router.core;

import android.content.Context;

/**
 * Stand-in for WMRouter's RootUriHandler: starts a request through its child handlers. A request
 * that no handler takes ends with 404; every failure is reported to the request's
 * OnCompleteListener and to the Debugger's logger.
 */
public class RootUriHandler extends ChainedHandler {
    private final Context mContext;

    public RootUriHandler(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public void lazyInit() {
    }

    public void startUri(final UriRequest request) {
        if (request.getContext() == null || request.getUri() == null
                || request.getUri().toString().length() == 0) {
            onError(request, UriResult.CODE_BAD_REQUEST);
            return;
        }
        Debugger.i("---> startUri: " + request);
        try {
            handle(request, new UriCallback() {
                @Override
                public void onNext() {
                    onError(request, UriResult.CODE_NOT_FOUND);
                }

                @Override
                public void onComplete(int resultCode) {
                    if (resultCode == UriResult.CODE_SUCCESS) {
                        onSuccess(request);
                    } else {
                        onError(request, resultCode);
                    }
                }
            });
        } catch (RuntimeException e) {
            Debugger.fatal(e);
            onError(request, UriResult.CODE_ERROR);
        }
    }

    protected void onSuccess(UriRequest request) {
        request.putField(UriRequest.FIELD_RESULT_CODE, UriResult.CODE_SUCCESS);
        Debugger.i("<--- success: " + request);
        OnCompleteListener listener = request.getOnCompleteListener();
        if (listener != null) {
            listener.onSuccess(request);
        }
    }

    /**
     * Only the request's own listener is told here; the library's RootUriHandler can also hold a
     * global OnCompleteListener, which this stub does not have.
     */
    protected void onError(UriRequest request, int resultCode) {
        request.putField(UriRequest.FIELD_RESULT_CODE, resultCode);
        Debugger.fatal(new IllegalStateException("route failed (" + resultCode + "): " + request));
        OnCompleteListener listener = request.getOnCompleteListener();
        if (listener != null) {
            listener.onError(request, resultCode);
        }
    }
}
