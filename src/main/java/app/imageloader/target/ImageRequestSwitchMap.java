/*
 * Translates the constants of two ImageRequest enums into fixed case numbers, indexed by each
 * constant's ordinal, so switch code can branch on a stable int. Both arrays are filled once, in
 * the static initializer.
 */
package app.imageloader.target;

import com.jalroria.lib.imageloader.framework.ImageRequest;

/**
 * Maps the {@link ImageRequest} enum constants to switch case indexes.
 */
public final class ImageRequestSwitchMap {
    /**
     * Sized to the number of Priority constants; any slot not set below stays 0, which matches no
     * case.
     */
    public static final int[] $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$Priority = new int[ImageRequest.Priority.values().length];
    public static final int[] $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$DiskCacheStrategy;

    static {
        // For example, LOW gets 1, NORMAL gets 2 and HIGH gets 3, each stored at that constant's
        // ordinal.
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$Priority[ImageRequest.Priority.LOW.ordinal()] = 1;
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$Priority[ImageRequest.Priority.NORMAL.ordinal()] = 2;
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$Priority[ImageRequest.Priority.HIGH.ordinal()] = 3;
        // DiskCacheStrategy gets 1 to 4 in the order ALL, NONE, SOURCE, RESULT, regardless of
        // their declared order.
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$DiskCacheStrategy = new int[ImageRequest.DiskCacheStrategy.values().length];
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$DiskCacheStrategy[ImageRequest.DiskCacheStrategy.ALL.ordinal()] = 1;
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$DiskCacheStrategy[ImageRequest.DiskCacheStrategy.NONE.ordinal()] = 2;
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$DiskCacheStrategy[ImageRequest.DiskCacheStrategy.SOURCE.ordinal()] = 3;
        $SwitchMap$com$jalroria$lib$imageloader$framework$ImageRequest$DiskCacheStrategy[ImageRequest.DiskCacheStrategy.RESULT.ordinal()] = 4;
    }
}
