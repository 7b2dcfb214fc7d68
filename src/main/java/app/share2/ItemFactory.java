/*
 * Maps a channel code to a PanelItem holding its name and icon resource ids.
 */
package app.share2;

import com.jalroria.lib.share.ChannelCode;

public interface ItemFactory {
    PanelItem createItem(ChannelCode channelCode);
}
