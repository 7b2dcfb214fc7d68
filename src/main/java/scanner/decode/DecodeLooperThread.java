/*
 * Owns the thread on which frames are decoded. The constructor fills the ZXing hints, and run
 * prepares a Looper, creates a DecodeHandler bound to it, then loops until that handler quits it.
 * Other threads get the handler through getHandler, which blocks on a latch until run has created
 * it.
 */
package scanner.decode;

import android.os.Handler;
import android.os.Looper;

import com.jalroria.lib.scanner.android.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * 解码Handler 线程
 */
public final class DecodeLooperThread extends Thread {

	public final CaptureActivity activity;
	public final Hashtable<DecodeHintType, Object> hints;
	public Handler handler;
	public final CountDownLatch handlerLatch;
	
	public DecodeLooperThread(CaptureActivity activity, ResultPointCallback callback) {
		this.activity = activity;
		this.handlerLatch = new CountDownLatch(1);

		hints = new Hashtable<DecodeHintType, Object>();
		Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
        if(activity.config.isDecodeBarCode()) {
            formats.addAll(DecodeFormats.BAR_CODE_FORMATS);
        }
		formats.addAll(DecodeFormats.EXTRA_FORMATS);
		formats.addAll(DecodeFormats.COMMON_FORMATS);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
	}

	public Handler getHandler() {
		try {
			handlerLatch.await();
		} catch (InterruptedException ie) {
			// continue?
		}
		// If interrupted while waiting, this returns whatever is set, which is null when run has
		// not created the handler yet.
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		this.handler = new DecodeHandler(activity, hints);
		// Counting down only after the assignment means any thread returning from await sees the
		// handler.
		handlerLatch.countDown();
		Looper.loop();
	}

}
