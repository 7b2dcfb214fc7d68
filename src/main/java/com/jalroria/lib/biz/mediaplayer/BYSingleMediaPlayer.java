/*
 * Plays a single media item with the base player. After the base views are set up, initViews turns
 * off the next, picker, repeat and star controls.
 */
package com.jalroria.lib.biz.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

public class BYSingleMediaPlayer extends BYBaseMediaPlayer {
    public BYSingleMediaPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public BYSingleMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BYSingleMediaPlayer(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();

        enableNext(false);
        enablePick(false);
        enableRepeat(false);
        enableStar(false);
    }
}
