/*
 * Feeds KingDistrictBean items to a list-style widget through BaseAdapter. getView reuses a
 * recycled row when one is given, keeping its ViewHolder in the view tag. It then binds the icon,
 * the name and the new-content dot, and sets a tap handler that opens the item's targetUrl.
 */
package app.workbench.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.config2.EnvConfig
import app.image.loader.ImageLoader
import app.router2.UriRouter
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.home.workbench.KingDistrictBean

class KingDistrictAdapter(private val dataList: List<KingDistrictBean>, private val context: Context) :
    BaseAdapter() {

    override fun getCount(): Int {
        return dataList.size
    }

    override fun getItem(position: Int): KingDistrictBean {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view = convertView
        val holder: ViewHolder
        // A null convertView means there is no row to reuse. A new one is inflated, its child
        // views are looked up once and stored in a holder on the tag, and recycled rows read that
        // holder back.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.tab_workbench_king_district_item, null)
            holder = ViewHolder()
            holder.textCategory = view.findViewById(R.id.tv_category)
            holder.imgCategory = view.findViewById(R.id.iv_category)
            holder.vDot = view.findViewById(R.id.v_dot)
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }

        val data = dataList[position]
        holder.bind(data)
        // The listener is replaced on every bind, so a recycled row opens the URL for its current
        // position, not the one it showed before.
        view.setOnClickListener {
            dataList[position].targetUrl?.let { UriRouter.openUri(context,it) }
        }
        return view
    }

    inner class ViewHolder {
        lateinit var textCategory: TextView
        lateinit var imgCategory: ImageView
        lateinit var vDot: View
        fun bind(kingDistrictBean: KingDistrictBean) {
            ImageLoader.builder(context).apply {
                url(EnvConfig.toStaticUrl(kingDistrictBean.pictureUrl ?: ""))
                placeholder(R.drawable.ic_profile_host_combined_item_default)
                into(imgCategory)
            }

            textCategory.text = kingDistrictBean.name
            // The dot shows only when hasNewContent is exactly true; false or null hide it with
            // GONE.
            vDot.visibility = if (kingDistrictBean.hasNewContent == true) View.VISIBLE else View.GONE
        }
    }
}
