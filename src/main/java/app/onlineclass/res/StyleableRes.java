/*
 * Re-exports from R.styleable the attribute arrays of two view styles and the indexes of their
 * attributes.
 */
package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * Attribute sets of the online class views.
 */
public final class StyleableRes {
    /**
     * The int[] is passed to obtainStyledAttributes; the int fields after it index into the
     * returned TypedArray.
     */
    public static final int[] CommonActionBarStyle = R.styleable.CommonActionBarStyle;
    public static final int CommonActionBarStyle_actionRoleType = R.styleable.CommonActionBarStyle_actionRoleType;
    public static final int CommonActionBarStyle_actionStr = R.styleable.CommonActionBarStyle_actionStr;
    public static final int CommonActionBarStyle_actionTitle = R.styleable.CommonActionBarStyle_actionTitle;
    public static final int[] CommonViewStyle = R.styleable.CommonViewStyle;
    public static final int CommonViewStyle_roleType = R.styleable.CommonViewStyle_roleType;
}
