/*
 * Immutable value holding a storage endpoint name, an optional auth server URL, and optional
 * temporary credentials with their expiration. Only endpointName must be non-null; the other five
 * fields may be null. equals, hashCode and toString cover all six fields, so two configs built
 * from the same values compare equal and hash alike.
 */
package app.oss.client;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OssConfig {
    public final String authServerUrl;
    public final String accessKeyId;
    public final String endpointName;
    public final Long expiration;
    public final String securityToken;
    public final String accessKeySecret;

    /**
     * Alternate constructor for callers that leave arguments out: each set bit in mask nulls one
     * argument, 2 for authServerUrl, 4 securityToken, 8 accessKeySecret, 16 accessKeyId and 32
     * expiration. Example: mask 60 (4+8+16+32) keeps endpointName and authServerUrl and nulls the
     * rest, which is what OssManager.init passes. The marker argument is ignored.
     */
    public OssConfig(String endpointName, String authServerUrl, String securityToken, String accessKeySecret, String accessKeyId, Long expiration, int mask, DefaultConstructorMarker marker) {
        this(endpointName, (mask & 2) != 0 ? null : authServerUrl, (mask & 4) != 0 ? null : securityToken, (mask & 8) != 0 ? null : accessKeySecret, (mask & 16) != 0 ? null : accessKeyId, (mask & 32) != 0 ? null : expiration);
    }

    public final String getAccessKeyId() {
        return this.accessKeyId;
    }

    public final String getAccessKeySecret() {
        return this.accessKeySecret;
    }

    public final String getAuthServerUrl() {
        return this.authServerUrl;
    }

    public final String getEndpointName() {
        return this.endpointName;
    }

    public final Long getExpiration() {
        return this.expiration;
    }

    public final String getSecurityToken() {
        return this.securityToken;
    }

    public OssConfig(String endpointName, String authServerUrl, String securityToken, String accessKeySecret, String accessKeyId, Long expiration) {
        // Fails at once with an exception naming endpointName when it is null; no other field is
        // checked.
        Intrinsics.checkNotNullParameter(endpointName, "endpointName");
        this.endpointName = endpointName;
        this.authServerUrl = authServerUrl;
        this.securityToken = securityToken;
        this.accessKeySecret = accessKeySecret;
        this.accessKeyId = accessKeyId;
        this.expiration = expiration;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OssConfig) {
                OssConfig ossConfig = (OssConfig) obj;
                // Each field uses null-aware equality, so two configs with null in the same slots
                // are equal.
                if (Intrinsics.areEqual(this.endpointName, ossConfig.endpointName) && Intrinsics.areEqual(this.authServerUrl, ossConfig.authServerUrl) && Intrinsics.areEqual(this.securityToken, ossConfig.securityToken) && Intrinsics.areEqual(this.accessKeySecret, ossConfig.accessKeySecret) && Intrinsics.areEqual(this.accessKeyId, ossConfig.accessKeyId) && Intrinsics.areEqual(this.expiration, ossConfig.expiration)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String endpointName = this.endpointName;
        // The hash folds the fields in declaration order into a running total multiplied by 31,
        // with a null field adding 0; it uses exactly the fields equals compares, so equal configs
        // get equal hashes.
        int hashCode = (endpointName != null ? endpointName.hashCode() : 0) * 31;
        String authServerUrl = this.authServerUrl;
        int hashCode2 = (hashCode + (authServerUrl != null ? authServerUrl.hashCode() : 0)) * 31;
        String securityToken = this.securityToken;
        int hashCode3 = (hashCode2 + (securityToken != null ? securityToken.hashCode() : 0)) * 31;
        String accessKeySecret = this.accessKeySecret;
        int hashCode4 = (hashCode3 + (accessKeySecret != null ? accessKeySecret.hashCode() : 0)) * 31;
        String accessKeyId = this.accessKeyId;
        int hashCode5 = (hashCode4 + (accessKeyId != null ? accessKeyId.hashCode() : 0)) * 31;
        Long expiration = this.expiration;
        return hashCode5 + (expiration != null ? expiration.hashCode() : 0);
    }

    public String toString() {
        return "OSSConfig(endpointName=" + this.endpointName + ", authServerUrl=" + this.authServerUrl + ", securityToken=" + this.securityToken + ", accessKeySecret="
                + this.accessKeySecret + ", accessKeyId=" + this.accessKeyId + ", expiration=" + this.expiration + ")";
    }
}
