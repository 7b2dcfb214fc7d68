/*
 * Bundles the three factories a share panel needs: one for each channel's label and icon, one that
 * builds the panel, and one that turns a channel into an executor. ShareLauncher reads all three
 * when it builds a panel. A shared default item factory maps known channel codes to a string and
 * icon id, and gives the WX_SESSION pair to any other code. equals and hashCode compare the three
 * factories, so two configs match when they are the same object or all three factories are equal.
 */
package app.share2;

import com.jalroria.lib.share.ChannelCode;

import app.dialog2.PanelFactory;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShareConfig {
    /**
     * Built through the marker constructor, which just calls the no-argument one. Its only job is
     * to hand out DEFAULT_ITEM_FACTORY.
     */
    public static final ShareConfig.ShareConfigCompanion COMPANION = new ShareConfig.ShareConfigCompanion((DefaultConstructorMarker) null);
    public final ItemFactory itemFactory;
    public final PanelFactory panelFactory;
    public final ShareChannelFactory shareChannelFactory;
    /**
     * One shared, stateless instance. Each call builds a new PanelItem, so two calls with the same
     * code return distinct but equal objects.
     */
    public static final ItemFactory DEFAULT_ITEM_FACTORY = (ItemFactory) (new ItemFactory() {
        @Override
        public PanelItem createItem(ChannelCode channelCode) {
            // A null code is rejected here with an exception naming the parameter, before the
            // switch is reached.
            Intrinsics.checkNotNullParameter(channelCode, "channelCode");
            PanelItem item;
            switch (channelCode) {
                case QQ:
                    item = new PanelItem(StringIds.channel_qq_friend, DrawableIds.ic_post_qq);
                    break;
                case WX_SESSION:
                    item = new PanelItem(StringIds.channel_wx_session, DrawableIds.ic_post_wechat);
                    break;
                case WEIBO:
                    item = new PanelItem(StringIds.channel_weibo, DrawableIds.ic_post_weibo);
                    break;
                case WX_TIMELINE:
                    item = new PanelItem(StringIds.channel_wx_timeline, DrawableIds.ic_post_group);
                    break;
                case SMS:
                    item = new PanelItem(StringIds.channel_sms, DrawableIds.ic_post_message);
                    break;
                // Any code without a case of its own gets the same name and icon as WX_SESSION, so
                // this factory never fails for an unlisted channel. A channel that needs a
                // different look needs its own case above.
                default:
                    item = new PanelItem(StringIds.channel_wx_session, DrawableIds.ic_post_wechat);
            }

            return item;
        }
    });

    /**
     * The three factories are stored without null checks. equals, hashCode and toString all cope
     * with null fields.
     */
    public ShareConfig(ItemFactory itemFactory, PanelFactory panelFactory, ShareChannelFactory shareChannelFactory) {
        super();
        this.itemFactory = itemFactory;
        this.panelFactory = panelFactory;
        this.shareChannelFactory = shareChannelFactory;
    }

    public final ItemFactory getItemFactory() {
        return this.itemFactory;
    }

    public final PanelFactory getPanelFactory() {
        return this.panelFactory;
    }

    public final ShareChannelFactory getShareChannelFactory() {
        return this.shareChannelFactory;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ShareConfig) {
                ShareConfig other = (ShareConfig) o;
                if (Intrinsics.areEqual(this.itemFactory, other.itemFactory) && Intrinsics.areEqual(this.panelFactory, other.panelFactory) && Intrinsics.areEqual(this.shareChannelFactory, other.shareChannelFactory)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        ItemFactory items = this.itemFactory;
        // A null field counts as 0. With field hashes a, b and c the result is (a*31 + b)*31 + c;
        // for example 1, 2 and 3 give (31+2)*31+3 = 1026.
        int result = (items != null ? items.hashCode() : 0) * 31;
        PanelFactory panels = this.panelFactory;
        result = (result + (panels != null ? panels.hashCode() : 0)) * 31;
        ShareChannelFactory channels = this.shareChannelFactory;
        return result + (channels != null ? channels.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ShareConfig(itemFactory=" + this.itemFactory + ", panelFactory=" + this.panelFactory + ", shareChannelFactory=" + this.shareChannelFactory + ")";
    }

    public static final class ShareConfigCompanion {
        public ShareConfigCompanion() {
        }

        public final ItemFactory getDefaultItemFactory() {
            return ShareConfig.DEFAULT_ITEM_FACTORY;
        }

        /**
         * Marker overload that only delegates to the no-argument constructor; the marker value is
         * ignored.
         */
        public ShareConfigCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
