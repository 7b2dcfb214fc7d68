/*
 * Detects repeat clicks on the same view within an interval, using a static last-click time and
 * view id shared by all callers.
 */
package app.storage;

import android.view.View;

public final class ClickDebounce {

    public static final ClickDebounce instance = new ClickDebounce();

    public static long lastClickTime = 0;
    public static int lastViewId = 0;

    /**
     * 同一个View在interval毫秒内再次点击时返回true
     */
    public boolean isRapidClick(View view, long interval) {
        int viewId = view.getId();
        long thisClickTime = System.currentTimeMillis();
        // A rapid click does not update the stored time, so the window runs from the last accepted
        // click. With interval 500, clicks at 0, 400 and 600 give false, true and false.
        if (Math.abs(thisClickTime - lastClickTime) < interval && viewId == lastViewId) {
            return true;
        } else {
            lastClickTime = thisClickTime;
            lastViewId = viewId;
            return false;
        }
    }
}
