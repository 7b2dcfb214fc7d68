/*
 * Share channel factory that returns a new ShareDispatcher for every channel code, whichever code
 * is asked for.
 */
package app.bridge2

import app.share.ShareDispatcher
import app.share2.ShareChannelFactory
import app.share2.ShareExecutor
import com.jalroria.lib.share.ChannelCode

class ChannelFactory : ShareChannelFactory {
    override fun actionFor(channelCode: ChannelCode): ShareExecutor {
        return ShareDispatcher()
    }
}
