/*
 * Contract for fetching a stored object into a local file path, optionally only a byte range, with
 * progress and outcome reported through DownloadListener. The four-argument download delegates to
 * the five-argument form with no range. OssDownloaderDefaults offers a static entry point that
 * applies the same default from a mask.
 */
package app.oss.client;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.Range;

public interface OssDownloader {

    interface DownloadListener {
        void onFailure(String code, String message);

        default void onProgress(long currentSize, long totalSize) {
        }

        void onSuccess();

        final class DefaultImpls {
            public static void onProgress(DownloadListener downloadListener, long currentSize, long totalSize) {
            }
        }
    }

    final class OssDownloaderDefaults {
        /**
         * Bit 16 of mask marks the fifth argument, range, as omitted and replaces it with null. A
         * non-null marker is rejected with UnsupportedOperationException before any download
         * starts.
         */
        public static OSSAsyncTask download(OssDownloader ossDownloader, String filePath, String bucketName, String objectKey, DownloadListener downloadListener, Range range, int mask, Object marker) {
            if (marker == null) {
                if ((mask & 16) != 0) {
                    range = null;
                }
                return ossDownloader.download(filePath, bucketName, objectKey, downloadListener, range);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: download");
        }
    }

    OSSAsyncTask<GetObjectResult> download(String filePath, String bucketName, String objectKey, DownloadListener downloadListener, Range range);

    default OSSAsyncTask<GetObjectResult> download(String filePath, String bucketName, String objectKey, DownloadListener downloadListener) {
        return download(filePath, bucketName, objectKey, downloadListener, null);
    }
}
