package app.share2;

/**
 * Styles of the share panel, read from R.
 */
public final class StyleRes {
    public static final int BottomUp_Animation_Dialog = R.style.BottomUp_Animation_Dialog;
}
