/*
 * Wraps one storage SDK client and exposes asynchronous and synchronous uploads, ranged downloads
 * and signed URLs on it. The client is built from connection settings plus either fixed temporary
 * credentials or an auth server URL. OssServiceImplFactory caches instances in the shared static
 * clients map, keyed by the OssSecret value for credential-based clients and by endpoint string
 * for URL-based ones, so a later lookup with an equal key returns the same client. The constructor
 * picks the credential provider and then builds the client, so each instance either holds a client
 * or its construction throws.
 */
package app.oss.client.impl;

import android.content.Context;

import app.oss.client.OssManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.Range;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OssServiceImpl {
    /**
     * One map holds both key kinds. OssSecret keys rely on its value equality, so a new but equal
     * secret finds the existing client.
     */
    public static final ConcurrentHashMap<Object, OssServiceImpl> clients = new ConcurrentHashMap<>();
    public static final OssServiceImplFactory factory = new OssServiceImplFactory(null);
    /**
     * Assigned only in the constructor, from the secret or from the auth URL.
     */
    public OSSCredentialProvider credentialProvider;
    public final Context context;
    public final OssClientConfig config;
    public final OSS ossClient;
    public final OssSecret secret;

    /**
     * Bit 4 of mask nulls the secret and bit 8 nulls the auth URL. The factory passes 8 for
     * secret-based clients and 4 for URL-based ones.
     */
    public OssServiceImpl(Context context, OssClientConfig ossClientConfig, OssSecret ossSecret, String authServerUrl, int mask, DefaultConstructorMarker marker) {
        this(context, ossClientConfig, (mask & 4) != 0 ? null : ossSecret, (mask & 8) != 0 ? null : authServerUrl);
    }

    public static String presignUrl$default(OssServiceImpl ossServiceImpl, String bucketName, String objKey, long expiredTimeInSeconds, int mask, Object marker) {
        // Bit 4 of mask marks the lifetime as omitted and substitutes 1800 seconds.
        if ((mask & 4) != 0) {
            expiredTimeInSeconds = 1800;
        }
        return ossServiceImpl.presignUrl(bucketName, objKey, expiredTimeInSeconds);
    }

    /**
     * The progress callback must be non-null here, while the range may be null.
     */
    public final OSSAsyncTask<GetObjectResult> asyncDownload(String bucketName, String objectKey, OSSCompletedCallback<GetObjectRequest, GetObjectResult> ossCompletedCallback, OSSProgressCallback<GetObjectRequest> ossProgressCallback, Range range) {
        Intrinsics.checkNotNullParameter(bucketName, "bucketName");
        Intrinsics.checkNotNullParameter(objectKey, "objectKey");
        Intrinsics.checkNotNullParameter(ossCompletedCallback, "ossCompletedCallback");
        Intrinsics.checkNotNullParameter(ossProgressCallback, "ossProgressCallback");
        GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, objectKey);
        // The range is attached only when one is given; otherwise the request carries none.
        if (range != null) {
            getObjectRequest.setRange(range);
        }
        getObjectRequest.setProgressListener(ossProgressCallback);
        // Returns the task handle at once; completion and progress arrive later on the supplied
        // callbacks.
        OSSAsyncTask<GetObjectResult> asyncGetObject = this.ossClient.asyncGetObject(getObjectRequest, ossCompletedCallback);
        Intrinsics.checkNotNullExpressionValue(asyncGetObject, "ossClient.asyncGetObject…st, ossCompletedCallback)");
        return asyncGetObject;
    }

    public final OssSecret getSecret() {
        return this.secret;
    }

    public final String presignUrl(String bucketName, String objKey, long expiredTimeInSeconds) {
        Intrinsics.checkNotNullParameter(bucketName, "bucketName");
        Intrinsics.checkNotNullParameter(objKey, "objKey");
        String str;
        try {
            // Any exception from signing is printed and turned into an empty string, so callers
            // check the returned value rather than catching anything.
            str = this.ossClient.presignConstrainedObjectURL(bucketName, objKey, expiredTimeInSeconds);
            Intrinsics.checkNotNullExpressionValue(str, "ossClient.presignConstra…ey, expiredTimeInSeconds)");
            return str;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * Temporary credential triple plus an expiration, which the factory uses as a cache key. All
     * three strings must be non-null.
     */
    public static final class OssSecret {
        public final long expiration;
        public final String stsAccessId;
        public final String stsAccessKey;
        public final String stsToken;

        public OssSecret(String stsAccessId, String stsAccessKey, String stsToken, long expiration) {
            Intrinsics.checkNotNullParameter(stsAccessId, "stsAccessId");
            Intrinsics.checkNotNullParameter(stsAccessKey, "stsAccessKey");
            Intrinsics.checkNotNullParameter(stsToken, "stsToken");
            this.stsAccessId = stsAccessId;
            this.stsAccessKey = stsAccessKey;
            this.stsToken = stsToken;
            this.expiration = expiration;
        }

        public final long getExpiration() {
            return this.expiration;
        }

        public final String getStsAccessId() {
            return this.stsAccessId;
        }

        public final String getStsAccessKey() {
            return this.stsAccessKey;
        }

        public final String getStsToken() {
            return this.stsToken;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof OssSecret) {
                    OssSecret ossSecret = (OssSecret) obj;
                    if (Intrinsics.areEqual(this.stsAccessId, ossSecret.stsAccessId) && Intrinsics.areEqual(this.stsAccessKey, ossSecret.stsAccessKey) && Intrinsics.areEqual(this.stsToken, ossSecret.stsToken) && this.expiration == ossSecret.expiration) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String stsAccessId = this.stsAccessId;
            int hashCode = (stsAccessId != null ? stsAccessId.hashCode() : 0) * 31;
            String stsAccessKey = this.stsAccessKey;
            int hashCode2 = (hashCode + (stsAccessKey != null ? stsAccessKey.hashCode() : 0)) * 31;
            String stsToken = this.stsToken;
            int hashCode3 = (hashCode2 + (stsToken != null ? stsToken.hashCode() : 0)) * 31;
            long expiration = this.expiration;
            // Folds the 64-bit expiration into 32 bits by XOR-ing its two halves. For 2^32 + 5
            // that is (2^32 + 5) ^ 1, whose low 32 bits give 4.
            return hashCode3 + ((int) (expiration ^ (expiration >>> 32)));
        }

        public String toString() {
            return "OssSecret(stsAccessId=" + this.stsAccessId + ", stsAccessKey=" + this.stsAccessKey + ", stsToken=" + this.stsToken + ", expiration=" + this.expiration + ")";
        }
    }

    public OssServiceImpl(Context context, OssClientConfig ossClientConfig, OssSecret ossSecret, String authServerUrl) {
        this.context = context;
        this.config = ossClientConfig;
        this.secret = ossSecret;
        if (ossSecret != null) {
            this.credentialProvider = new OSSStsTokenCredentialProvider(ossSecret.getStsAccessId(), ossSecret.getStsAccessKey(), ossSecret.getStsToken());
        }
        // When both a secret and an auth URL are supplied, the URL provider is assigned second and
        // replaces the secret-based one.
        if (authServerUrl != null) {
            this.credentialProvider = new OSSAuthCredentialsProvider(authServerUrl);
        }
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Copies the four tuning values from the config onto the SDK client configuration before
        // the client is built.
        clientConfiguration.setConnectionTimeout(this.config.getConnectionTimeout());
        clientConfiguration.setSocketTimeout(this.config.getSocketTimeout());
        clientConfiguration.setMaxConcurrentRequest(this.config.getMaxConcurrentRequest());
        clientConfiguration.setMaxErrorRetry(this.config.getMaxErrorRetry());
        Context context2 = this.context;
        String endPoint = this.config.getEndPoint();
        OSSCredentialProvider provider = this.credentialProvider;
        // With neither a secret nor an auth URL there is no provider. Construction then fails with
        // an uninitialized-property exception instead of building a client.
        if (provider != null) {
            this.ossClient = new OSSClient(context2, endPoint, provider, clientConfiguration);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("credentialProvider");
            throw null;
        }
    }

    public final void asyncUpload(String bucketName, String objectKey, String filePath, OSSCompletedCallback<PutObjectRequest, PutObjectResult> completeCallback, OSSProgressCallback<PutObjectRequest> callback) {
        Intrinsics.checkNotNullParameter(bucketName, "bucketName");
        Intrinsics.checkNotNullParameter(objectKey, "objectKey");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Intrinsics.checkNotNullParameter(completeCallback, "completeCallback");
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, filePath);
        // The progress callback is set even when it is null, unlike putObjectSync, which sets it
        // only when one is given.
        putObjectRequest.setProgressCallback(callback);
        // The result and any error go to completeCallback; nothing is returned to the caller.
        this.ossClient.asyncPutObject(putObjectRequest, completeCallback);
    }

    public final PutObjectResult putObjectSync(String bucketName, String objectKey, String filePath, OSSProgressCallback<PutObjectRequest> callback) throws ClientException, ServiceException {
        // Everything, the null-argument checks included, sits inside the try, so any throwable
        // passes through rethrow unchanged and reaches the caller with its original type.
        try {
            Intrinsics.checkNotNullParameter(bucketName, "bucketName");
            Intrinsics.checkNotNullParameter(objectKey, "objectKey");
            Intrinsics.checkNotNullParameter(filePath, "filePath");
            PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName, objectKey, filePath);
            if (callback != null) {
                putObjectRequest.setProgressCallback(callback);
            }
            // Blocks until the put completes; the SDK's client and service exceptions propagate as
            // declared.
            PutObjectResult putObject = this.ossClient.putObject(putObjectRequest);
            Intrinsics.checkNotNullExpressionValue(putObject, "ossClient.putObject(request)");
            return putObject;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static void asyncUpload$default(OssServiceImpl ossServiceImpl, String bucketName, String objectKey, String filePath, OSSCompletedCallback completeCallback, OSSProgressCallback progressCallback, int mask, Object marker) {
        // Bit 16 of mask nulls the progress callback before delegating to asyncUpload.
        if ((mask & 16) != 0) {
            progressCallback = null;
        }
        ossServiceImpl.asyncUpload(bucketName, objectKey, filePath, completeCallback, progressCallback);
    }

    /**
     * Creates or reuses clients in the shared map: getOrCreate serves fixed credentials and
     * getOrCreateByUrl serves an auth server.
     */
    public static final class OssServiceImplFactory {

        public OssServiceImplFactory() {
        }

        public static OssServiceImpl getOrCreateDefault$default(OssServiceImplFactory ossServiceImplFactory, Context context, OssClientConfig ossClientConfig, OssSecret ossSecret, OssManager.ReadyCallback readyCallback, int mask, Object marker) {
            // Bit 8 of mask nulls the ready callback before delegating to getOrCreate.
            if ((mask & 8) != 0) {
                readyCallback = null;
            }
            return ossServiceImplFactory.getOrCreate(context, ossClientConfig, ossSecret, readyCallback);
        }

        public final boolean isTokenValid(OssSecret ossSecret) {
            return System.currentTimeMillis() - ossSecret.getExpiration() < 300000;
        }

        public final OssServiceImpl getOrCreate(Context context, OssClientConfig ossClientConfig, OssSecret ossSecret, OssManager.ReadyCallback readyCallback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(ossClientConfig, "ossConfig");
            Intrinsics.checkNotNullParameter(ossSecret, "ossSecret");
            // The lookup is by secret value, so an equal secret reuses the cached client even when
            // the context or config differ.
            OssServiceImpl ossServiceImpl = OssServiceImpl.getClients().get(ossSecret);
            if (ossServiceImpl == null) {
                // Mask 8 drops the auth URL, so the client is built from the secret's temporary
                // credentials.
                ossServiceImpl = new OssServiceImpl(context, ossClientConfig, ossSecret, null, 8, null);
                OssServiceImpl.getClients().put(ossSecret, ossServiceImpl);
            }
            OssSecret secret = ossServiceImpl.getSecret();
            if (secret == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (isTokenValid(secret) && readyCallback != null) {
                readyCallback.onReady();
            }
            return ossServiceImpl;
        }

        public final OssServiceImpl getOrCreateByUrl(Context context, OssClientConfig ossClientConfig, String authServerUrl) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(ossClientConfig, "ossConfig");
            Intrinsics.checkNotNullParameter(authServerUrl, "authServerUrl");
            // URL-based clients are cached by endpoint string, so a second call for the same
            // endpoint returns the first client whatever auth URL is passed.
            OssServiceImpl ossServiceImpl = OssServiceImpl.getClients().get(ossClientConfig.getEndPoint());
            if (ossServiceImpl == null) {
                ossServiceImpl = new OssServiceImpl(context, ossClientConfig, null, authServerUrl, 4, null);
                OssServiceImpl.getClients().put(ossClientConfig.getEndPoint(), ossServiceImpl);
            }
            return ossServiceImpl;
        }

        public OssServiceImplFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final ConcurrentHashMap<Object, OssServiceImpl> getClients() {
        return clients;
    }

    public static final class OssClientConfig {
        public final int connectionTimeout;
        public final String endPoint;
        public final int maxConcurrentRequest;
        public final int maxErrorRetry;
        public final int socketTimeout;

        public OssClientConfig(String endPoint, int connectionTimeout, int socketTimeout, int maxConcurrentRequest, int maxErrorRetry, int mask, DefaultConstructorMarker marker) {
            // Each set bit in mask restores a default: bit 2 gives a connection timeout of 15000,
            // bit 4 a socket timeout of 15000, bit 8 five concurrent requests and bit 16 two error
            // retries. Example: mask 30 keeps only the endpoint and uses all four defaults.
            this(endPoint, (mask & 2) != 0 ? 15000 : connectionTimeout, (mask & 4) != 0 ? 15000 : socketTimeout, (mask & 8) != 0 ? 5 : maxConcurrentRequest, (mask & 16) != 0 ? 2 : maxErrorRetry);
        }

        public final int getConnectionTimeout() {
            return this.connectionTimeout;
        }

        public final String getEndPoint() {
            return this.endPoint;
        }

        public final int getMaxErrorRetry() {
            return this.maxErrorRetry;
        }

        public final int getSocketTimeout() {
            return this.socketTimeout;
        }

        public final int getMaxConcurrentRequest() {
            return this.maxConcurrentRequest;
        }

        public OssClientConfig(String endPoint, int connectionTimeout, int socketTimeout, int maxConcurrentRequest, int maxErrorRetry) {
            // Only endPoint is checked; the numeric settings are stored without any range check.
            Intrinsics.checkNotNullParameter(endPoint, "endPoint");
            this.endPoint = endPoint;
            this.connectionTimeout = connectionTimeout;
            this.socketTimeout = socketTimeout;
            this.maxConcurrentRequest = maxConcurrentRequest;
            this.maxErrorRetry = maxErrorRetry;
        }
    }
}
