/*
 * Stand-in for Aliyun OSS and its STS token service as the app's backend hands them out: the STS answer
 * that the real OSS Android SDK's OSSAuthCredentialsProvider reads (StatusCode, AccessKeyId,
 * AccessKeySecret, SecurityToken, Expiration), and the object calls the SDK makes against an IP endpoint,
 * path-style (PUT/GET/HEAD/DELETE http://host:port/<bucket>/<key>, header-signed "OSS ak:signature" with
 * x-oss-security-token, or presigned with Expires/OSSAccessKeyId/Signature/security-token), checked with
 * OSS signature V1 against the credentials issued here.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps buckets, objects and issued STS credentials in memory and checks object requests against
 * them, in place of OSS. The constructor seeds buckets from the config, each with an ACL and,
 * unless listed is false, a business type, and it seeds text objects. A bucket not named there
 * appears only when put stores into it. issueCredential records each credential by access key id,
 * and authorize later finds it through live, rebuilds the V1 string to sign from the method,
 * headers and canonicalResource, and compares the HMAC-SHA1. Nothing is persisted, and credentials
 * are never removed, even after they expire.
 */
public final class ObjectStore {

    /** A temporary credential handed out by oss/getSts. */
    public static final class Credential {
        public final String accessKeyId;
        public final String accessKeySecret;
        public final String securityToken;
        public final long expiration;

        Credential(String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
            this.accessKeyId = accessKeyId;
            this.accessKeySecret = accessKeySecret;
            this.securityToken = securityToken;
            this.expiration = expiration;
        }
    }

    /** A stored object. */
    public static final class StoredObject {
        public final byte[] data;
        public final String contentType;
        public final String etag;
        public final String crc64;
        public final long lastModified;
        public final Map<String, String> userMeta;

        StoredObject(byte[] data, String contentType, Map<String, String> userMeta) {
            this.data = data;
            this.contentType = contentType == null || contentType.isEmpty() ? "application/octet-stream" : contentType;
            this.etag = md5Hex(data).toUpperCase(Locale.ROOT);
            this.crc64 = Long.toUnsignedString(crc64(data));
            this.lastModified = System.currentTimeMillis();
            this.userMeta = userMeta;
        }
    }

    /** Why an object call was refused: OSS error code + HTTP status. */
    static final class OssError extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        OssError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    /** Query parameters that take part in the V1 canonical resource (the SDK's SIGNED_PARAMTERS). */
    static final List<String> SIGNED_PARAMETERS = Arrays.asList("bucketInfo", "acl", "uploads", "location", "cors",
            "logging", "website", "referer", "lifecycle", "delete", "append", "uploadId", "partNumber",
            "security-token", "position", "response-cache-control", "response-content-disposition",
            "response-content-encoding", "response-content-language", "response-content-type", "response-expires",
            "x-oss-process", "sequential", "symlink", "restore", "tagging", "objectMeta");

    private final JsonObject config;
    private final Map<String, String> bucketAcl = new LinkedHashMap<>();
    private final Map<String, Integer> bucketType = new LinkedHashMap<>();
    private final Map<String, Map<String, StoredObject>> buckets = new ConcurrentHashMap<>();
    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();

    ObjectStore(JsonObject config) {
        this.config = config;
        if (config.has("buckets")) {
            for (JsonElement e : config.getAsJsonArray("buckets")) {
                JsonObject b = e.getAsJsonObject();
                String name = b.get("bucketName").getAsString();
                bucketAcl.put(name, b.has("acl") ? b.get("acl").getAsString() : "private");
                if (!b.has("listed") || b.get("listed").getAsBoolean()) {
                    bucketType.put(name, b.get("type").getAsInt());
                }
                buckets.put(name, new ConcurrentHashMap<>());
            }
        }
        if (config.has("objects")) {
            for (JsonElement e : config.getAsJsonArray("objects")) {
                JsonObject o = e.getAsJsonObject();
                String type = o.has("contentType") ? o.get("contentType").getAsString() : null;
                put(o.get("bucket").getAsString(), o.get("key").getAsString(),
                        o.get("text").getAsString().getBytes(StandardCharsets.UTF_8), type, new LinkedHashMap<>());
            }
        }
    }

    public boolean hasBucket(String name) {
        return buckets.containsKey(name);
    }

    /** bucket name -> business type of the buckets oss/getOssBucketNameList lists. */
    public Map<String, Integer> bucketTypes() {
        return bucketType;
    }

    public boolean isPublicRead(String bucket) {
        String acl = bucketAcl.get(bucket);
        return acl != null && acl.startsWith("public-read");
    }

    // ---------------------------------------------------------------- STS

    Credential issueCredential() {
        int ttl = config.has("stsTtlSeconds") ? config.get("stsTtlSeconds").getAsInt() : 3600;
        Credential c = new Credential("STS." + BackendState.randomToken(20), BackendState.randomToken(30),
                "CAIS" + BackendState.randomToken(120), (System.currentTimeMillis() / 1000 + ttl) * 1000);
        credentials.put(c.accessKeyId, c);
        return c;
    }

    public List<Credential> credentials() {
        return new ArrayList<>(credentials.values());
    }

