/*
 * Base for statistics channels: each subclass implements track, and may override the debug-mode
 * and upload-strategy hooks, which do nothing here. The nested Companion builds a configured GeTui
 * or AppKey channel, and its $default variants fill in omitted arguments from a bit mask.
 */
package app.statistic;

import android.content.Context;

import app.statistic.appkey.AppKeyChannel;
import app.statistic.getui.GeTuiChannel;

import com.jalroria.lib.statistic.Event;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 统计频道
 * 每个统计频道都需要知道如何处理事件的能力
 */
public abstract class StatisticChannel {
    public static final Companion Companion = new Companion(null);

    public abstract void track(Event event);

    /**
     * Empty by default, so a channel that has no debug or strategy settings need not override
     * them.
     */
    public void setDebugMode(boolean enabled) {
    }

    public void setUploadStrategy(int strategy) {
    }

    /**
     * Only stored here; subclasses read it when they apply a strategy.
     */
    public int uploadPeriod;
    public final int getUploadPeriod() {
        return this.uploadPeriod;
    }

    public final void setUploadPeriod(int uploadPeriod) {
        this.uploadPeriod = uploadPeriod;
    }

    public static final class Companion {

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Applies the default arguments whose bits are set in the mask
        public static StatisticChannel createGeTui$default(Companion companion, Context context, boolean debugMode, int uploadStrategy, int uploadPeriod, int mask, Object marker) {
            // For example, mask 6 sets bits 2 and 4, so debugMode becomes false and uploadStrategy
            // 0 while uploadPeriod keeps the passed value; bit 1 would be context, which has no
            // default.
            return companion.createGeTui(context, (mask & 2) != 0 ? false : debugMode, (mask & 4) != 0 ? 0 : uploadStrategy, (mask & 8) != 0 ? 0 : uploadPeriod);
        }

        // Applies the default arguments whose bits are set in the mask
        public static StatisticChannel createAppKey$default(Companion companion, Context context, String channelName, String appKey, boolean debugMode, int uploadStrategy, int uploadPeriod, int mask, Object marker) {
            // The lower three bits belong to context, channelName and appKey, which are never
            // defaulted; mask 0x30 keeps debugMode and sets strategy and period to 0.
            return companion.createAppKey(context, channelName, appKey, (mask & 8) != 0 ? false : debugMode, (mask & 0x10) != 0 ? 0 : uploadStrategy, (mask & 0x20) != 0 ? 0 : uploadPeriod);
        }

        public final StatisticChannel createGeTui(Context context, boolean debugMode, int uploadStrategy, int uploadPeriod) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            GeTuiChannel channel = new GeTuiChannel(context);
            channel.setDebugMode(debugMode);
            // the period is read when the strategy is applied
            channel.setUploadPeriod(uploadPeriod);
            channel.setUploadStrategy(uploadStrategy);
            return channel;
        }

        public final StatisticChannel createAppKey(Context context, String channelName, String appKey, boolean debugMode, int uploadStrategy, int uploadPeriod) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(channelName, "channelName");
            Intrinsics.checkParameterIsNotNull(appKey, "appKey");
            StatisticChannel channel = new AppKeyChannel(context, channelName, appKey);
            channel.setDebugMode(debugMode);
            // The strategy is applied before the period is stored, the reverse of the order in
            // createGeTui.
            channel.setUploadStrategy(uploadStrategy);
            channel.setUploadPeriod(uploadPeriod);
            return channel;
        }
    }
}
