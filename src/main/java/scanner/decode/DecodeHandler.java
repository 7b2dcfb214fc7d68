/*
 * Runs on the decode looper thread and takes camera frames as message 1, with the bytes in obj and
 * the width and height in arg1 and arg2. Each frame is given a quarter turn, turned into a
 * luminance source by the activity's camera manager and decoded with one reused reader. The
 * activity's handler then gets message 3 with the result, or message 2 on failure. Message 5 quits
 * the looper, and after that every message is ignored.
 */
package scanner.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalroria.lib.scanner.android.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * 解码处理
 */
public final class DecodeHandler extends Handler {

	public final CaptureActivity activity;
	public final MultiFormatReader reader;
	public boolean running = true;

	public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
		this.reader = new MultiFormatReader();
		this.reader.setHints(hints);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message m) {
		if (!running) {
			return;
		}
		switch (m.what) {
			// decode a frame
			case 1:
				decodeFrame((byte[]) m.obj, m.arg1, m.arg2);
				break;
			// stop the decode looper
			case 5:
				running = false;
				Looper.myLooper().quit();
				break;
		}
	}

	/**
	 * 解码摄像头的每一帧图片
	 */
	public final void decodeFrame(byte[] data, int width, int height) {
		// Only the first width times height bytes are moved, turning the frame clockwise so that
		// pixel (x, y) lands at row x, column height - 1 - y; with width 4 and height 2, pixel (0,
		// 0) goes to index 1.
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotatedData[x * height + height - y - 1] = data[x + y * width];
			}
		}
		// Yep, swapped
		int tmp = width;
		width = height;
		height = tmp;

		PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, width, height);
		Result result = null;
		if (source != null) {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
			try {
				result = reader.decodeWithState(bitmap);
			} catch (ReaderException re) {
				// continue
			} finally {
				// The reset runs after every attempt, whether it succeeds or not, so no reader
				// state carries into the next frame.
				reader.reset();
			}
		}
		Handler handler = activity.getHandler();
		if (result != null) {
			if (handler != null) {
				Message message = Message.obtain(handler, 3, result);
				message.sendToTarget();
			}
		} else {
			if (handler != null) {
				Message message = Message.obtain(handler, 2);
				message.sendToTarget();
			}
		}
	}

}
