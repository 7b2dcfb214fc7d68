/*
 * Shows a course's images as a vertical scrolling list. The images come either from the server by
 * classware id or from a comma-separated image list passed in. Both routes end in showCourseware,
 * which appends links to the shared imageUrls list and asks the view model to sign them. The
 * signed map, keyed by the unsigned link, is stored in imageMap and the adapter is refreshed, and
 * rows load images only once imageMap is set. The loading dialog is closed after the sign request
 * is sent, on error, and in onDestroy.
 */
package com.jalroria.app.jigou.course

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalroria.app.jigou.course.base.JGBaseActivity
import com.jalroria.lib.biz.network.DefaultObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.course.ClassroomViewModel
import app.course.CourseDrawables
import app.course.GuideLayouts
import app.course.ViewIds
import j.d.a.b.i.dialog.LoadingDialogManager
import app.config2.getScreenHeight
import app.config2.getStringParam
import app.common.util.ToastUtils
import java.util.TreeMap

class CourseImageActivity : JGBaseActivity<ClassroomViewModel>(ClassroomViewModel::class.java) {
    override fun getLayoutId() = GuideLayouts.activity_course_pdf_img

    /**
     * Set from the "classwareId" parameter and stays 0 when only an image list is passed.
     */
    private var classwareId = 0

    private val imageUrls = arrayListOf<String>()
    /**
     * Null until signedUrls first reports; then maps each unsigned link in imageUrls to the signed
     * link that rows actually load.
     */
    private var imageMap: TreeMap<String, String>? = null//签名链接

    /**
     * Built on first use in initViews, over the same imageUrls list that showCourseware fills
     * later.
     */
    private val adapter by lazy { ImageAdapter(imageUrls) }
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<RecyclerView>(ViewIds.rvImg).isVisible = true
        findViewById<ImageView>(ViewIds.imgBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(ViewIds.rvImg).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvImg).adapter = this.adapter
        // Either parameter may be present; if both are, links from both are appended to imageUrls
        // and the title is set by whichever arrives last.
        val classwareIdStr = getStringParam(this, "classwareId")
        val imgText = getStringParam(this, "img_list")
        when {
            null != classwareIdStr && classwareIdStr.isNotEmpty() -> {
                // The id must be numeric, since toInt throws otherwise.
                classwareId = classwareIdStr.toInt()
                loadImages()
            }
        }
        if (null != imgText && imgText.isNotEmpty()) {
            // For example, "a.jpg,b.jpg" splits into two links, while a string without commas
            // becomes a one-item list.
            val imgList = if (imgText.contains(",")) {
                arrayListOf<String>().apply {
                    addAll(imgText.split(","))
                }
            } else {
                arrayListOf(imgText)
            }
            // A passed-in list skips the server and uses a fixed title with an empty second field.
            showCourseware(CoursewareDataBean("图片", "", imgList))
        }
        when {
            // The screen closes with an error only when neither parameter has content.
            classwareIdStr.isNullOrEmpty() && imgText.isNullOrEmpty() -> showMessageAndFinish("参数异常")
        }
    }

    /**
     * 从服务器加载图片
     */
    private fun loadImages() {
        LoadingDialogManager.showLoading(this)
        viewModel.getCoursewareData(classwareId).observe(this, object : DefaultObserver<CoursewareDataBean>() {
            // A null bean goes to onError with code -1, so it ends in the same toast as a failed
            // request.
            override fun onData(bean: CoursewareDataBean?) =
                if (bean != null) showCourseware(bean) else onError(-1, "未获取到数据")

            override fun onError(code: Int, message: String?) {
                LoadingDialogManager.dismissCurrent()
                // Falls back to a generic network message when no message is given.
                ToastUtils.showToast(this@CourseImageActivity,message?:"网络错误，请重试")
            }
        })
    }

    private fun showCourseware(bean: CoursewareDataBean) {
        findViewById<TextView>(ViewIds.tvTitle).text = bean.classwareName
        // A null or empty link list closes the screen before any signing is requested.
        if (bean.classwareUrls.isNullOrEmpty()) {
            showMessageAndFinish("资源链接错误")
            return
        }
        imageUrls.addAll(bean.classwareUrls!!)

        // The observer is tied to this activity's lifecycle; a null result means signing failed
        // and the screen closes, otherwise every row is rebound with signed links.
        viewModel.signedUrls.observe(this) {
            imageMap = it
            if (null != it) adapter.notifyDataSetChanged() else showMessageAndFinish("资源签名失败")
        }
        // Sends the unsigned links; the result arrives later through the signedUrls observer
        // above.
        viewModel.signResList(bean.classwareUrls)
        // The dialog is dismissed once the sign request is sent, not when signing completes.
        LoadingDialogManager.dismissCurrent()


    }

    /**
     * Holds unsigned links; each row looks up its signed link in imageMap at bind time.
     */
    private inner class ImageAdapter(val dataList: ArrayList<String>) :
        RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {
        inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imageView = itemView.findViewById<ImageView>(ViewIds.img)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageViewHolder(
                LayoutInflater.from(this@CourseImageActivity)
                    .inflate(GuideLayouts.view_course_image_item_layout, parent, false)
            )

        override fun getItemCount() = this.dataList.size

        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Until signing reports, imageMap is null and rows bind with no image; the later
            // notifyDataSetChanged fills them.
            imageMap?.let {
                val act = this@CourseImageActivity

                Glide.with(act).load(it[dataList[position]])
                    .placeholder(CourseDrawables.img_classroom_placeholder)//设置占位图
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide apply its normal failure handling to the
                            // target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (resource != null) {
                                // Keeps the image's aspect ratio against the screen height; for
                                // example, with a screen height of 1920 and a 1000x500 image, 1920
                                // / 1000 * 500 = 960.
                                val imageHeight =
                                    act.getScreenHeight().toFloat() / resource.intrinsicWidth * resource.intrinsicHeight
                                val params = holder.imageView.layoutParams as ConstraintLayout.LayoutParams
                                params.width = act.getScreenHeight()
                                params.height = imageHeight.toInt()
                                holder.imageView.layoutParams = params
                            }
                            // Returning false lets Glide still put the drawable into the image
                            // view.
                            return false
                        }
                    }).into(holder.imageView)
            }
        }
    }

    override fun onDestroy() {
        // Closes any loading dialog still showing before the activity is torn down.
        LoadingDialogManager.dismissCurrent()
        super.onDestroy()
    }
}
