package app.onlineclass.res;

import com.jalroria.app.jigou.R;

/**
 * Attribute sets of the online class views.
 */
public final class StyleableRes {
    public static final int[] CommonViewStyle = R.styleable.CommonViewStyle;
    public static final int CommonViewStyle_roleType = R.styleable.CommonViewStyle_roleType;
}
