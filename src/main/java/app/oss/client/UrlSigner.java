/*
 * Produces a URL for a bucket object that expires after the given number of seconds.
 */
package app.oss.client;

public interface UrlSigner {
    String signUrl(String bucketName, String objKey, long expiredTimeInSeconds);
}
