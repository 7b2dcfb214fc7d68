/*
 * Process-wide registry of storage services keyed by endpoint name, plus a map from business type
 * to bucket name loaded from the server. loadBuckets enqueues the bucket-list request, and
 * BucketListCallback fills bizTypeEndpoints before it signals the listener. init builds a service
 * for an endpoint that gets its credentials from an auth server URL and stores it; getClient looks
 * that service up. Both maps are static plain HashMaps shared by every caller.
 */
package app.oss.client;

import app.common.util.AppContextHolder;
import app.retrofit.ServiceFactory;

import com.jalroria.lib.biz.network.ApiException;
import com.jalroria.lib.biz.network.DefaultCallback;
import com.jalroria.lib.biz.oss.BizType;
import com.jalroria.lib.biz.oss.BucketBean;
import com.jalroria.lib.biz.oss.BucketBeanListResponse;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class OssManager {
    public static final HashMap<BizType, String> bizTypeEndpoints = new HashMap<>();
    public static final HashMap<String, OssService> clients = new HashMap<>();
    public static final OssManager INSTANCE = new OssManager();

    public interface ReadyCallback {
        void onReady();
    }

    public static final class BucketListCallback extends DefaultCallback<BucketBeanListResponse> {
        public final InitListener listener;

        public BucketListCallback(InitListener listener) {
            this.listener = listener;
        }

        @Override
        public void onData(BucketBeanListResponse bucketBeanListResponse) {
            // A null response leaves the map unchanged and calls neither listener method.
            if (bucketBeanListResponse != null) {
                for (BucketBean bean : bucketBeanListResponse.getDataList()) {
                    HashMap<BizType, String> bizTypeEndpoints = OssManager.INSTANCE.getBizTypeEndpoints();
                    BizType.Companion companion = BizType.Companion;
                    int type = bean.getType();
                    // Entries are overwritten, so when several beans map to the same type, the
                    // last one in the list wins.
                    bizTypeEndpoints.put(companion.fromType(type), bean.getBucketName());
                }
                this.listener.onComplete();
            }
        }

        @Override
        public void onError(ApiException apiException) {
            Intrinsics.checkNotNullParameter(apiException, "exception");
            // The base handler runs first; the listener then gets a fixed failure message rather
            // than the exception's own message.
            super.onError(apiException);
            this.listener.onError("oss 初始化失败");
        }
    }

    public final HashMap<BizType, String> getBizTypeEndpoints() {
        return bizTypeEndpoints;
    }

    public static OssService getClient(String endpointName) {
        Intrinsics.checkNotNullParameter(endpointName, "endpointName");
        // Returns null for an endpoint that init has not registered.
        return clients.get(endpointName);
    }

    public final void loadBuckets(InitListener initListener) {
        Intrinsics.checkNotNullParameter(initListener, "listener");
        ServiceFactory.INSTANCE.getService(OssBucketApi.class).fetchBucketNames().enqueue(new BucketListCallback(initListener));
    }

    public final void init(String endpointName, String authServerUrl) {
        Intrinsics.checkNotNullParameter(endpointName, "endpointName");
        Intrinsics.checkNotNullParameter(authServerUrl, "authServerUrl");
        // Mask 60 drops the token, secret, key id and expiration, leaving only the endpoint and
        // auth URL; mask 4 leaves the ready callback null. Calling init again for the same
        // endpoint replaces the stored service.
        OssService ossService = OssServiceFactory.createDefault$default(OssServiceFactory.INSTANCE, AppContextHolder.getContext(), new OssConfig(endpointName, authServerUrl, null, null, null, null, 60, null), null, 4, null);
        clients.put(endpointName, ossService);
    }
}
