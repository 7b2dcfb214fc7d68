/*
 * Implements OssService on top of an OssServiceImpl client chosen once at construction. Signing,
 * synchronous upload, asynchronous upload and download all delegate to that client. The
 * asynchronous paths wrap the caller's listener in UploadCallback, or in DownloadCallback plus
 * ProgressCallbackAdapter, so SDK callbacks become the app's listener calls.
 */
package app.oss.client.impl;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.Range;

import app.oss.client.OssConfig;
import app.oss.client.OssDownloader;
import app.oss.client.OssManager;
import app.oss.client.OssService;
import app.oss.client.OssUploader;
import app.oss.client.UploadFile;
import app.oss.client.UploadResult;

/**
 * 实现了{@link OssService}接口的类
 */
public final class OssStorageService implements OssService {

	public final Context context;
	public final OssServiceImpl ossClient;
	public final OssConfig ossConfig;

	public OssStorageService(Context context, OssConfig ossConfig,
	                         OssManager.ReadyCallback callback) {
		this.context = context;
		this.ossConfig = ossConfig;

		// A null or empty auth server URL selects the key-based client built from the access key,
		// secret, security token and expiration in OssConfig. Any non-empty URL makes the factory
		// build the client from that URL instead, and the stored keys are not passed.
		String authServerUrl = this.ossConfig.getAuthServerUrl();
		int strLength = authServerUrl == null
				? 0
				: authServerUrl.length();

		if (strLength == 0) {
			ossClient = OssServiceImpl.factory.getOrCreate(this.context, new OssServiceImpl.OssClientConfig(ossConfig.getEndpointName(), 0, 0, 0, 0, 30, null),
					new OssServiceImpl.OssSecret(this.ossConfig.getAccessKeyId(), this.ossConfig.getAccessKeySecret(), this.ossConfig.getSecurityToken(), this.ossConfig.getExpiration()), null);
		} else {
			ossClient = OssServiceImpl.factory.getOrCreateByUrl(this.context,
					new OssServiceImpl.OssClientConfig(ossConfig.getEndpointName(), 0, 0, 0, 0, 30, null),
					ossConfig.getAuthServerUrl());
		}

	}

	/**
	 * 对objKey所指示的对象生成一个签名URL
	 *
	 * @param bucketName 存储空间名称
	 * @param objKey     对象在存储空间里的ObjectKey（文件路径）
	 * @param expiration 签名有效期，<=0时使用默认有效期
	 * @return 一个签名URL
	 */
	@Override
	public String signUrl(String bucketName, String objKey, long expiration) {
		// A non-positive expiration is not passed through; the call goes to presignUrl$default so
		// the client applies its default validity, as the method contract states.
		if (expiration <= 0) {
			return OssServiceImpl.presignUrl$default(ossClient, bucketName, objKey, 0, 4, null);
		}
		return ossClient.presignUrl(bucketName, objKey, expiration);
	}

	/**
	 * 同步上传文件
	 *
	 * @param file     上传本地文件的描述信息
	 * @param callback 上传回调函数
	 * @return 指示是否成功的{@link UploadResult}
	 */
	@Override
	public UploadResult uploadSync(UploadFile file, OSSProgressCallback<PutObjectRequest> callback) {
		// Never throws for SDK errors. Success yields (true, "", ""), a ClientException yields an
		// empty code with its message, and a ServiceException yields its error code and message.
		try {
			ossClient.putObjectSync(file.getBucket(), file.getObjectKey(), file.getFile().getAbsolutePath(), callback);
			return new UploadResult(true, "", "");
		} catch (ClientException clientException) {
			return new UploadResult(false, "", clientException.getMessage());
		} catch (ServiceException serviceException) {
			return new UploadResult(false, serviceException.getErrorCode(), serviceException.getMessage());
		}
	}

	/**
	 * 异步上传文件到OSS
	 *
	 * @param file     文件描述
	 * @param listener 回调对象
	 */
	@Override
	public void upload(UploadFile file, OssUploader.UploadListener listener) {
		// Returns immediately; completion reaches the listener through UploadCallback, which
		// passes the same UploadFile back with each result.
		OssServiceImpl.asyncUpload$default(ossClient, file.getBucket(), file.getObjectKey(),
				file.getFile().getAbsolutePath(),
				new UploadCallback(listener, file), null, 16, null
		);
	}

	/**
	 * 从OSS下载objKey对应的文件资源
	 *
	 * @param dstFilePath 目标文件在本地的位置
	 * @param bucketName  存储空间名称
	 * @param objKey      对象在存储空间里的ObjectKey（文件路径）
	 * @param listener    回调通知对象
	 * @param range       下载部分文件的范围
	 * @return 下载的异步任务
	 */
	@Override
	public OSSAsyncTask<GetObjectResult> download(String dstFilePath, String bucketName,
	                                              String objKey, OssDownloader.DownloadListener listener,
	                                              Range range) {
		// The same listener feeds both the completion callback, which writes the file, and the
		// progress adapter. The range goes to the client and also to DownloadCallback, so a
		// partial download appends rather than overwrites.
		DownloadCallback localFileWriter = new DownloadCallback(dstFilePath, range, listener);

		return ossClient.asyncDownload(bucketName, objKey, localFileWriter,
				new ProgressCallbackAdapter<GetObjectRequest>(listener), range);
	}
}
