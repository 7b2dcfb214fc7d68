/*
 * Combines the download, upload and URL-signing contracts into one service type.
 */
package app.oss.client;

public interface OssService extends OssDownloader, OssUploader, UrlSigner {
}
