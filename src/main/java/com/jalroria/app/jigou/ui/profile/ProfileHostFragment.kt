/*
 * Shows the user's profile tab: a header with avatar, nickname and mobile number above a list of
 * content modules built from the host profile that HostProfileViewModel emits. Reloads come from
 * view creation, pull-to-refresh, the retry button, a local broadcast and a positive unread count
 * from the activity-scoped view model. Each of these goes through loadHostProfile, which observes
 * the response and passes successful data to showHostProfile. showHostProfile turns each module
 * into SegmentArea rows, which HostProfileAdapter binds either as a grid backed by
 * CombinedItemAdapter or as a single setting-style row. A picked photo returns through
 * onActivityResult, which uploads it to object storage, stores the new URL in the user detail,
 * reloads and broadcasts a profile refresh.
 */
package com.jalroria.app.jigou.ui.profile

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalroria.app.common.photo.PhotoSelectDialogActivity
import com.jalroria.app.common.service.user.ProfileInfo
import com.jalroria.app.common.ui.BYLoadingView
import com.jalroria.app.common.ui.BYPtrHeaderView
import com.jalroria.app.common.ui.CommonSettingItem
import com.jalroria.app.jigou.R
import com.jalroria.app.jigou.bean.Content
import com.jalroria.app.jigou.bean.HostProfile
import com.jalroria.app.jigou.bean.UserDetail
import com.jalroria.lib.biz.network.ErrorCode
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import app.network.error.ApiErrorCallback
import app.media.util.EventTracker
import app.data.remote.UnreadMessageViewModel
import app.data.remote.UserDetailApi
import app.workbench.viewmodel.HostProfileViewModel
import app.config2.EnvConfig
import app.storage.LogUtil
import app.router2.UriRouter
import app.activity.top.CacheClearFragment
import app.oss.client.OssManager
import app.oss.client.OssUploader
import app.oss.client.UploadFile
import app.image.loader.ImageLoader
import app.retrofit.ServiceFactory
import app.common.util.AppContextHolder
import app.common.util.ToastUtils

import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import kotlinx.android.synthetic.main.fragment_profile_host.*

import java.io.File

class ProfileHostFragment : CacheClearFragment() {

    /**
     * Scoped to this fragment and assigned in onCreateView, so it must not be read before then.
     */
    private lateinit var profileViewModel: HostProfileViewModel
    /**
     * Registered with the local broadcast manager in onCreateView and unregistered in onDestroy;
     * either step is skipped if the fragment has no context at that moment.
     */
    private lateinit var profileTabShowReceiver: ProfileTabShowReceiver
    /**
     * Created in onViewCreated before the first load, because showHostProfile reads it and would
     * throw while it is still uninitialized.
     */
    private lateinit var hostProfileListAdapter: HostProfileAdapter
    private val logTag = "ProfileHostFragment"

