package app.util

import app.share.ShareDispatcher
import app.share2.ShareChannelFactory
import app.share2.ShareExecutor
import com.jalroria.lib.share.ChannelCode

/**
 * Registers the share channels: every channel is shared through ShareDispatcher (ShareSDK).
 */
object ChannelRegistrar {
    fun registerChannels() {
        ShareChannelFactory.HOLDER.setFactory(object : ShareChannelFactory {
            override fun actionFor(channelCode: ChannelCode): ShareExecutor = ShareDispatcher()
        })
    }
}
