package app.classroom.device;

import android.content.Context;

import app.common.util.AppContextHolder;
import app.common.util.DisplayUtils;

public final class TabletChecker {
    public static final TabletChecker INSTANCE = new TabletChecker();
    public static final TabletChecker instance = INSTANCE;


    public final boolean isTablet() {
        return isTablet(AppContextHolder.AppContext.getContext());
    }

    // A screen counts as a tablet when its long side is less than 1.5 times its short side
    public final boolean isTablet(Context context) {
        int width = DisplayUtils.DeviceIdHelper.getScreenWidth(context);
        int height = DisplayUtils.DeviceIdHelper.getScreenHeight(context);

        // Example: 1920×1200 gives 1.6, so not a tablet; 2048×1536 gives about 1.33, so a tablet.
        // A zero side gives infinity or NaN, and both compare false.
        return (1.0d * ((double) Math.max(width, height))) / ((double) Math.min(width, height)) < 1.5d;
    }
}
