/*
 * Maps each item's type to a layout resource so one adapter can show several row styles.
 * getDefItemViewType reads the type from the item, and onCreateDefViewHolder turns that type into
 * a layout through the map that addItemType2 fills. Each type must be registered before its first
 * view holder is created.
 */
package adapter.multitype

import adapter.multitype.entity.ItemType
import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.LazyThreadSafetyMode

/**
 * RecyclerView的adapter，支持多样式
 */
abstract class MultiItemAdapter<T : ItemType, VH : BaseViewHolder> constructor(data: MutableList<T>? = null)
    : BaseQuickAdapter<T, VH>(layoutResId = 0, data = data) {

    /**
     * The lazy block has no locking, so the map should only be touched from one thread, normally
     * the main thread.
     */
    private val itemTypeMap: SparseIntArray by lazy(LazyThreadSafetyMode.NONE) {
        SparseIntArray()
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        val resId = itemTypeMap[viewType]
        // SparseIntArray returns 0 for a missing key, so 0 means the type was never registered. A
        // layout id of 0 would be rejected the same way.
        require(resId != 0) {
            "ViewType: $viewType found layoutResId，please use addItemType() first!"
        }
        return createBaseViewHolder(parent, resId)
    }

    /**
     * 注册 viewType 与布局资源 [layoutResId] 的对应关系
     */
    fun addItemType2(type: Int, @LayoutRes layoutResId: Int) {
        itemTypeMap.put(type, layoutResId)
    }

    override fun getDefItemViewType(position: Int): Int = data[position].getItemType()

}
