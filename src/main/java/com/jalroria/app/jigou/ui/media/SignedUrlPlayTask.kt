/*
 * Runs as a scheduler Task. It turns the source into a playable address and then hands playback
 * back to the player's main thread.
 */
package com.jalroria.app.jigou.ui.media

import app.config2.EnvConfig
import app.oss.client.OssManager
import app.scheduler.Task

/**
 * Resolves [srcUrl] to a playable address, signing relative paths,
 * then sets it up and starts playback on the player's main handler.
 */
class SignedUrlPlayTask(
    private val srcUrl: String,
    private val player: JGMediaPlayer,
    private val cacheWithPlay: Boolean,
    private val title: String?
) :
    Task() {

    override fun execute() {

        // Addresses that start with http pass through unchanged. Any other path loses one leading
        // slash and is signed against the environment bucket with the argument 1440.
        val signedUrl = if (srcUrl.startsWith("http")) {
            srcUrl
        } else {
            val relativeUrl = if (srcUrl.startsWith("/")) {
                srcUrl.substring(1)
            } else {
                srcUrl
            }
            val urlSigner = OssManager.getClient(EnvConfig.getResourceUrl())!!

            urlSigner.signUrl(
                EnvConfig.getBucketName(true),
                relativeUrl,
                1440
            )
        }

        // Waits 500 ms on the main looper before playing.
        player.mainHandler.postDelayed({
            playSignedUrl(player, signedUrl, cacheWithPlay, title)
        }, 500)

    }


    companion object {
        private fun playSignedUrl(
            player: JGMediaPlayer,
            signedUrl: String,
            cacheWithPlay: Boolean,
            title: String?
        ) {
            // Calls the four-argument setUp, not the player's three-argument override, so this
            // does not schedule the task again.
            player.setUp(signedUrl, cacheWithPlay, null, title)
            player.startPlayLogic()
        }
    }
}
