/*
 * Binds WorkbenchBannerBean items to banner pages. Each page inflates a layout holding one
 * ImageView. onBindView sizes that image from the screen width, loads it from the bean's picture
 * URL and wires a tap to open the bean's targetUrl through UriRouter.
 */
package app.workbench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.config2.EnvConfig
import app.homework.dipToPx
import app.homework.getScreenWidth
import app.image.loader.ImageLoader
import app.router2.UriRouter
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.home.workbench.WorkbenchBannerBean
import com.youth.banner.adapter.BannerAdapter

class HomeBannerAdapter(banners: List<WorkbenchBannerBean>, val context: Context) :
    BannerAdapter<WorkbenchBannerBean, HomeBannerAdapter.BannerViewHolder>(banners) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_home_item_banner_layout, parent, false)
        return BannerViewHolder(view)
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: WorkbenchBannerBean,
        position: Int,
        size: Int
    ) {

        val screenWidth = context.getScreenWidth()

        // Example: on a 1080px screen where dipToPx(32f) returns 96, the width is 984 and the
        // height below is (984 / 4.3).toInt() = 228. Every banner therefore keeps the same aspect
        // ratio whatever the screen width.
        val width = screenWidth - context.dipToPx(32f)

        val layoutParams = holder.image.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = (width / 4.3).toInt()
        holder.image.layoutParams = layoutParams

        // 加载图片
        ImageLoader.builder(context).apply {
            // A null pictureUrl is passed to toStaticUrl as an empty string rather than null.
            url(EnvConfig.toStaticUrl(data.pictureUrl ?: ""))
            cacheToDisk()
            height(8)
            placeholder(R.drawable.img_home_banner_placeholder)
            into(holder.image)
        }

        holder.image.setOnClickListener {
            // Banners without a targetUrl still get a listener, but tapping them does nothing.
            data.targetUrl?.let {
                UriRouter.openUri(context, it)
            }
        }
    }

    inner class BannerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_banner)
    }
}
