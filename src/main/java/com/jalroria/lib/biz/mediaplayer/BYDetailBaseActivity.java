/*
 * Detail-screen base for BYListMediaPlayer that turns off automatic rotation, supplies no GSY
 * option builder and does nothing on a full-screen click.
 */
package com.jalroria.lib.biz.mediaplayer;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * 默认播放器界面
 * 需要结合BYListMediaPlayer使用
 */
public abstract class BYDetailBaseActivity<T extends BYMediaFile> extends
        BYGSYBaseActivityDetail<BYListMediaPlayer<T>> {

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        return null;
    }

    @Override
    public void clickForFullScreen() {

    }
}