    static String iso8601(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String rfc822(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    // ---------------------------------------------------------------- objects

    public StoredObject get(String bucket, String key) {
        Map<String, StoredObject> b = buckets.get(bucket);
        return b == null ? null : b.get(key);
    }

    public Map<String, StoredObject> objects(String bucket) {
        Map<String, StoredObject> b = buckets.get(bucket);
        return b == null ? new TreeMap<>() : new TreeMap<>(b);
    }

    public StoredObject put(String bucket, String key, byte[] data, String contentType, Map<String, String> userMeta) {
        StoredObject o = new StoredObject(data, contentType, userMeta);
        // A missing bucket is created here, so a put never fails for want of one, whereas real OSS
        // answers a PutObject to an unknown bucket with 404 NoSuchBucket.
        buckets.computeIfAbsent(bucket, k -> new ConcurrentHashMap<>()).put(key, o);
        return o;
    }

    boolean delete(String bucket, String key) {
        Map<String, StoredObject> b = buckets.get(bucket);
        return b != null && b.remove(key) != null;
    }

    // ---------------------------------------------------------------- signature V1

    /**
     * Checks an object request. headers: lower-case names; query: decoded parameters. Anonymous reads
     * of public-read buckets pass; everything else needs a valid signature of a live credential.
     */
    void authorize(String method, String bucket, String key, Map<String, String> headers, Map<String, String> query) throws OssError {
        String authorization = headers.get("authorization");
        String resource = canonicalResource(bucket, key, query);
        if (authorization != null && authorization.startsWith("OSS ")) {
            String[] parts = authorization.substring(4).split(":", 2);
            if (parts.length != 2) {
                throw new OssError(400, "InvalidArgument", "Authorization header is invalid.");
            }
            Credential c = live(parts[0], headers.get("x-oss-security-token"));
            // The Date header is only hashed, never compared with the clock, whereas real OSS
            // refuses a header-signed request whose Date is more than 15 minutes off with
            // RequestTimeTooSkewed.
            String toSign = method + "\n" + nz(headers.get("content-md5")) + "\n" + nz(headers.get("content-type")) + "\n"
                    + nz(headers.get("date")) + "\n" + canonicalHeaders(headers) + resource;
            if (!hmacSha1(c.accessKeySecret, toSign).equals(parts[1])) {
                throw new OssError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            }
            return;
        }
        if (query.containsKey("Signature") && query.containsKey("OSSAccessKeyId")) {
            Credential c = live(query.get("OSSAccessKeyId"), query.get("security-token"));
            String expires = nz(query.get("Expires"));
            long expiresAt;
            try {
                expiresAt = Long.parseLong(expires) * 1000;
            } catch (NumberFormatException e) {
                throw new OssError(403, "AccessDenied", "Invalid Expires.");
            }
            if (expiresAt < System.currentTimeMillis()) {
                throw new OssError(403, "AccessDenied", "Request has expired.");
            }
            String toSign = method + "\n" + nz(headers.get("content-md5")) + "\n" + nz(headers.get("content-type")) + "\n"
                    + expires + "\n" + canonicalHeaders(headers) + resource;
            if (!hmacSha1(c.accessKeySecret, toSign).equals(query.get("Signature"))) {
                throw new OssError(403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            }
            return;
        }
        // Only GET and HEAD pass anonymously, even for a public-read-write bucket, which
        // isPublicRead also matches, whereas real OSS lets anonymous writes into such a bucket
        // too.
        if ((method.equals("GET") || method.equals("HEAD")) && isPublicRead(bucket)) {
            return;
        }
        throw new OssError(403, "AccessDenied", "You have no right to access this object because of bucket acl.");
    }

    private Credential live(String accessKeyId, String token) throws OssError {
        Credential c = credentials.get(accessKeyId);
        if (c == null) {
            throw new OssError(403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        if (token == null || !token.equals(c.securityToken)) {
            throw new OssError(403, "InvalidSecurityToken", "The security token you provided is invalid.");
        }
        if (c.expiration < System.currentTimeMillis()) {
            throw new OssError(403, "SecurityTokenExpired", "The security token you provided has expired.");
        }
        return c;
    }

    private static String canonicalHeaders(Map<String, String> headers) {
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().startsWith("x-oss-")) {
                oss.put(e.getKey(), e.getValue().trim());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : oss.entrySet()) {
            sb.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        }
        return sb.toString();
    }

    private static String canonicalResource(String bucket, String key, Map<String, String> query) {
        StringBuilder sb = new StringBuilder("/").append(bucket).append('/').append(key);
        String[] names = query.keySet().toArray(new String[0]);
        Arrays.sort(names);
        char separator = '?';
        for (String name : names) {
            if (!SIGNED_PARAMETERS.contains(name)) {
                continue;
            }
            sb.append(separator).append(name);
            String value = query.get(name);
            if (value != null && !value.trim().isEmpty()) {
                sb.append('=').append(value);
            }
            separator = '&';
        }
        return sb.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    static String hmacSha1(String secret, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/ECMA-182 as OSS reports it in x-oss-hash-crc64ecma (reflected, init and xorout all ones). */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= (b & 0xffL);
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1L) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
