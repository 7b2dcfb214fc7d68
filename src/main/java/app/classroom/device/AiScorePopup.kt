/*
 * Shows an overlay on the activity's content frame that lists score groups under an anchor view,
 * with an add button, a delete icon on each row and row selection. show inflates the overlay,
 * centres its container on the anchor, copies the given list into scores and binds it. removeScore
 * shrinks that copy and binds it again. Every user action goes through the one (Int,Int) callback
 * from setCallback: 0 with -1 for add, 1 with the row position for delete, 2 with the item's id
 * for a pick. Tapping the backdrop, add or a row removes the overlay, but delete leaves it open.
 */
package app.classroom.device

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

class AiScorePopup(private val activity:BaseActivity) {
    private val contentFrame = activity.findViewById<FrameLayout>(android.R.id.content)
    /**
     * Stays null until the first show; dismiss does nothing while it is null or already detached.
     */
    private var popupView:View?=null
    // first argument: 0 = add button, 1 = delete at position, 2 = item picked (by id)
    private var onSelected:((Int,Int)->Unit)? = null

    /**
     * The popup's own copy of the list; the adapter holds this same list, so removeScore and the
     * rows see the same indexes.
     */
    private val scores = arrayListOf<ClassSectionGroupWare>()
    /**
     * The list height from the layout XML, kept so it can be restored when the list is short
     * again.
     */
    private var layoutListHeight:Int? = null

    private fun notifyDelete(index:Int){
        if(onSelected!=null){
            onSelected!!(1,index);
        }
    }

    fun dismiss() {
        val parent: ViewGroup = popupView?.parent as ViewGroup? ?: return
        parent.removeView(popupView)
    }

    /**
     * The value passed in is the row item's id (see getView), not a position; it is reported with
     * code 2 and then the overlay is closed.
     */
    private fun notifyAddScore(index:Int){
        if(onSelected!=null){
            onSelected!!(2,index);
        }
        dismiss()
    }

    private fun bindScores(scoreList:ArrayList<ClassSectionGroupWare>){
        val adapter = ScoreAdapter(scoreList)
        popupView!!.findViewById<ListView>(ViewIds.lv_score).adapter = adapter
        val lp = popupView!!.findViewById<ListView>(ViewIds.lv_score).layoutParams as ConstraintLayout.LayoutParams
        // Captured only on the first bind, because later binds would read back the 300dp value set
        // below.
        if(layoutListHeight==null) layoutListHeight = lp.height
        // With 8 or more items the list is fixed at 300dp and scrolls; with 7 it falls back to the
        // captured XML height.
        lp.height = if(scoreList.size>=8) activity.dpToPx(300f) else layoutListHeight!!
        popupView!!.findViewById<ListView>(ViewIds.lv_score).layoutParams = lp
    }

    fun setCallback(callback:((Int,Int)->Unit)?){
        onSelected = callback
    }
    /**
     * Each call inflates a fresh overlay and adds it to the content frame.
     */
    fun show(view:View,scoreList:ArrayList<ClassSectionGroupWare>){
        popupView = activity.layoutInflater.inflate(LayoutRes.view_online_ai_score_layout,null)
        contentFrame.addView(popupView)
        popupView!!.setOnClickListener {
            dismiss()
        }

        val params = popupView!!.findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams as ConstraintLayout.LayoutParams
        val location = IntArray(2)
        view.getLocationInWindow(location)

        params.leftToLeft = 0
        // Centres a 250dp span on the anchor in window coordinates: an anchor at x=400 with width
        // 100 has its centre at 450, so the margin is 450 minus 125dp in pixels.
        params.leftMargin = (location[0]+view.width/2 - activity.dpToPx(250f)/2)
        popupView!!.findViewById<ConstraintLayout>(ViewIds.cl_container).layoutParams = params

        // Copies the entries so later removals do not touch the caller's list.
        scores.clear()
        scores.addAll(scoreList)

        bindScores(scores)

        val btnAdd = popupView!!.findViewById<TextView>(ViewIds.tv_add_score)
        btnAdd.setOnClickListener {
            // The overlay is removed before the caller hears code 0.
            dismiss()
            if(onSelected!=null){
                onSelected!!(0,-1);
            }
        }

    }

    fun removeScore(index:Int){
        // Indexes at or past the end are ignored.
        if(index>=scores.size) return
        scores.removeAt(index)
        bindScores(scores)
    }

    inner class ScoreAdapter(val dataList: ArrayList<ClassSectionGroupWare>) : BaseAdapter() {

        override fun getCount(): Int { return dataList.size }

        override fun getItem(position: Int): ClassSectionGroupWare {
            return dataList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView through its ViewHolder tag, but sets the listeners again on each call
         * so they capture this row's position and item.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val replyView: View
            val viewHolder: ViewHolder?

            if(convertView==null){
                replyView = LayoutInflater.from(activity).inflate(LayoutRes.view_online_ai_score_item_layout,null)
                viewHolder = ViewHolder()
                viewHolder.tvScoreName = replyView.findViewById(ViewIds.tv_score_name) as TextView
                viewHolder.imgScoreDel = replyView.findViewById(ViewIds.img_del) as ImageView
                replyView.tag = viewHolder
            }
            else{
                replyView = convertView
                viewHolder = replyView.tag as ViewHolder?
            }

            val item = getItem(position)
            viewHolder?.tvScoreName?.text = item.groupName
            viewHolder?.imgScoreDel?.setOnClickListener {
                notifyDelete(position)
            }
            replyView.setOnClickListener {
                notifyAddScore(item.id)
            }
            return replyView
        }

        inner class ViewHolder {
            lateinit var tvScoreName: TextView
            lateinit var imgScoreDel: ImageView
        }
    }

}
