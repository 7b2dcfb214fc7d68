/*
 * Stand-in for ENViews' moe.codeest.enviews.ENDownloadView (not served): the player's loading view.
 * start() puts it into its loading state; nothing is animated or drawn.
 */
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ENDownloadView extends View {
    private boolean mLoading;

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        mLoading = true;
    }
}