    /**
     * Shared with the hosting activity, so any fragment of that activity that updates unreadCount
     * can make this tab reload.
     */
    private val sharedViewModel: UnreadMessageViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        profileViewModel = ViewModelProvider(this).get(HostProfileViewModel::class.java)
        profileTabShowReceiver = ProfileTabShowReceiver()
        val filter = IntentFilter()
        filter.addAction("action_profile_tab_show")
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(profileTabShowReceiver, filter)
        }

        return inflater.inflate(R.layout.fragment_profile_host, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(profileTabShowReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        LogUtil.d(logTag, "onResume: profile")
        EventTracker.trackEvent("home_mine_pv")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        list_host_profile.layoutManager = LinearLayoutManager(context)

        iv_setting.setOnClickListener(this::onSettingClick)

        val header = BYPtrHeaderView(requireContext())
        // Horizontal drags do not start a pull, so sideways gestures in children are left alone.
        pfl_profile.disableWhenHorizontalMove(true)
        pfl_profile.addPtrUIHandler(header)
        pfl_profile.setPtrHandler(object : PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Pull refresh passes false so the loading view's status is not reset; the header
                // indicator is ended by refreshComplete in loadHostProfile.
                loadHostProfile(false)
            }

            // Pull-to-refresh is only allowed when the list is scrolled to the top.
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                return !list_host_profile.canScrollVertically(-1)
            }
        })
        loading.setOnRetryListener(object : BYLoadingView.OnRetryListener {
            override fun onRetry() {
                // Retry passes true, which puts the loading view back into status 0 before the new
                // response arrives.
                loadHostProfile(true)
            }
        })
        pfl_profile.headerView = header
        hostProfileListAdapter = HostProfileAdapter()
        // Only this first load and retry show the loading status; the other triggers reload
        // quietly.
        loadHostProfile(true)
        // Each emitted unread count goes to onTabShowRefresh, which reloads only for a count above
        // zero; for example 3 reloads, while 0 leaves the list untouched.
        sharedViewModel.unreadCount.observe(viewLifecycleOwner, this::onTabShowRefresh)
    }

    private fun onTabShowRefresh(t: Int?) {
        if (t!! > 0) {
            LogUtil.d(logTag, "needRefresh: ")
            loadHostProfile(false)
        }
    }

    private fun onSettingClick(it: View) {
        context?.run {
            UriRouter.openUri(this, "example-app://flutter.user/setting")
        }
    }

    inner class ProfileTabShowReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Reacts only to the one action registered in onCreateView; any other action falls
            // through the when without effect.
            when (intent.action) {
                "action_profile_tab_show" -> {
                    loadHostProfile(false)
                }
            }
        }
    }

    /**
     * One list row: itemType picks the layout in HostProfileAdapter, columnCount sets the grid
     * width and itemSource holds the contents shown in that row.
     */
    class SegmentArea(itemType: Int, columnCount: Int, itemSource: List<Content>) : MultiItemEntity {
        override val itemType: Int
        val columnCount: Int
        val itemSource: List<Content>

        /**
         * Two areas are equal when type, column count and content list all match, which agrees
         * with hashCode below.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is SegmentArea) return false
            val that = o
            if (itemType != that.itemType) return false
            return if (columnCount != that.columnCount) false else itemSource == that.itemSource
        }

        /**
         * Uses a 31-multiplier hash; for itemType 1 and columnCount 4 the running value is 1, then
         * 35, then 1085 plus the list's hash.
         */
        override fun hashCode(): Int {
            var result = itemType
            result = 31 * result + columnCount
            result = 31 * result + itemSource.hashCode()
            return result
        }

        override fun toString(): String {
            return "CombinedSegmentArea(itemType=$itemType, columnCount=$columnCount, itemSource=$itemSource)"
        }

        init {
            this.itemType = itemType
            this.columnCount = columnCount
            this.itemSource = itemSource
        }
    }

    inner class HostProfileAdapter : BaseMultiItemQuickAdapter<SegmentArea, BaseViewHolder>() {
        init {
            // These numbers must match the itemType values that showHostProfile sets; a row of any
            // other type has no registered layout.
            addItemType(2, R.layout.layout_host_profile_single_item)
            addItemType(1, R.layout.layout_host_profile_combined_items)
        }

        override fun convert(holder: BaseViewHolder, item: SegmentArea) {
            // With an empty itemSource a grid row clears its content; a single row is left as it
            // is, so a recycled view keeps its previous content.
            if (holder.itemViewType == 1) {
                if (item.itemSource.isNotEmpty()) {
                    val gridView: GridView = holder.getView(R.id.gv_king_district_hf)
                    // columnCount comes from the SegmentArea, and showHostProfile sets it to 4 for
                    // grid modules, so six contents give one full row of four and a second row of
                    // two.
                    gridView.numColumns = item.columnCount
                    // A new CombinedItemAdapter is built on every bind, so the grid always shows
                    // the current item's contents.
                    gridView.adapter = CombinedItemAdapter(item.itemSource)
                } else {
                    holder.getView<GridView>(R.id.gv_king_district_hf).adapter = null
                }
            } else {
                if (item.itemSource.isNotEmpty()) {
                    // Single rows carry one content each, because showHostProfile splits these
                    // modules one per row, so only index 0 is read.
                    val segmentItem = item.itemSource[0]
                    val itemView: CommonSettingItem = holder.getView(R.id.item_host_profile_single)

                    val builder = ImageLoader.fragmentBuilder(this@ProfileHostFragment)
                    builder.url(EnvConfig.toStaticUrl(segmentItem.iconUrl ?: ""))
                    builder.cacheToDisk()
                    builder.height(5)
                    builder.placeholder(R.drawable.ic_profile_host_single_item_default)
                    builder.into(itemView.ivLeft)

                    itemView.setContentText(segmentItem.title ?: "")
                    itemView.setHintText(segmentItem.subTitle ?: "")
                    // Only the value 1 marks the row as hot; null or any other value clears the
                    // flag.
                    itemView.setHot(segmentItem.isHot == 1)
                    // The listener is replaced on each bind, so a recycled row opens the target of
                    // its current content.
                    itemView.setOnClickListener { onSingleItemClick(segmentItem) }

                }
            }
        }

        /**
         * Tracks the event id when it is present, then opens the target URL, passing an empty
         * string when the URL is null.
         */
        private fun onSingleItemClick(segmentItem: Content) {
            segmentItem.eventId?.run {
                EventTracker.trackEvent(this)
            }
            UriRouter.openUri(context, segmentItem.targetUrl ?: "")
        }
    }

    /**
     * Backs one grid row; a null list is reported as zero items, so the grid shows nothing.
     */
    inner class CombinedItemAdapter(private val items: List<Content>?) : BaseAdapter() {
        /**
         * Kept in the row view's tag so a recycled view skips the findViewById lookups.
         */
        private inner class CombinedItemHolder {
            lateinit var textCombinedItem: TextView
            lateinit var imgCombinedItem: ImageView
        }

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        override fun getItem(position: Int): Content {
            return items!![position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(i: Int, convertView: View?, viewGroup: ViewGroup?): View? {
            var convertViewCurrent = convertView
            val holder: CombinedItemHolder?
            if (convertViewCurrent == null) {
                convertViewCurrent = layoutInflater.inflate(R.layout.host_profile_combined_item, null)
                holder = CombinedItemHolder()
                holder.textCombinedItem = convertViewCurrent.findViewById(R.id.tv_host_profile_combined)
                holder.imgCombinedItem = convertViewCurrent.findViewById(R.id.iv_host_profile_combined)
                convertViewCurrent.tag = holder
            } else {
                holder = convertViewCurrent.tag as CombinedItemHolder?
            }
            holder?.textCombinedItem?.text = getItem(i).title

            val iv = holder?.imgCombinedItem
            if (iv != null) {
                val builder = ImageLoader.fragmentBuilder(this@ProfileHostFragment)
                builder.url(EnvConfig.toStaticUrl(getItem(i).pictureUrl ?: ""))
                builder.placeholder(R.drawable.ic_profile_host_combined_item_default)
                builder.into(iv)
            }
            // The click listener is set again on every call because a recycled view may now stand
            // for a different position.
            convertViewCurrent?.setOnClickListener { onContentClick(getItem(i)) }
            return convertViewCurrent
        }

        /**
         * Nothing opens when targetUrl is null or the fragment has lost its context, but the event
         * is still tracked if eventId is set.
         */
        private fun onContentClick(content: Content) {
            content.eventId?.run { EventTracker.trackEvent(this) }
            content.targetUrl?.let { targetUrl ->
                context?.run {
                    UriRouter.openUri(this, targetUrl)
                }
            }

        }
    }

    /**
     * Builds the list header from the user info; with null info the avatar placeholder stays, the
     * nickname is empty and the account line keeps only its label.
     */
    private fun createUserInfoView(info: ProfileInfo?): View {
        val from = LayoutInflater.from(context)
        val userProfileInfoView = from.inflate(R.layout.layout_user_profile_info, null)
        userProfileInfoView.setOnClickListener(this::onUserInfoClick)

        val builder = ImageLoader.fragmentBuilder(this)
        // The avatar bypasses the memory cache, so a rebuilt header does not reuse an in-memory
        // copy of the image.
        builder.skipMemoryCache()
        builder.url(EnvConfig.toStaticUrl(info?.avatarUrl ?: ""))
        builder.placeholder(R.drawable.avatar_placeholder)
        val imageView = userProfileInfoView.findViewById<ImageView>(R.id.iv_avatar)
        builder.into(imageView)

        val tvNickName = userProfileInfoView.findViewById<TextView>(R.id.tv_nickname)
        tvNickName.text = "${info?.nickName ?: ""}"

        val tvVip = userProfileInfoView.findViewById<TextView>(R.id.tv_vip_info)

        tvVip.text = "账号：${info?.mobileNumber ?: ""}"
        return userProfileInfoView
    }

    /**
     * Shows a toast only while the fragment is attached, using the server message or the common
     * fallback string when that message is null or empty; the loading status is set in either
     * case.
     */
    private fun showRequestError(errorCode: Int, errorMsg: String?) {
        context?.run {
            val msg = if (errorMsg.isNullOrEmpty()) {
                resources.getString(R.string.txt_common_request_error_msg)
            } else {
                errorMsg
            }
            ToastUtils.show(this, msg)
        }
        // Status 11 is used for ERROR_OPERATION_FREQUENT and status 1 for every other code.
        loading.setLoadingStatus(if (errorCode == ErrorCode.ERROR_OPERATION_FREQUENT.code) 11 else 1)
    }

    private fun uploadAvatar(filePath: String) {
        val file = File(filePath)
        // A path that does not exist returns here with no upload and no feedback.
        if (file.exists().not()) {
            return
        }
        val bucket = EnvConfig.getPublicBucket()
        // The current time in milliseconds makes each upload's object key distinct.
        val uploadFile = UploadFile(file, bucket, "profile_avatar_${System.currentTimeMillis()}")
        // If no client is returned for the default static URL, nothing is uploaded.
        OssManager.getClient(EnvConfig.getDefaultStaticUrl())?.let {
            it.upload(uploadFile, object : OssUploader.UploadListener {
                override fun onSuccess(uploadFile: UploadFile) {
                    // Without an object key there is no URL to store, so the user detail is not
                    // updated.
                    if (uploadFile.objectKey == null) {
                        return
                    }
                    val serviceFactory = ServiceFactory.getService(UserDetailApi::class.java)
                    // Only the middle field of UserDetail is set, to the static URL built from the
                    // object key; the other two fields are null.
                    serviceFactory.updateUserDetail(UserDetail(null, EnvConfig.toStaticUrl(uploadFile.objectKey!!), null))
                            .enqueue(object : ApiErrorCallback<Any>() {
                                override fun onOtherError(errorCode: Int, errorMsg: String?) {
                                    super.onOtherError(errorCode, errorMsg)
                                }

                                // Runs only while the fragment still has a context: it reloads
                                // this tab quietly, then broadcasts action_refresh_profile through
                                // the application context for other listeners.
                                override fun onData(data: Any?) {
                                    context?.run {
                                        loadHostProfile(false)
                                        val intent = Intent("action_refresh_profile")
                                        LocalBroadcastManager.getInstance(AppContextHolder.get()).sendBroadcast(intent)
                                    }
                                }
                            })
                }
                override fun onFailure(uploadFile: UploadFile, code: String, message: String) {

                }
            })
        }
    }

    /**
     * Attaches an observer to the view model's hostProfile for this view's lifecycle. Each
     * delivered response ends the pull indicator, then either shows the data or reports the error.
     * With loading true, the loading view is first set to status 0.
     */
    private fun loadHostProfile(loading: Boolean) {
        if (loading) {
            this.loading.setLoadingStatus(0)
        }
        profileViewModel.hostProfile.observe(viewLifecycleOwner, { profileResponse ->
            pfl_profile.refreshComplete()
            if (profileResponse.isSuccessful()) {
                this.loading.setLoadingStatus(11)
                // A successful response with null data leaves the list as it was, although status
                // 11 is already set.
                profileResponse.data?.run { showHostProfile(this) }
            } else {
                showRequestError(profileResponse.code, profileResponse.msg)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful photo-select result is handled; other request codes and cancelled
        // results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoSelectDialogActivity.PHOTO_SELECT) {
                data?.run {
                    val result = getSerializableExtra(PhotoSelectDialogActivity.PHOTO_RESULT)
                    if (result is List<*>) {
                        // Only the first selected path is used, and only when it is a String.
                        val element = result[0]
                        if (element is String) {
                            uploadAvatar(element)
                        }
                    }
                }
            }
        }
    }

    private fun onUserInfoClick(it: View) {
        context?.let {
            UriRouter.openUri(it, "example-app://flutter.user/profile")
        }
    }

    /**
     * Flattens the modules into rows and rebinds the list; a null profile sets status 2 and leaves
     * the adapter's rows unchanged.
     */
    private fun showHostProfile(hostProfile: HostProfile?) {
        if (hostProfile != null) {

            val dataList = ArrayList<SegmentArea>()
            hostProfile.modules?.forEach {
                val moduleType = it.showType
                val contents = it.contents
                // Modules with a null showType or null contents are skipped, as are showType
                // values other than 1 and 2.
                if (moduleType != null && contents != null) {
                    when (moduleType) {
                        1 -> {
                            // Type 1 keeps all of its contents in one grid row of 4 columns.
                            dataList.add(SegmentArea(1, 4, contents))
                        }
                        2 -> {
                            // Type 2 gives each content its own row, so a module with three
                            // contents adds three single-item SegmentArea entries.
                            contents.forEach {
                                dataList.add(SegmentArea(2, 1, listOf(it)))
                            }
                        }
                    }
                }
            }
            loading.setLoadingStatus(11)

            hostProfileListAdapter.setNewInstance(dataList)
            // Old headers are removed first so that repeated loads keep exactly one user header.
            hostProfileListAdapter.removeAllHeaderView()
            hostProfileListAdapter.addHeaderView(createUserInfoView(hostProfile.user))

        } else {
            loading.setLoadingStatus(2)
        }
        // Assigned in both branches, including when the profile is null.
        list_host_profile.adapter = hostProfileListAdapter
    }

    override fun clearCache() {

    }

}
