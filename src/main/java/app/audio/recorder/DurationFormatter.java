/*
 * Formats a millisecond duration as zero-padded minutes and seconds, with minutes not wrapped at
 * an hour.
 */
package app.audio.recorder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DurationFormatter {
    public static final Companion Companion = new Companion(null);

    /**
     * 格式化时长
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Fractions of a second are dropped: 125000 ms gives 125 s, minutes 2 padded to "02" and
         * remainder 5 padded to "05", so "02:05"; 754000 ms gives "12:34".
         */
        public final String formatDuration(long millis) {
            String str;
            long seconds = millis / ((long) 1000);

            long minutes = seconds / ((long) 60);
            if (minutes >= ((long) 10)) {
                str = String.valueOf(seconds / ((long) 60));
            } else {
                str = Intrinsics.stringPlus("0", Long.valueOf(seconds / ((long) 60)));
            }

            if ((seconds - minutes * ((long) 60)) >= ((long) 10)) {
                return str + ':' + (seconds - minutes * ((long) 60));
            }
            return str + ":0" + (seconds - minutes * ((long) 60));
        }
    }
}
