/*
 * Writes a downloaded OSS object to a local file and reports the outcome to an
 * OssDownloader.DownloadListener. The SDK calls onSuccess with the object stream, which is copied
 * to dstFilePath, or onFailure with a client and/or service exception, which are flattened into an
 * error code and a message. A null listener drops failures, but a successful download is still
 * written to disk.
 */
package app.oss.client.impl;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.Range;

import app.oss.client.OssDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从OSS下载文件
 */
public final class DownloadCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
	@Override
	public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
		if (listener == null) return;

		// Only a service exception carries an error code; the message comes from the client
		// exception first and falls back to the service one, and both default to an empty string.
		String errorCode = serviceException != null ? serviceException.getErrorCode() : null;
		String message = clientException != null ? clientException.getMessage() : null;
		if (message == null && serviceException != null) {
			message = serviceException.getMessage();
		}
		listener.onFailure(errorCode != null ? errorCode : "",
				message != null ? message : "");
	}

	@Override
	public void onSuccess(GetObjectRequest request, GetObjectResult result) {
		InputStream fis = result.getObjectContent();
		final int bufSize = 2048;
		byte[] buffer = new byte[bufSize];

		FileOutputStream fos = null;
		try {
			int readSize = -1;
			File dstFile = new File(dstFilePath);
			if (!dstFile.exists()) {
				dstFile.createNewFile();
			}

			// 有下载范围时追加写入
			fos = new FileOutputStream(dstFile, range != null);

			// Copies in 2048-byte chunks until read returns -1. With a range set, the stream
			// appends, so a file already holding 1000 bytes grows to 1000 plus the bytes received;
			// without a range, the file is truncated first.
			while ((readSize = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, readSize);
			}
			if (listener != null) {
				listener.onSuccess();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onFailure("", "a error occurred when writing to local file:"
						+ e.getMessage());
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public DownloadCallback(String dstFilePath, Range range, OssDownloader.DownloadListener listener) {
		this.dstFilePath = dstFilePath;
		this.range = range;
		this.listener = listener;
	}

	public final String dstFilePath;
	public final Range range;
	public final OssDownloader.DownloadListener listener;
}
