/*
 * Shows a list of score groups as an overlay on the activity's content frame, next to an anchor
 * view, and reports every user action through one callback with an action code. show inflates the
 * layout, copies the list into scores and binds a new ScoreAdapter. removeScore edits that copy
 * and binds it again. show must run before bindScores or removeScore, because both dereference
 * rootView with !!.
 */
package app.onlineclass.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config2.dpToPx
import app.onlineclass.res.LayoutRes
import app.onlineclass.res.ViewIds
import com.jalroria.lib.biz.app.framework.BaseActivity
import com.evlevia.app.onlineClass.api.ClassSectionGroupWare

class ScorePopup(private val activity: BaseActivity) {

    /**
     * Action codes sent here: 0 means add was tapped (id -1), 1 means a row's delete icon was
     * tapped (row position), 2 means a row was chosen (group id), and 3 means the popup was
     * dismissed (id 0).
     */
    private var callback: ((viewType: Int, scoreId: Int) -> Unit)? = null
    private val contentView: FrameLayout = activity.findViewById(android.R.id.content)

    /**
     * The popup's own list, so removals don't change the list the caller passed in.
     */
    private val scores = arrayListOf<ClassSectionGroupWare>()

    private var rootView: View? = null

    fun bindScores(list: ArrayList<ClassSectionGroupWare>) {
        val adapter = ScoreAdapter(list)
        rootView!!.findViewById<ListView>(ViewIds.lv_score).adapter = adapter
        //增加LV高度
        if (list.size >= 8) {
            // With eight or more rows the list is held at 200dp so it scrolls instead of growing;
            // shorter lists keep the layout's own height.
            val lp =
                rootView!!.findViewById<ListView>(ViewIds.lv_score).layoutParams as ConstraintLayout.LayoutParams
            lp.height = dpToPx(activity, 200f)
            rootView!!.findViewById<ListView>(ViewIds.lv_score).layoutParams = lp
        }
    }

    fun setCallback(callback: ((viewType: Int, scoreId: Int) -> Unit)?) {
        this.callback = callback
    }

    fun show(view: View, scoreList: ArrayList<ClassSectionGroupWare>) {
        rootView = activity.layoutInflater.inflate(LayoutRes.view_online_class_data_list_layout, null)
        contentView.addView(rootView)

        rootView!!.setOnClickListener { dismiss() }

        val lp =
            rootView!!.findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams as ConstraintLayout.LayoutParams
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // The right margin is the anchor's width plus 15dp; for example, a 48px anchor at 3x
        // density gives 48 + 45 = 93px.
        lp.rightMargin = view.width  + dpToPx(activity, 15f)
        rootView!!.findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams = lp

        scores.clear()
        scores.addAll(scoreList)
        bindScores(scores)
        // dismiss runs first, so the callback receives 3 and then 0.
        rootView!!.findViewById<TextView>(ViewIds.tv_add_score).setOnClickListener {
            dismiss()
            callback?.invoke(0, -1)
        }
    }

    /**
     * The callback receives 2 with the group id, then 3 from dismiss.
     */
    fun notifyScoreSelected(scoreId: Int) {
        callback?.invoke(2, scoreId)
        dismiss()
    }

    fun notifyItemClick(scoreId: Int) {
        callback?.invoke(1, scoreId)
    }

    /**
     * An index at or past the end is ignored; otherwise the list is bound again with a new
     * adapter.
     */
    fun removeScore(scoreIndex: Int) {
        if (scoreIndex >= scores.size) {
            return
        }
        scores.removeAt(scoreIndex)
        bindScores(scores)
    }

    fun dismiss() {
        rootView?.apply {
            (parent as? ViewGroup)?.removeView(this)
        }
        // This fires on every call, even if the view was already removed or was never shown.
        callback?.invoke(3, 0)
    }

    inner class ScoreAdapter(private val scores: ArrayList<ClassSectionGroupWare>) : BaseAdapter() {
        override fun getCount(): Int {
            return scores.size
        }

        override fun getItem(index: Int): ClassSectionGroupWare {
            return scores[index]
        }

        override fun getItemId(index: Int): Long {
            return index.toLong()
        }

        /**
         * Reuses convertView when one is given and reads its ScoreHolder from the tag; otherwise
         * inflates a row and stores a new holder there.
         */
        override fun getView(index: Int, _v: View?, parent: ViewGroup?): View {
            val v: View

            val holder: ScoreHolder?
            if (_v == null) {
                v = LayoutInflater.from(activity).inflate(LayoutRes.view_online_ai_score_item_layout, null)
                holder = ScoreHolder()
                holder.tvScoreName = v.findViewById(ViewIds.tv_score_name)
                holder.imgScoreDel = v.findViewById(ViewIds.img_del)
                v.tag = holder
            } else {
                v = _v
                holder = _v.tag as ScoreHolder?
            }

            val item = getItem(index)
            holder?.tvScoreName?.text = item.groupName
            // Passes the row position, not the group id, so the value matches the index that
            // removeScore expects.
            holder?.imgScoreDel?.setOnClickListener {
                notifyItemClick(index)
            }

            v.setOnClickListener {
                notifyScoreSelected(item.id)
            }

            return v
        }

        inner class ScoreHolder {
            lateinit var tvScoreName: TextView
            lateinit var imgScoreDel: ImageView
        }
    }
}
