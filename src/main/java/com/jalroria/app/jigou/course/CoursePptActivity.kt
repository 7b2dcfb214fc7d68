/*
 * Shows a paged slide deck full screen. A directory request gives the page count and catalogue,
 * the catalogue's media URLs are then signed, and page images arrive in slices of ten pages
 * fetched on demand. Pages sit in a horizontal snapping list and thumbnails in a vertical side
 * list; both adapters bind nothing until the signed-URL map is present, and they look images up in
 * it by raw URL. Each page can carry tap boxes placed by percentage coordinates that start video,
 * audio, a PDF screen or a web link. A delayed handler message hides the top bar, middle controls
 * and catalogue button three seconds after they are shown.
 */
package com.jalroria.app.jigou.course

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import app.common.util.ToastUtils
import app.config2.dpToPx
import app.config2.getStringParam
import app.storage.LogUtil
import app.course.ClassroomViewModel
import app.course.CourseColors
import app.course.CourseDrawables
import app.course.GuideLayouts
import app.course.ViewIds
import app.router2.UriRouter
import classroom.guide.GuideHelper

import com.jalroria.app.jigou.course.base.JGBaseActivity
import com.jalroria.app.jigou.ui.media.JGMediaPlayer
import com.jalroria.lib.biz.network.DefaultObserver
import com.bumptech.glide.Glide
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType

import kotlinx.android.synthetic.main.activity_course_ppt.*

import kotlin.math.roundToInt

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager

import java.util.TreeMap

/**
 * The view model supplies the directory, page slices and URL signing; the remaining state lives in
 * the fields below and is changed from view, handler and observer callbacks.
 */
class CoursePptActivity : JGBaseActivity<ClassroomViewModel>(ClassroomViewModel::class.java) {

    override fun getLayoutId() = GuideLayouts.activity_course_ppt

    private val TAG = CoursePptActivity::class.java.simpleName

    /**
     * Group and in-group index of the page last requested but not cached; refreshSlicePage reopens
     * this page when its slice arrives, and loadPageSlice drops answers whose start page no longer
     * equals sliceGroup * 10.
     */
    private var sliceGroup = 0
    private var pageInGroup = 0
    /**
     * Zero-based index of the shown page, assigned only when showPage finds the page's group in
     * the cache.
     */
    private var currentPage: Int = 0
    /**
     * Set from the catalogue size; it stays 0 until the directory loads, which onRefreshClick uses
     * to tell which request to retry.
     */
    private var pageCount: Int = 0
    private var pptId: Int = 0
    /**
     * The key is position / 10, so group 2 holds pages 20 to 29; a missing key means that slice
     * has not been fetched yet.
     */
    private val pageCache = SparseArray<ArrayList<CoursePptPageInfoBean>>() // <group, beans>

    private val pageAdapter by lazy { PptPageAdapter(pageCache) }
    private val catalogueList = ArrayList<CoursePptCatalogueBean>()
    private val thumbAdapter by lazy { ThumbAdapter(catalogueList) }
    /**
     * Maps each raw media URL from the catalogue to the URL returned by signing; null until
     * viewModel.signedUrls emits.
     */
    private var pageMap: TreeMap<String, String>? = null
    /**
     * Kept for onStorageLoaded, which fills the catalogue and first page only if this is already
     * set when signing finishes.
     */
    private var dirBean: CoursePptDirBean? = null

    private val pptHelper by lazy { GuideHelper(this) }

    override fun isContentInsetEnabled(): Boolean {
        return false
    }

    override fun beforeInit() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        // Starts with the Ijk manager; playExoVideo switches the global factory to Exo2 before it
        // sets up a video.
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val strPptId = getStringParam("pptId")
        if (strPptId.isNullOrEmpty()) {
            showMessageAndFinish("参数异常")
            return
        }
        // The empty check passes any non-empty text, and text that is not a number makes toInt
        // throw here.
        pptId = strPptId.toInt()

        imgBack.setOnClickListener { onBackClick(it) }

        imgPrev.visibility = View.GONE
        imgPrev.setOnClickListener { onPrevClick(it) }
        imgNext.setOnClickListener { onNextClick(it) }

        rlCatalogue.setOnClickListener { onCatalogueClick(it) }
        rlRight.setOnClickListener { onCatalogueCloseClick(it) }

