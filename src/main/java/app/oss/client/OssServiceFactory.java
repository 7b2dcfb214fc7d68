/*
 * Builds storage services from a context and a config, and create returns a new OssStorageService
 * on every call with nothing cached.
 */
package app.oss.client;

import android.content.Context;

import app.oss.client.impl.OssStorageService;

import kotlin.jvm.internal.Intrinsics;

public final class OssServiceFactory {
    public static final OssServiceFactory INSTANCE = new OssServiceFactory();

    public static OssService createDefault$default(OssServiceFactory ossServiceFactory, Context context, OssConfig ossConfig, OssManager.ReadyCallback readyCallback, int mask, Object marker) {
        // Bit 4 of mask marks the ready callback as omitted and nulls it; the marker is not
        // checked here.
        if ((mask & 4) != 0) {
            readyCallback = null;
        }
        return ossServiceFactory.create(context, ossConfig, readyCallback);
    }

    public final OssService create(Context context, OssConfig ossConfig, OssManager.ReadyCallback readyCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(ossConfig, "ossConfig");
        return new OssStorageService(context, ossConfig, readyCallback);
    }
}
