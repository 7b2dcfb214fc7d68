package adapter.multitype.entity

/**
 * An item of [adapter.multitype.MultiItemAdapter]: its view type picks the layout registered with addItemType2.
 */
interface ItemType {
    fun getItemType(): Int
}
