/*
 * Builds the share dialog, a BottomDialog titled "分享至" whose content is a horizontally scrolling
 * row with one tappable item per ShareInfo. createChannelList inflates each item through
 * createChannelItem, which takes the icon and name resources from the ItemFactory and attaches a
 * listener that runs the ShareChannelFactory action for the item's code. Once the dialog exists,
 * buildPanel walks the row and swaps each listener for one that also dismisses the dialog, because
 * the dialog cannot be referenced before it is built. The optional ShareCallback is passed
 * unchanged to every action.
 */
package app.dialog2

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.share2.ItemFactory
import app.share2.LayoutRes
import app.share2.ShareCallback
import app.share2.ShareChannelFactory
import app.share2.ViewIds
import com.jalroria.lib.share.ShareInfo

/**
 * Contract for building a showable share panel from a list of targets, given the item and action
 * factories and an optional callback.
 */
interface PanelFactory {

    fun buildPanel(context: Context,
                   shareInfos: List<ShareInfo>,
                   panelItemFactory: ItemFactory,
                   channelFactory: ShareChannelFactory,
                   shareCallback: ShareCallback?
    ): DialogShowable

    /**
     * Named companion, so PanelFactory.buildPanel(...) can be called directly as the default
     * implementation.
     */
    companion object DefaultPanelFactory : PanelFactory {

        override fun buildPanel(context: Context,
                                shareInfos: List<ShareInfo>,
                                panelItemFactory: ItemFactory,
                                channelFactory: ShareChannelFactory,
                                shareCallback: ShareCallback?
        ): DialogShowable {

            val builder = BottomDialog.Builder(context)
            builder.cancelable = true
            builder.title = "分享至"
            builder.customView = createChannelList(context, shareInfos, panelItemFactory, channelFactory, shareCallback)
            val dialog = builder.build()
            // The cast assumes contentView is the HorizontalScrollView returned by
            // createChannelList; any other type throws ClassCastException.
            val hsv = dialog.contentView as HorizontalScrollView
            val child = hsv.getChildAt(0)
            if (child is LinearLayout) {
                val container = child
                val len = container.childCount
                // Children were added in the same order as shareInfos, so index i pairs each view
                // with its ShareInfo; an empty list gives the empty range 0..-1 and sets no
                // listeners.
                for (i in 0..len - 1) {
                    val info = shareInfos[i]
                    val v = container.getChildAt(i)
                    v.setOnClickListener(ChannelDismissListener(channelFactory, info, context, shareCallback, dialog))
                }
            }
            return dialog
        }

        private fun createChannelList(context: Context, list: List<ShareInfo>, itemFactory: ItemFactory, channelFactory: ShareChannelFactory,
                                      shareCallback: ShareCallback?): View {
            // One dp converted to pixels, for example 3.0 on a screen with density 3.
            val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.resources.displayMetrics)

            val hsv = HorizontalScrollView(context)
            hsv.isHorizontalScrollBarEnabled = false

            val llContainer = LinearLayout(context)
            llContainer.orientation = LinearLayout.HORIZONTAL
            val p = (0 * px).toInt()
            llContainer.setPadding(p, 0, p, 0)

            // A single LayoutParams instance is shared by every item: the width wraps the item and
            // the height fills the row.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
            for (info in list) {
                val chn = createChannelItem(context, llContainer, info, itemFactory, channelFactory, shareCallback)
                // Replaces the ShareInfo tag set in createChannelItem with just its code.
                chn.tag = info.code
                if (chn != null) {
                    llContainer.addView(chn, params)
                }
            }
            hsv.addView(llContainer)
            return hsv
        }

        private fun createChannelItem(context: Context, parent: LinearLayout, info: ShareInfo, itemFactory: ItemFactory, channelFactory: ShareChannelFactory,
                                      shareCallback: ShareCallback?): View {
            val item = itemFactory.createItem(info.code)
            // Inflating against the parent with attachToRoot false gives the root LinearLayout
            // params without adding the view; createChannelList adds it afterwards.
            val channelView = LayoutInflater.from(context).inflate(LayoutRes.item_channel, parent, false)
            val iconImg = channelView.findViewById<View>(ViewIds.icon) as ImageView
            iconImg.setImageResource(item.iconResId)
            val nameTV = channelView.findViewById<View>(ViewIds.name) as TextView
            nameTV.setText(item.nameResId)
            channelView.tag = info
            channelView.setOnClickListener(ChannelShareListener(channelFactory, info, context, shareCallback))
            return channelView
        }

        private class ChannelShareListener(private val channelFactory: ShareChannelFactory, private val info: ShareInfo, private val context: Context,
                                           private val shareCallback: ShareCallback?) : View.OnClickListener {

            override fun onClick(v: View?) {
                channelFactory.actionFor(info.code).execute(context, info, shareCallback)
            }
        }

        /**
         * Runs the share action before dismissing, so the action starts while the dialog is still
         * showing.
         */
        private class ChannelDismissListener(private val channelFactory: ShareChannelFactory, private val info: ShareInfo, private val context: Context
                                             , private val shareCallback: ShareCallback?, private val dialog: BottomDialog) : View.OnClickListener {

            override fun onClick(v: View?) {
                channelFactory.actionFor(info.code).execute(context, info, shareCallback)
                dialog.dismiss()
            }
        }
    }
}
