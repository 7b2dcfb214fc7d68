package com.jalroria.lib.biz.mediaplayer;

import com.shuyu.gsyvideoplayer.GSYBaseActivityDetail;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * The player screens' base on the library's detail screen.
 */
public abstract class BYGSYBaseActivityDetail<T extends GSYBaseVideoPlayer> extends GSYBaseActivityDetail<T> {
}
