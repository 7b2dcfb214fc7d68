/*
 * Shows a bottom sheet that lists instrument categories, each with a grid of instruments, and
 * reports which instrument the user picks. The outer ListView uses InstrumentTypeAdapter to draw
 * one row per ArtTypeBean, and each row gets its own InstrumentAdapter to fill its GridView with
 * that bean's ArtTypes. An instrument whose id matches selectedArtType is drawn as checked, and
 * tapping it only dismisses the sheet. Tapping any other instrument dismisses the sheet and then
 * calls the listener given to setInstrumentChangedListener. If no listener has been set by then,
 * the pick goes nowhere.
 */
package app.onlineclass.book

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.loader.ImageLoader
import app.onlineclass.res.AppSession
import app.onlineclass.res.AppStyle
import app.onlineclass.res.ColorRes
import app.onlineclass.res.DrawableRes
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evlevia.app.onlineClass.ui.score.ArtType
import com.evlevia.app.onlineClass.ui.score.ArtTypeBean

class MusicalInstrumentsSelectDialog(initSelectArtType: ArtType, artTypeBeans: List<ArtTypeBean>) :
    BottomSheetDialogFragment() {

    /**
     * Set once at construction and only read by InstrumentAdapter.getView, where it decides which
     * grid item is drawn as checked.
     */
    val selectedArtType = initSelectArtType
    /**
     * Built from the constructor list before any view exists, and attached to the ListView in
     * onViewCreated.
     */
    private val instrumentTypeAdapter = InstrumentTypeAdapter(artTypeBeans)
    private var instrumentChangedListener: OnInstrumentChangedListener? = null

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, so that the bottom-sheet theme
        // applies to it.
        setStyle(STYLE_NORMAL, AppStyle.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutRes.fragment_online_class_musical_instruments_select_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ListView>(ViewIds.list_instrument_type).adapter = instrumentTypeAdapter
        requireView().findViewById<ImageView>(ViewIds.iv_music_instrument_select_dialog_close).setOnClickListener {
            onCloseClicked(it)
        }
    }

    /**
     * Returns this so the call can be chained onto the constructor, as in
     * MusicalInstrumentsSelectDialog(type, beans).setInstrumentChangedListener(l). A second call
     * replaces the earlier listener.
     */
    fun setInstrumentChangedListener(onInstrumentChangedListener: OnInstrumentChangedListener): MusicalInstrumentsSelectDialog {
        this@MusicalInstrumentsSelectDialog.instrumentChangedListener = onInstrumentChangedListener
        return this
    }


    inner class InstrumentTypeAdapter(private val artTypeBeans: List<ArtTypeBean>) : BaseAdapter() {
        override fun getItem(position: Int): ArtTypeBean = artTypeBeans[position]

        override fun getItemId(position: Int): Long  = position.toLong()

        override fun getCount(): Int = artTypeBeans.size

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val viewHolder: ArtTypeViewHolder?
            var outView: View
            // A recycled row already holds its ArtTypeViewHolder in its tag, so the lookups by id
            // only happen for newly inflated rows.
            if (convertView == null) {
                // Because the parent is null, the root layout params from the XML are not applied
                // to this row.
                outView = layoutInflater.inflate(LayoutRes.online_class_art_types_layout_dialog, null)
                val title = outView.findViewById<TextView>(ViewIds.tv_title)
                val instrumentGrid = outView.findViewById<GridView>(ViewIds.art_list)
                viewHolder = ArtTypeViewHolder()
                viewHolder.title = title
                viewHolder.musicInstrumentGridView = instrumentGrid
                outView.tag = viewHolder
            } else {
                outView = convertView
                viewHolder = convertView.tag as ArtTypeViewHolder?
            }
            viewHolder?.title?.text = getItem(position).artClass
            // A new InstrumentAdapter is made on every bind, recycled rows included, so the grid
            // always shows the artTypes of the bean at this position.
            viewHolder?.musicInstrumentGridView?.adapter = InstrumentAdapter(getItem(position).artTypes)
            return outView
        }

    }

    inner class ArtTypeViewHolder {
        lateinit var title: TextView
        lateinit var musicInstrumentGridView: GridView
    }

    inner class InstrumentAdapter(private val artTypes: List<ArtType>) : BaseAdapter() {

        override fun getItem(position: Int): ArtType = artTypes[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getCount(): Int = artTypes.size

        override fun getView(p: Int, convertView: View?, parent: ViewGroup?): View {
            var pos = p
            val viewHolder: InstrumentsViewHolder
            var outView: View
            // This is the same holder pattern as the outer adapter, but inflated against the
            // GridView parent without attaching, so the item's layout params are kept.
            if (convertView == null) {
                outView = LayoutInflater.from(context).inflate(LayoutRes.online_class_instrument_selecting_type_item,
                    parent, false)
                val imageBackground = outView.findViewById<RelativeLayout>(ViewIds.rl_music_instrument_image_bg)
                val nameText = outView.findViewById<TextView>(ViewIds.tv_music_instrument_name)
                val image = outView.findViewById<ImageView>(ViewIds.iv_music_instrument_image)
                viewHolder = InstrumentsViewHolder().apply {
                    this.tvInstrumentName = nameText
                    this.rlInstrumentImage = imageBackground
                    this.ivInstrumentImage = image
                }
                outView.tag = viewHolder
            } else {
                outView = convertView
                viewHolder = convertView.tag as InstrumentsViewHolder
            }
            val instrument = getItem(pos)
            viewHolder.tvInstrumentName.text = instrument.artName  //乐器名称
           // The image is requested only when AppSession.getProvider() returns a provider. A null
           // logoUrl is passed to transform as an empty string.
           AppSession.getProvider()?.let {
               val request = ImageLoader.fragmentBuilder(this@MusicalInstrumentsSelectDialog)
               request.url(it.transform(instrument.logoUrl?:""))
               request.into(viewHolder.ivInstrumentImage)
           }
            // Matching is by id, not by object identity. For example, if selectedArtType.id is 3,
            // only the instrument whose id is 3 gets the checked background and the FF5F4D text
            // color.
            if (instrument.id == selectedArtType.id) {
                viewHolder.rlInstrumentImage.setBackgroundResource(DrawableRes.bg_online_class_music_instrument_checked)
                // Both branches set the background, the text color and the click listener, because
                // a recycled item view still carries whatever the previous position set.
                viewHolder.rlInstrumentImage.setOnClickListener {
                    dismissOnClick(it)
                }
                // The color is only set while the fragment has a context.
                context?.let { c ->
                    viewHolder.tvInstrumentName.setTextColor(ContextCompat.getColor(c, ColorRes.onlineClassColorFF5F4D))
                }
            } else {
                viewHolder.rlInstrumentImage.setOnClickListener {
                    onInstrumentClick(instrument, it)
                }
                viewHolder.rlInstrumentImage.setBackgroundResource(DrawableRes.bg_online_class_music_instrument_unchecked)
                context?.let { c ->
                    viewHolder.tvInstrumentName.setTextColor(ContextCompat.getColor(c, ColorRes.onlineClassColor5E6675))
                }
            }
            return outView
        }
        private fun dismissOnClick(view: View) {
            dismiss()
        }

        /**
         * The sheet is dismissed before the listener is told. The listener gets the ArtType
         * captured for this grid position.
         */
        private fun onInstrumentClick(it: ArtType, view: View) {
            dismiss()
            instrumentChangedListener?.onInstrumentSelected(it)
        }
    }

    inner class InstrumentsViewHolder {
        lateinit var tvInstrumentName: TextView
        lateinit var ivInstrumentImage: ImageView
        lateinit var rlInstrumentImage: RelativeLayout
    }

    /**
     * Callback for a newly chosen instrument. It is never called when the already-selected
     * instrument is tapped.
     */
    interface OnInstrumentChangedListener {
        fun onInstrumentSelected(artType: ArtType)
    }
}
