/*
 * Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IPlayerManager (not served): the
 * kind of player core that PlayerFactory is told to use.
 */
package com.shuyu.gsyvideoplayer.player;

public interface IPlayerManager {
}
