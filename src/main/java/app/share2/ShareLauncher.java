/*
 * Starts a share in one of two ways. An instance built from a ShareConfig shows a panel for a list
 * of share infos. The static share skips the panel and at once runs the executor for one info's
 * channel. The panel path passes the config's item factory, channel factory and callback to the
 * panel factory, then shows what it builds. The direct path uses the global factory in
 * ShareChannelFactory's holder, which must be set before it is called.
 */
package app.share2;

import android.content.Context;

import com.jalroria.lib.share.ShareInfo;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareLauncher {
    public static final ShareLauncher.ShareLauncherCompanion COMPANION = new ShareLauncher.ShareLauncherCompanion((DefaultConstructorMarker) null);
    /**
     * Holds the config's factories; each share call reads them again, so one launcher can serve
     * many shares.
     */
    public final ShareConfig config;

    public ShareLauncher(ShareConfig config) {
        super();
        this.config = config;
    }

    /**
     * The callback is not checked and may be null; it goes to the panel factory as it is. An empty
     * list is not rejected here either.
     */
    public final void share(Context context, List<ShareInfo> shareInfos, ShareCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(shareInfos, "shareInfos");
        // Takes the three factories from the config on each call and shows the panel as soon as it
        // is built.
        this.config.getPanelFactory().buildPanel(context, shareInfos,
                this.config.getItemFactory(), this.config.getShareChannelFactory(), callback).show();
    }

    /**
     * Static forms of the companion's create and share, as the Kotlin callers call them.
     */
    public static ShareLauncher create(ShareConfig config) {
        return COMPANION.create(config);
    }

    public static void share(Context context, ShareInfo shareInfo, ShareCallback callback) {
        COMPANION.share(context, shareInfo, callback);
    }

    public static final class ShareLauncherCompanion {
        public ShareLauncherCompanion() {
        }

        /**
         * A null config is rejected here, before any launcher exists.
         */
        public final ShareLauncher create(ShareConfig config) {
            Intrinsics.checkNotNullParameter(config, "config");
            return new ShareLauncher(config);
        }

        public final void share(Context context, ShareInfo shareInfo, ShareCallback callback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(shareInfo, "shareInfo");
            // Takes the channel code from the info itself. If no factory has been stored through
            // the holder, getFactory throws before any executor runs.
            ShareChannelFactory.HOLDER.getFactory().actionFor(shareInfo.getCode()).execute(context, shareInfo, callback);
        }

        /**
         * Marker overload that only delegates to the no-argument constructor.
         */
        public ShareLauncherCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
