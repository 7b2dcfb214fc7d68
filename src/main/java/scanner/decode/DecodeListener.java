/*
 * Receives a bitmap decode outcome: the ZXing result, or a failure.
 */
package scanner.decode;

import com.google.zxing.Result;

/**
 * 解码监听
 */
public interface DecodeListener {
	void onDecodeSucceeded(Result result);

	void onDecodeFailed();
}
