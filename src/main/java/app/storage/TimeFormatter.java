/*
 * Formats a millisecond duration as mm:ss, or as hh:mm:ss from one hour up, with each part
 * zero-padded to two digits.
 */
package app.storage;

public final class TimeFormatter {
    public static final TimeFormatter instance = new TimeFormatter();

    public static String formatDuration(int duration) {
        // [hh:]mm:ss的格式
        long h = duration / (60 * 60 * 1000);
        long m = (duration - (h * 60 * 60 * 1000)) / (60 * 1000);
        long s = (duration - (h * 60 * 60 * 1000) - (m * 60 * 1000)) / 1000;

        String disPlayTime = "";
        if (h == 0) {
            disPlayTime = disPlayTime + "";
        } else if (h <= 9) {
            disPlayTime = disPlayTime + 0 + h + ":";
        } else {
            disPlayTime = disPlayTime + h + ":";
        }

        if (m <= 9) {
            disPlayTime = disPlayTime + 0 + m + ":";
        } else {
            disPlayTime = disPlayTime + m + ":";
        }

        if (s <= 9) {
            disPlayTime = disPlayTime + 0 + s;
        } else {
            disPlayTime = disPlayTime + s;
        }

        return disPlayTime;
    }
}
