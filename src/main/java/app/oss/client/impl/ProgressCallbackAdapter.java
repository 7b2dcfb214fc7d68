/*
 * Forwards the SDK's download progress, as bytes so far and total bytes, to a DownloadListener,
 * and does nothing when the listener is null.
 */
package app.oss.client.impl;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;

import app.oss.client.OssDownloader;

/**
 * 对{@link OssDownloader.DownloadListener}进行适配，使其可以用作与{@link OSSProgressCallback}
 */
public final class ProgressCallbackAdapter<T> implements OSSProgressCallback<GetObjectRequest> {

	@Override
	public final void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
		if (listener == null) return;
		listener.onProgress(currentSize, totalSize);
	}

	public ProgressCallbackAdapter(OssDownloader.DownloadListener listener) {
		this.listener = listener;
	}

	/**
	 * In OssStorageService this is the same listener that the DownloadCallback of that download
	 * receives.
	 */
	public final OssDownloader.DownloadListener listener;
}
