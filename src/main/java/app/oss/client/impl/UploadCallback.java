/*
 * Translates the SDK's upload completion into OssUploader.UploadListener calls, passing back the
 * UploadFile given at construction; with a null listener both outcomes are ignored.
 */
package app.oss.client.impl;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import app.oss.client.OssUploader;
import app.oss.client.UploadFile;

public final class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

	@Override
	public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {

		if (listener != null) {
			// Same flattening as the download path: the code comes only from a service exception,
			// the message prefers the client exception and falls back to the service one, and
			// missing values become empty strings, so a client-side failure gives an empty code
			// with the client message.
			String errorCode = serviceException != null ? serviceException.getErrorCode() : null;
			String message = clientException != null ? clientException.getMessage() : null;
			if (message == null && serviceException != null) {
				message = serviceException.getMessage();
			}
			listener.onFailure(file,
					errorCode != null ? errorCode : "",
					message != null ? message : ""
			);
		}
	}

	@Override
	public void onSuccess(PutObjectRequest request, PutObjectResult result) {
		if (listener != null) {
			listener.onSuccess(file);
		}
	}

	public UploadCallback(OssUploader.UploadListener listener, UploadFile file) {
		this.listener = listener;
		this.file = file;
	}

	public final OssUploader.UploadListener listener;
	public final UploadFile file;
}
