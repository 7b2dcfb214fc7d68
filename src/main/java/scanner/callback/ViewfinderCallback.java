/*
 * Passes each candidate result point that ZXing reports during decoding straight to the viewfinder
 * view given at construction, through addPossibleResultPoint.
 */
package scanner.callback;

import com.jalroria.lib.scanner.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 处理 Viewfinderview 扫描框回调
 */
public final class ViewfinderCallback implements ResultPointCallback{

	public final ViewfinderView viewfinderView;

	public ViewfinderCallback(ViewfinderView viewfinderView) {
		this.viewfinderView = viewfinderView;
	}

	@Override
	public void foundPossibleResultPoint(ResultPoint point) {
		viewfinderView.addPossibleResultPoint(point);
	}

}
