/*
 * Resolves a channel code to the executor that carries out the share. It also keeps one
 * process-wide factory in a static holder, which ShareLauncher's single-item share reads.
 */
package app.share2;

import com.jalroria.lib.share.ChannelCode;

import kotlin.jvm.internal.Intrinsics;

public interface ShareChannelFactory {
    ShareExecutor actionFor(ChannelCode channelCode);

    public static final class ShareChannelFactoryHolder {
        /**
         * Static, so every holder reference and every caller share this one factory; whatever
         * setFactory stores last is what getFactory returns.
         */
        public static ShareChannelFactory factory;

        public static final ShareChannelFactoryHolder INSTANCE = new ShareChannelFactoryHolder();

        public final ShareChannelFactory getFactory() {
            ShareChannelFactory current = factory;
            // Reading the factory before setFactory has run throws Kotlin's uninitialized-property
            // exception instead of returning null, so setFactory must be called first.
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("DEFAULT");
            }

            return current;
        }

        public final void setFactory(ShareChannelFactory value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            factory = value;
        }
    }

    public static final ShareChannelFactory.ShareChannelFactoryHolder HOLDER = ShareChannelFactoryHolder.INSTANCE;
}