        imgAudio.setOnClickListener { onPlayClick(it) }
        imgAudioAnim.setOnClickListener { onAudioAnimClick(it) }

        imgClose.setOnClickListener { onCloseClick(it) }

        tvRefresh.setOnClickListener { onRefreshClick(it) }

        val layoutManager1 = LinearLayoutManager(this)
        rvThumbList.layoutManager = layoutManager1
        rvThumbList.adapter = thumbAdapter

        val layoutManager2 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        vp2.layoutManager = layoutManager2
        // After a swipe settles, the completely visible page goes to showPage, which either moves
        // the counter and thumbnails or starts loading that page's slice.
        vp2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val lm = recyclerView.layoutManager as LinearLayoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = lm.findLastCompletelyVisibleItemPosition()
                    if (position >= 0) {
                        showPage(position)
                    }
                }
            }
        })
        vp2.adapter = pageAdapter
        // Snapping makes the list stop on whole pages, so a settled scroll leaves one page fully
        // in view for the listener above.
        PagerSnapHelper().attachToRecyclerView(vp2)

        // Passing false shows the top bar, middle controls and catalogue button and starts the
        // three-second hide timer.
        setControlsVisible(false)

        // Page content appears only after this request and the URL signing it triggers have both
        // completed.
        loadDirectory()
    }

    override fun afterInit() {
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * The -1 check keeps showPage from being asked for a page before the first; after moving, the
     * controls are shown again and the hide timer restarted.
     */
    private fun onPrevClick(view: View) {
        val prevPage = currentPage - 1
        if (prevPage == -1) {
            ToastUtils.show(this, "已经是第一页")
            return
        }
        showPage(prevPage)
        resetAutoHideTimer()
        setControlsVisible(false)
    }

    /**
     * Mirrors onPrevClick at the upper end: index pageCount is one past the last page.
     */
    private fun onNextClick(view: View) {
        val nextPage = currentPage + 1
        if (nextPage == pageCount) {
            ToastUtils.show(this, "已经是最后一页")
            return
        }
        showPage(nextPage)
        resetAutoHideTimer()
        setControlsVisible(false)
    }

    private fun onCatalogueClick(view: View) {
        // Toggles the side catalogue; showPage also closes it whenever it switches to a cached
        // page.
        rlRight.visibility = if (rlRight.visibility == View.GONE) View.VISIBLE else View.GONE
    }

    private fun onCatalogueCloseClick(view: View) {
        rlRight.visibility = View.GONE
    }

    //region video
    private fun onPlayClick(view: View) {
        // Player states are compared as plain numbers; states not listed here make the button do
        // nothing.
        when (player.currentState) {
            5 -> {   // paused
                player.onVideoResume()
                setAudioPlaying(true)
            }
            0, 6, 7 -> {   // idle, completed, error
                player.startPlayLogic()
            }
            2 -> {   // playing
                player.onVideoPause()
            }
        }
    }

    /**
     * Acts only while the player is in state 2; in any other state a tap on the animation is
     * ignored.
     */
    private fun onAudioAnimClick(view: View) {
        if (player.currentState == 2) {
            player.onVideoPause()
            setAudioPlaying(false)
        }
    }

    private fun onCloseClick(view: View) {
        flVideo.visibility = View.GONE
        player.gsyVideoManager.stop()
    }
    //endregion

    private var playState: Int = 2    // 1=media 2=video

    /**
     * Sets playState to 1 and installs the listener; playExoVideo does not replace this listener,
     * so each callback returns early when playState is 2 and leaves the audio views alone during
     * video.
     */
    private fun playMedia(mediaUrl: String?) {
        if (mediaUrl.isNullOrEmpty()) {
            ToastUtils.show(this, "未找到资源")
            return
        }
        playState = 1
        player.setUp(mediaUrl, true, "")
        player.mediaPlayerListener = object : JGMediaPlayer.MediaPlayerListener {
            override fun onPrepare() {
            }

            // Both visibility helpers take a "gone" flag, so onPrepared first hides both views and
            // setAudioPlaying(true) then shows only the animation.
            override fun onPrepared() {
                if (playState == 2) {
                    return
                }
                setAudioIconVisible(true)
                setAudioAnimVisible(false)
                setAudioPlaying(true)
            }

            override fun onProgressUpdate(percent: Int, totalTime: String, currentTime: String) {
            }

            // Pausing or finishing audio swaps back to the idle look: the animation hidden and the
            // play icon shown.
            override fun onPause() {
                if (playState == 2) {
                    return
                }
                setAudioPlaying(false)
            }

            override fun onComplete() {
                if (playState == 2) {
                    return
                }
                setAudioPlaying(false)
            }

            override fun onSpeedClick() {
            }

            override fun onError(msg: String) {
            }

            override fun onScreenClick() {
            }
        }
    }

    /**
     * Opens the video frame, hides both audio views and resets the controller each time, because
     * the same player object also serves audio.
     */
    private fun playExoVideo(videoUrl: String?) {
        if (videoUrl.isNullOrEmpty()) {
            return
        }
        playState = 2
        setAudioAnimVisible(true)
        setAudioIconVisible(true)
        flVideo.visibility = View.VISIBLE
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java)
        player.resetController()
        player.hideSpeedBtn()
        GSYVideoManager.instance().isNeedMute = false
        GSYVideoType.setShowType(1)
        player.hideLoadingView(false)
        player.setUp(videoUrl, true, "")
    }

    private fun openLink(webUrl: String?) {
        if (webUrl.isNullOrEmpty()) {
            return
        }
        UriRouter.openWebUrl(this, webUrl)
    }

    private fun openPdf(pdfUrl: String?) {
        if (pdfUrl.isNullOrEmpty()) {
            return
        }
        // Routes to the in-app PDF screen with the URL passed as the "pdfUrl" extra.
        UriRouter.open(DefaultUriRequest(this, "jalroria-jigou://course/pdf").putExtra("pdfUrl", pdfUrl))
    }

    /**
     * Message 0 is the auto-hide signal: resetAutoHideTimer posts it 3000 ms ahead,
     * showNetworkError removes it, and handling it calls setControlsVisible(true), which hides the
     * controls.
     */
    private val pageHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> setControlsVisible(true)
            }
        }
    }

    /**
     * 显示爆炸的PPT图片
     */
    private fun showPageInfo(pptDetailBean: CoursePptPageBean) {
        // region 上部分文案信息
        tvTitle.text = pptDetailBean.pptName
        // endregion

        val sliceInfo = pptDetailBean.pptSlicePageInfo
        // The first slice comes with the page detail from the directory response, so group 0 needs
        // no separate loadPageSlice call.
        val pageInfoBeanList = sliceInfo.dataList
        // 加载的第一页
        pageCache.put(0, pageInfoBeanList)

        // The list gets all pageCount items at once, though only group 0 is cached; positions in
        // other groups stay unbound until their slice is stored.
        pageAdapter.setItemCount(pageCount)
        pageAdapter.notifyDataSetChanged()

        pptHelper.showGuideIfNeeded()
    }

    private fun addCatalogue(sliceList: ArrayList<CoursePptCatalogueBean>) {
        // Runs from onStorageLoaded after signing, since thumbnails also need pageMap to bind.
        catalogueList.addAll(sliceList)
        thumbAdapter.notifyDataSetChanged()
    }

    private fun showPage(position: Int) {
        // Stops positions beyond pageCount; callers pass list positions, thumbnail indexes and
        // currentPage plus or minus one.
        if (position > pageCount) {
            return
        }

        // 请求逻辑
        val sliceGroup = position / 10
        // Example: position 23 gives group 2 and index 3. If group 2 is not cached, the target is
        // saved and pages from 20 are requested; refreshSlicePage later calls showPage(23) again,
        // which now finds the group cached.
        val groupPosition = position % 10
        val pageInfoBeanList = pageCache[sliceGroup]
        if (pageInfoBeanList == null) {
            // 切换不同的页码（获得）
            this.sliceGroup = sliceGroup
            this.pageInGroup = groupPosition
            loadPageSlice(sliceGroup * 10)
        } else {

            // On a cache hit, the pager, thumbnail highlight, counter and audio state all follow
            // the new position.
            currentPage = position
            val layoutManager = vp2.layoutManager as LinearLayoutManager
            // An offset of 0 puts the page's left edge at the list start, the same spot where
            // snapping stops.
            layoutManager.scrollToPositionWithOffset(position, 0)

            rvThumbList.scrollToPosition(currentPage)
            thumbAdapter.selectedIndex = currentPage
            thumbAdapter.notifyDataSetChanged()

            rlRight.visibility = View.GONE

            tvPageNum.text = "${position + 1}/$pageCount"

            // 播放影音终止

            if (player.isInPlayingState) {
                // Playback is stopped on every page change, and both audio views stay hidden until
                // an element on the new page is tapped.
                player.gsyVideoManager.stop()
                setAudioIconVisible(true)
                setAudioAnimVisible(true)
            }
        }
        // These run on both branches; on a cache miss they still use the page shown before the
        // request.
        imgPrev.visibility = if (currentPage == 0) View.GONE else View.VISIBLE
        imgNext.visibility = if (currentPage == pageCount - 1) View.GONE else View.VISIBLE
    }


    /**
     * 控制组件刷新
     */
    private fun setControlsVisible(isControlsShown: Boolean) {
        // By the code, true hides the top bar, middle controls and catalogue button, and false
        // shows them.
        llTop.visibility = if (isControlsShown) View.GONE else View.VISIBLE
        rlMiddle.visibility = if (isControlsShown) View.GONE else View.VISIBLE
        rlCatalogue.visibility = if (!isControlsShown) View.VISIBLE else View.GONE
        when (isControlsShown) {
            true -> {
            }

            false -> {
                // Showing the controls always schedules their hiding, so each path that reveals
                // them starts the three-second countdown.
                resetAutoHideTimer()
            }
        }
    }

    private fun resetAutoHideTimer() {
        // Removing first leaves only one pending hide, so repeated taps restart the full three
        // seconds instead of stacking timers.
        pageHandler.removeMessages(0)
        pageHandler.sendEmptyMessageDelayed(0, 3000L)
    }

    /**
     * Playing shows the animation and hides the play icon; not playing does the reverse.
     */
    private fun setAudioPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            setAudioAnimVisible(false)
            setAudioIconVisible(true)
        } else {
            setAudioAnimVisible(true)
            setAudioIconVisible(false)
        }
    }

    /**
     * An argument of true hides the view; the flag means "gone" despite the method name.
     */
    private fun setAudioAnimVisible(isGone: Boolean) {
        imgAudioAnim.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    private fun setAudioIconVisible(isGone: Boolean) {
        imgAudio.visibility = if (isGone) View.GONE else View.VISIBLE
    }

    //region net

    private fun loadPageSlice(startPage: Int) {
        // 获取PPT内容
        showLoading()
        // Asks for ten pages from startPage; this size must match the / 10 and % 10 used by
        // showPage and the page adapter.
        viewModel.getCoursePptPages(pptId, startPage, 10)
            .observe(this@CoursePptActivity, object : DefaultObserver<CoursePptPageBean>() {
                override fun onData(response: CoursePptPageBean?) {
                    // A newer request has already called showLoading again, so the overlay stays
                    // up until that request answers.
                    if (startPage != sliceGroup * 10) {
                        return
                    }
                    // A null body goes through onError, so the user sees the same retry panel as
                    // for a failed request.
                    if (response == null) {
                        onError(-1, "未获取到数据")
                        return
                    }
                    hideLoading()
                    refreshSlicePage(response)
                }

                override fun onError(code: Int, msg: String?) {
                    // The retry panel's tvRefresh button leads to onRefreshClick.
                    showNetworkError()
                    ToastUtils.show(this@CoursePptActivity, msg ?: "网络错误，请重试")
                }
            })
    }

    private fun onRefreshClick(view: View?) {
        // pageCount is nonzero only after the directory loads, so this chooses between retrying
        // the directory and retrying the saved slice.
        if (pageCount == 0) {
            loadDirectory()
        } else {
            loadPageSlice(sliceGroup * 10)
        }
    }

    private fun refreshSlicePage(response: CoursePptPageBean) {
        val sliceInfo = response.pptSlicePageInfo
        val pageInfoBeanList = sliceInfo.dataList
        // The slice is stored under the group saved by the last showPage miss, not a group taken
        // from the response. Answers to older requests are dropped in loadPageSlice, so only the
        // newest one reaches here.
        pageCache.put(sliceGroup, pageInfoBeanList)
        // Rebinding every item lets positions in the new slice replace their empty views.
        pageAdapter.notifyDataSetChanged()

        // Reopens the page that caused the cache miss; this time it finds its group cached.
        showPage(sliceGroup * 10 + pageInGroup)
    }

    private fun onStorageLoaded(tree: TreeMap<String, String>?) {
        // Stored before the catalogue and first page are added, since both adapters return early
        // while pageMap is null.
        pageMap = tree

        dirBean?.let {
            addCatalogue(it.pptSliceList)
            showPageInfo(it.pptDetail)
        }
    }


    fun loadDirectory() {
        showLoading()
        viewModel.getCoursePptDirs(pptId)
            .observe(this@CoursePptActivity, object : DefaultObserver<CoursePptDirBean>() {
                override fun onData(response: CoursePptDirBean?) {
                    if (response == null) {
                        onError(-1, "未获取到数据")
                        return
                    }
                    hideLoading()
                    // onCatalogueLoaded may finish the activity on an empty catalogue before
                    // dirBean is stored.
                    onCatalogueLoaded(response.pptSliceList)
                    dirBean = response
                }

                override fun onError(code: Int, msg: String?) {
                    showNetworkError()
                    ToastUtils.show(this@CoursePptActivity, msg ?: "网络错误，请重试")
                }
            })
    }

    private fun onCatalogueLoaded(response: ArrayList<CoursePptCatalogueBean>) {
        // One catalogue entry per page, so the count also sizes the thumbnail list.
        pageCount = response.size

        tvPageNum.text = "1/$pageCount"

        if (pageCount <= 0) {
            showMessageAndFinish("未获取到数据")
            return
        }
        val pathList = ArrayList<String>()
        // Each catalogue entry adds its media URL to the signing request.
        response.forEach {
            pathList.add(it.mediaUrl)
        }
        // Each emission of signed URLs runs onStorageLoaded, which adds the catalogue and the
        // first slice.
        viewModel.signedUrls
            .observe(this, Observer {
                onStorageLoaded(it)
            })
        viewModel.signResList(pathList)
    }

    private fun showLoading() {
        flStatus.visibility = View.VISIBLE
        tvLoading.visibility = View.VISIBLE
        llNetworkError.visibility = View.GONE
    }

    private fun hideLoading() {
        flStatus.visibility = View.GONE

        // Hiding the overlay also shows the controls and starts their hide timer.
        setControlsVisible(false)
    }

    private fun showNetworkError() {
        setControlsVisible(false)
        // Cancels the pending hide so the controls stay visible next to the error panel.
        pageHandler.removeMessages(0)

        flStatus.visibility = View.VISIBLE
        llNetworkError.visibility = View.VISIBLE
        tvLoading.visibility = View.GONE
    }

    override fun onStop() {
        super.onStop()
        // Pauses on stop so playback does not go on behind another screen.
        player.onVideoPause()
    }

    override fun onDestroy() {
        // Stops the player before super.onDestroy, while the views are still reachable.
        player.gsyVideoManager.stop()
        imgAudioAnim.clearAnimations()
        super.onDestroy()
    }
    //endRegion

    inner class ThumbAdapter(private val catalogueList: ArrayList<CoursePptCatalogueBean>) :
        RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder>() {

        /**
         * Index of the highlighted thumbnail; showPage sets it to currentPage.
         */
        var selectedIndex = 0

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ThumbViewHolder {
            val view = LayoutInflater.from(this@CoursePptActivity)
                .inflate(GuideLayouts.view_classroom_course_ppt_thumb_item, viewGroup, false)
            return ThumbViewHolder(view)
        }

        override fun onBindViewHolder(holder: ThumbViewHolder, position: Int) {
            // Without signed URLs no image can load, so the row stays unbound until a later
            // notifyDataSetChanged.
            val tree = pageMap ?: return

            Glide.with(this@CoursePptActivity)
                .load(tree[catalogueList[position].mediaUrl])
                .placeholder(CourseDrawables.img_classroom_placeholder)
                .into(holder.thumbImage)

            // The position is captured at bind time; the rebind after each notifyDataSetChanged
            // renews it.
            holder.itemView.setOnClickListener { onThumbClick(position, it) }

            // Reset first because holders are recycled and may carry another row's highlight.
            holder.edgeView.visibility = View.GONE
            if (selectedIndex == position) {
                holder.edgeView.visibility = View.VISIBLE
            }
        }

        private fun onThumbClick(position: Int, view: View) {
            // Thumbnail taps take the same path as swipes, so a tap on an uncached group loads its
            // slice.
            showPage(position)
        }

        inner class ThumbViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbImage: ImageView = itemView.findViewById(ViewIds.imgThumbPpt)
            val edgeView = itemView.findViewById<View>(ViewIds.vEdge)
        }

        override fun getItemCount(): Int {
            return catalogueList.size
        }
    }

    private inner class PptPageAdapter(private val pageSparseArray: SparseArray<ArrayList<CoursePptPageInfoBean>>) :
        RecyclerView.Adapter<PptPageAdapter.PptPageViewHolder>() {

        /**
         * Set from pageCount by showPageInfo; it does not depend on how many slices are cached.
         */
        private var itemCount = 0

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): PptPageViewHolder {
            val view = LayoutInflater.from(this@CoursePptActivity)
                .inflate(GuideLayouts.view_classroom_course_ppt_item, viewGroup, false)
            return PptPageViewHolder(view)
        }

        override fun onBindViewHolder(holder: PptPageViewHolder, position: Int) {
            val tree = pageMap ?: return

            val sliceGroup = position / 10
            val groupPosition = position % 10
            // Uncached group: the item stays unbound until refreshSlicePage stores the slice and
            // rebinds.
            val pptInfoList = pageSparseArray[sliceGroup] ?: return
            val pptInfo = pptInfoList[groupPosition]

            val request = Glide.with(this@CoursePptActivity)
                .load(tree[pptInfo.sliceMediaUrl])
            // Switches between the page image and the placeholder; returning false still lets
            // Glide update the target.
            request.listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Load error
                    holder.pptImage.visibility = View.GONE
                    holder.placeholderImage.visibility = View.VISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    holder.pptImage.visibility = View.VISIBLE
                    holder.placeholderImage.visibility = View.GONE
                    return false
                }
            })
            request.into(holder.pptImage)

            // Tapping the page shows the controls again and restarts the auto-hide.
            holder.pptLayout.setOnClickListener { onPageClick(it) }

            val elementInfo = pptInfo.pptElementDTOList

            // 添加ClickArea
            holder.clickArea.removeAllViews()
            // The container is emptied just before this so that a recycled holder gets only the
            // boxes of its new page.
            bindPageSize(holder.clickArea, pptInfo.sliceWidth, pptInfo.sliceHeight, elementInfo)
        }

        override fun getItemCount(): Int {
            return itemCount
        }

        fun setItemCount(itemCount: Int) {
            this.itemCount = itemCount
        }

        private fun onPageClick(view: View) {
            setControlsVisible(false)
        }

        private fun bindPageSize(
            flClickArea: FrameLayout,
            imageWidth: String?,
            imageHeight: String?,
            elementList: ArrayList<CoursePptElementListBean>?
        ) {
            if (elementList.isNullOrEmpty()) {
                return
            }

            // Sizes arrive as strings; empty or non-positive sizes skip drawing, and non-numeric
            // text makes toInt throw.
            if (imageWidth.isNullOrEmpty() || imageWidth.toInt() <= 0 ||
                imageHeight.isNullOrEmpty() || imageHeight.toInt() <= 0
            ) {
                return
            }

            // Boxes are placed against the activity's content view, treating the page image as
            // fitted and centred inside an area of that size.
            val rootView = findViewById<FrameLayout>(android.R.id.content)
            val w = imageWidth!!.toInt()
            val h = imageHeight!!.toInt()
            // Posting defers the drawing to a later main-thread pass, after layout has had a
            // chance to size the root.
            rootView.post {
                drawElementBoxes(w, h, rootView, elementList, flClickArea)
            }
        }

        /**
         * 最终通用绘制代码
         *
         * @param imageWidth  图片 宽
         * @param imageHeight 图片 高
         * @param flRoot      根节点 控件
         * @param elementList 百分比 坐标
         * @param flClickArea 点击区域 容器
         */
        private fun drawElementBoxes(
            imageWidth: Int,
            imageHeight: Int,
            flRoot: FrameLayout,
            elementList: ArrayList<CoursePptElementListBean>,
            flClickArea: FrameLayout
        ) {
            LogUtil.i(TAG, "image widthxheight:" + imageWidth + " x " + imageHeight)
            LogUtil.i(TAG, "root widthxheight:" + flRoot.width + " x " + flRoot.height)

            val rootHeight = flRoot.height
            val rootWidth = flRoot.width

            // 渲染ClickArea
            for (i in elementList.indices) {
                // 显示屏的缩放比例
                var rate = rootHeight / imageHeight.toFloat()   // 图片 ->  显示屏
                LogUtil.i(TAG, "screen rate:$rate")

                val clickArea = TextView(flClickArea.context)
                clickArea.gravity = Gravity.CENTER
                flClickArea.addView(clickArea)
                clickArea.setBackgroundColor(ContextCompat.getColor(flClickArea.context, CourseColors.courseColorTransparent))

                val lp = FrameLayout.LayoutParams(dpToPx(this@CoursePptActivity, 40f), dpToPx(this@CoursePptActivity, 40f))

                val elementBean = elementList[i]

                LogUtil.i(TAG, "element x y:" + elementBean.x + " x " + elementBean.y)

                val mediaType = elementBean.mediaType
                val mediaUrl = elementBean.mediaUrl

                var scaleX: Int     // 计算后的坐标
                var scaleY: Int     // 计算后的坐标

                // The image is first fitted to the root height. Example: root 2000x1000 and image
                // 1600x900 give a rate of 1.111 and a scaled width of 1778, which fits, so extraX
                // = 111 and an element at x=50, y=50 lands at (1000, 500).
                if (imageWidth * rate <= rootWidth) {
                    // 横屏处理：
                    val extraX = ((rootWidth - imageWidth * rate) / 2.0f).roundToInt()  // 额外消耗的 x 轴空间

                    scaleX = extraX + (elementBean.x * imageWidth * rate / 100.0f).roundToInt()
                    scaleY = (elementBean.y * rootHeight / 100.0f).roundToInt()
                } else {
                    // 竖屏处理：
                    rate = rootWidth / imageWidth.toFloat()     // 重新取值 ：图片 -> 显示屏
                    // The scaled image is too wide, so it is fitted to the width instead. Example:
                    // root 1080x2000 and image 1600x900 give a rate of 0.675, extraY = 696, and an
                    // element at x=50, y=50 lands at (540, 1000).
                    scaleX = (elementBean.x * rootWidth / 100.0f).roundToInt()
                    val extraY = ((rootHeight - imageHeight * rate) / 2.0f).roundToInt()  // y轴上的填充空间    上下
                    scaleY = extraY + (elementBean.y * imageHeight * rate / 100.0f).roundToInt()
                }
                // 设置 分组元素 的 位置信息
                lp.leftMargin = scaleX - dpToPx(this@CoursePptActivity, 20f)
                // Both margins are shifted by half of the 40 dp box, so the box is centred on the
                // computed point.
                lp.topMargin = scaleY - dpToPx(this@CoursePptActivity, 20f)
                clickArea.layoutParams = lp

                // mediaType and mediaUrl are captured per element, so each box opens its own
                // media.
                clickArea.setOnClickListener { onElementClick(mediaType, mediaUrl, it) }
            }
        }

        private fun onElementClick(mediaType: Int, mediaUrl: String, view: View) {
            // Any other mediaType value makes the tap do nothing.
            when (mediaType) {
                1 -> {
                    // video
                    playExoVideo(mediaUrl)
                }
                2 -> {
                    // audio
                    playMedia(mediaUrl)
                }
                3 -> {
                    // pdf
                    openPdf(mediaUrl)
                }
                4 -> {
                    // link
                    openLink(mediaUrl)
                }
            }
        }

        inner class PptPageViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val pptImage: ImageView = itemView.findViewById(ViewIds.imgPpt)
            val placeholderImage: ImageView = itemView.findViewById(ViewIds.imgPlaceholder)
            val pptLayout: FrameLayout = itemView.findViewById(ViewIds.flPpt)
            val clickArea: FrameLayout = itemView.findViewById(ViewIds.flClickArea)
        }
    }
}
