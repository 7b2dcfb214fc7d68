package app.util

import app.bridge2.ChannelFactory
import app.share2.ShareChannelFactory

/**
 * Registers the share channels: every channel is shared through ShareDispatcher (ShareSDK).
 */
object ChannelRegistrar {
    fun registerChannels() {
        ShareChannelFactory.HOLDER.setFactory(ChannelFactory())
    }
}
