/*
 * Copies the online class's R.color ids under the same names, in name order. The simple name also
 * belongs to the account ColorRes and to androidx.annotation.ColorRes, so a file that uses two of
 * them must qualify one.
 */
package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * Colour resource ids of the online class.
 */
public final class ColorRes {
    public static final int onlineClassColor00A58A = R.color.onlineClassColor00A58A;
    public static final int onlineClassColor2B2B2D = R.color.onlineClassColor2B2B2D;
    public static final int onlineClassColor5E6675 = R.color.onlineClassColor5E6675;
    public static final int onlineClassColorA8AEBB = R.color.onlineClassColorA8AEBB;
    public static final int onlineClassColorBFC1C8 = R.color.onlineClassColorBFC1C8;
    public static final int onlineClassColorD1D4D9 = R.color.onlineClassColorD1D4D9;
    public static final int onlineClassColorFF3D09 = R.color.onlineClassColorFF3D09;
    public static final int onlineClassColorFF5F4D = R.color.onlineClassColorFF5F4D;
    public static final int onlineClassColorFFA50B = R.color.onlineClassColorFFA50B;
    /**
     * onlineClassColorTransparent and onlineClassColorWhite are resources of their own, not the
     * R.color.transparent or R.color.white that CourseColors reads, so each can change without the
     * other.
     */
    public static final int onlineClassColorTransparent = R.color.onlineClassColorTransparent;
    public static final int onlineClassColorWhite = R.color.onlineClassColorWhite;
    public static final int pencilBlue = R.color.pencilBlue;
    public static final int pencilGreen = R.color.pencilGreen;
    public static final int pencilRed = R.color.pencilRed;
    public static final int pencilYellow = R.color.pencilYellow;
}
