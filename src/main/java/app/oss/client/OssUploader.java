/*
 * Contract for putting a local file into a bucket in one of two ways. The asynchronous way reports
 * success or failure through callbacks that carry the UploadFile; the synchronous way returns an
 * UploadResult. The one-argument upload returns uploadSync's result with no progress callback, and
 * OssUploaderDefaults applies the same default from a mask.
 */
package app.oss.client;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

public interface OssUploader {

    public interface UploadListener {
        void onFailure(UploadFile uploadFile, String code, String message);

        void onSuccess(UploadFile uploadFile);
    }

    public final class OssUploaderDefaults {
        public static UploadResult uploadSync(OssUploader ossUploader, UploadFile uploadFile, OSSProgressCallback progressCallback, int mask, Object marker) {
            if (marker == null) {
                // Bit 2 of mask nulls the progress callback; a non-null marker throws instead of
                // uploading.
                if ((mask & 2) != 0) {
                    progressCallback = null;
                }
                return ossUploader.uploadSync(uploadFile, progressCallback);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: uploadSync");
        }
    }

    void upload(UploadFile uploadFile, UploadListener uploadListener);

    UploadResult uploadSync(UploadFile uploadFile, OSSProgressCallback<PutObjectRequest> progressCallback);

    default UploadResult upload(UploadFile uploadFile) {
        return uploadSync(uploadFile, null);
    }
}
