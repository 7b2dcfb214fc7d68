/*
 * Lets a teacher or student add score or material pictures to a class section. An action sheet
 * drawn over the screen offers the platform library, history, camera and album, and picked images
 * fill a grid of at most nine tiles. The upload button sends them, with a name and, for students,
 * a requirement text, through OnlineClassViewModel. With an open_bottom_sheet_param extra the
 * activity only reports the tapped action by local broadcast and waits for an
 * "action_upload_score" broadcast with the section ids; otherwise it reads the ids from its params
 * and acts on a tap at once. mediaList and maxSelectNum are kept in step by addMedia and
 * removeMedia.
 */
package com.evlevia.app.onlineClass.ui

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalroria.lib.biz.app.framework.BaseActivity
import com.jalroria.lib.biz.picture.PictureSelector
import com.jalroria.lib.biz.picture.config.PictureMimeType
import com.jalroria.lib.biz.picture.entity.LocalMedia
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener
import com.jalroria.lib.biz.picture.tools.PictureFileUtils
import com.evlevia.app.onlineClass.api.AddClassSectionWareBean
import com.evlevia.app.onlineClass.api.AddClassSectionWareBeanStudent
import com.evlevia.app.onlineClass.api.AddClassSectionWareItemBean
import com.evlevia.app.onlineClass.api.AddClassSectionWareUrlBean
import com.evlevia.app.onlineClass.api.ClassSectionRequirement
import com.evlevia.app.onlineClass.api.UploadFileBean

import app.config2.dpToPx
import app.config2.getBooleanParam
import app.config2.getIntParam
import app.config2.getScreenHeight
import app.config2.getScreenWidth
import app.config2.getStringParam
import app.network.error.ApiErrorObserver
import app.router2.UriRouter
import app.storage.FileHelper
import app.storage.LogUtil
import app.common.util.AppContextHolder.AppContext
import app.common.util.DialogHelper
import app.common.util.JsonSerializer
import app.common.util.ToastUtils
import app.image.loader.ImageLoader
import app.permission.PermissionUtils
import app.onlineclass.res.AppSession
import com.main.app.online.R
import app.media.util.ClassTimeUtils
import app.media.util.EventTracker
import app.util.ImageEngineProvider
import app.media.util.SchemeUrls
import online.drariza.api.OnlineClassViewModel
import app.ui.dialog.LoadingDialog
import app.classroom.device.TabletChecker
import com.permissionx.guolindev.PermissionX

import com.sankuai.waimai.router.common.DefaultUriRequest

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also a CoroutineScope backed by a MainScope, so coroutines started with launch run on the main
 * thread unless given another dispatcher, and all of them are cancelled in onDestroy.
 */
class OnlineOpenAlbumActivity : BaseActivity(), CoroutineScope {
    private var onlineClassType = 0  // 0曲谱 1资料
    /**
     * True when the starting intent carries a "from" extra; after an upload or a new intent it
     * makes the activity open the class-detail page before finishing.
     */
    private var fromExtra = false
    /**
     * The four flags record which sheet action was tapped while the section ids were still
     * unknown. ActionReceiver reads them once "action_upload_score" delivers the ids. Code here
     * only ever sets them to true.
     */
    private var historySelected = false
    private var platformSelected = false
    private var cameraSelected = false
    private var albumSelected = false
    /**
     * Rows of the action sheet, either parsed from open_bottom_sheet_param or built in onCreate;
     * each key selects a branch in the row click handler.
     */
    private var actionItems: ArrayList<ActionSheetItemPara>? = null
    private var role = 0 //老师=0 学生=1
    private lateinit var onlineClassViewModel: OnlineClassViewModel
    private var imgAdapter: GvImgAdapter? = null
    private var enableCrop = false
    private var cropType = 0
    /**
     * How many more pictures the camera or gallery may return, so real pictures never exceed 9.
     * addMedia and removeMedia recompute it after every change.
     */
    private var maxSelectNum = 9
    /**
     * Root of the inflated action sheet while it is attached to the content frame;
     * removeBottomDialog detaches it once pictures arrive.
     */
    private var bottomDialogView: View? = null
    private lateinit var actionReceiver: ActionReceiver
    /**
     * "1" adds the camera permission to the request in requestPermissionAndPick; any other value
     * asks for storage only.
     */
    private var needCameraPermission = "1"
    /**
     * When false, the requirement input is hidden even for students.
     */
    private var studentNeedRequirement = true

    /**
     * Copied from the "action_upload_score" payload and echoed back in the
     * "action_upload_score_suc" broadcast.
     */
    private var from = ""
    /**
     * Starts as true and is settled in onCreate before super.onCreate runs, so the value is right
     * if the base class consults it during that call.
     */
    private var landscape = true
    /**
     * True only in portrait, once onCreate has set landscape.
     */
    override fun isContentInsetEnabled(): Boolean {
        return !landscape
    }

    /**
     * File that the system camera writes to in landscape mode; onActivityResult reads it back when
     * request 12345 succeeds.
     */
    private var cameraImagePath = ""
    private val coroutineScope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Empty means the ids are not yet known, which happens in bottom-sheet mode until
     * "action_upload_score" arrives. Sheet taps branch on this emptiness. Uploads and
     * loadRequirement call toInt() on it, so it must then be numeric.
     */
    private var classSectionId = ""
    private var customerId = ""
    private var studentId = ""
    /**
     * Raw open_bottom_sheet_param JSON. Non-empty means bottom-sheet mode, which changes which
     * broadcast an upload sends and whether the requirement is reloaded after the ids arrive.
     */
    private var bottomSheetParam = ""
    /**
     * "1" closes the activity right after a sheet action is reported by broadcast. Otherwise the
     * activity stays open to handle the follow-up broadcast.
     */
    private var closeActionSheet = ""

    /**
     * Shared by the PictureSelector camera and the gallery. Null or empty results are ignored and
     * cancelling changes nothing, so the sheet stays visible.
     */
    private val pictureCallback =
        object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                if (result.isNullOrEmpty()) {
                    return
                }
                addMedia(result)
            }

            override fun onCancel() {
            }
        }

    /**
     * Builds the sheet by code instead of from the layout. Each action gets a centred row with a
     * 1dp divider, then an 8dp gap and a cancel row follow. The sheet is added straight into
     * android.R.id.content, above the activity layout, instead of being shown as a dialog.
     */
    private fun showBottomDialog() {

        bottomDialogView = LayoutInflater.from(this)
            .inflate(R.layout.view_online_select_picture_bottom_dialog, null)
        findViewById<FrameLayout>(android.R.id.content).addView(bottomDialogView)
        for (para in actionItems!!) {
            val textView = TextView(this)
            bottomDialogView!!.findViewById<LinearLayout>(R.id.ll_container)
                .addView(textView)
            textView.setPadding(0, dpToPx(this, 18F), 0, dpToPx(this, 18F))
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            textView.layoutParams = params
            textView.text = para.text
            textView.gravity = Gravity.CENTER
            textView.textSize = 16F
            textView.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.onlineClassColor202B43
                )
            )
            // Without section ids, the tap is broadcast as "action_sheet_select" with the item as
            // JSON, and a flag remembers it for ActionReceiver. With ids, the action runs at once.
            // The when also maps the key to the tracked scoreUploadSelect code: "3"→1, "2"→2,
            // "0"→3, "1"→4, any other key→0.
            textView.setOnClickListener {
                val intent = Intent("action_sheet_select")
                intent.putExtra("action", JsonSerializer.toJson(para))
                val scoreUploadSelect: Int
                scoreUploadSelect = when (para.key) {
                    "2" -> {
                        if (classSectionId.isEmpty()) {
                            historySelected = true
                            LocalBroadcastManager.getInstance(AppContext.getContext())
                                .sendBroadcast(intent)
                            if (closeActionSheet == "1") {
                                finish()
                            }
                        } else {
                            openClassDetail()
                        }
                        2
                    }
                    "3" -> {
                        if (classSectionId.isEmpty()) {
                            platformSelected = true

                            LocalBroadcastManager.getInstance(AppContext.getContext())
                                .sendBroadcast(intent)
                            if (closeActionSheet == "1") {
                                finish()
                            }
                        } else {
                            openStudentScoreDetail()
                        }
                        1
                    }
                    "0" -> {
                        if (classSectionId.isEmpty()) {
                            cameraSelected = true
                            LocalBroadcastManager.getInstance(AppContext.getContext())
                                .sendBroadcast(intent)
                            if (closeActionSheet == "1") {
                                finish()
                            }
                        } else {
                            requestPermissionAndPick(1)
                        }
                        3
                    }
                    "1" -> {
                        if (classSectionId.isEmpty()) {
                            albumSelected = true
                            LocalBroadcastManager.getInstance(AppContext.getContext())
                                .sendBroadcast(intent)
                            if (closeActionSheet == "1") {
                                finish()
                            }
                        } else {
                            requestPermissionAndPick(2)
                        }
                        4
                    }
                    else -> {
                        0
                    }
                }
                // The tracked event name depends on role: 0 gives the teacher event and any other
                // value the student event.
                val map = mapOf(
                    "classSectionId" to classSectionId,
                    "scoreUploadSelect" to scoreUploadSelect
                )
                EventTracker.trackEvent(
                    (if (role == 0) "online_score_detail_teacher_bottom_score_select" else "online_score_detail_student_bottom_score_select"),
                    map
                )
            }

            val view = View(this)
            val viewParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(this, 1F)
            )
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.onlineClassColorEEEEEE))
            view.layoutParams = viewParams
            bottomDialogView!!.findViewById<LinearLayout>(R.id.ll_container).addView(view)
        }

        // Thicker gap that sets the cancel row apart from the action rows.
        val view = View(this)
        val viewParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dpToPx(this, 8F)
        )
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.onlineClassColorF9F9F9))
        view.layoutParams = viewParams
        bottomDialogView!!.findViewById<LinearLayout>(R.id.ll_container).addView(view)

        view.setBackgroundColor(ContextCompat.getColor(this, R.color.onlineClassColorF9F9F9))
        view.layoutParams = viewParams
        //cancel view
        val cancelView = TextView(this)
        bottomDialogView!!.findViewById<LinearLayout>(R.id.ll_container).addView(cancelView)
        cancelView.setPadding(0, dpToPx(this, 18F), 0, dpToPx(this, 18F))
        val cancelViewParam = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        cancelViewParam.gravity = Gravity.CENTER
        cancelView.layoutParams = cancelViewParam
        cancelView.text = "取消"
        cancelView.textSize = 16F
        cancelView.gravity = Gravity.CENTER
        cancelView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.onlineClassColor202B43
            )
        )
        // Cancel tells listeners with "cancel_select" instead of an item JSON, then always closes,
        // whatever closeActionSheet says.
        cancelView.setOnClickListener {
            val intent = Intent("action_sheet_select")
            intent.putExtra("action", "cancel_select")
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent)
            finish()
        }
    }

    /**
     * Passing 0, 0 turns off the exit animation, so the overlay-style screen disappears without a
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Called by pictureCallback and by the landscape camera result. The first result hides the
     * sheet and reveals the upload panel. The adapter is rebuilt on every call.
     */
    private fun addMedia(result: MutableList<LocalMedia>) {
        removeBottomDialog()
        // drop the trailing "add" placeholder before appending the new picks
        if (mediaList.isNotEmpty()) {
            // The last entry is always the placeholder while the list is below 9, so dropping it
            // keeps real pictures first and the add tile last.
            mediaList.removeLast()
        }
        mediaList.addAll(result)
        // Counted before the placeholder is re-added. Example: 2 existing pictures plus 3 new
        // picks gives size 5, so 4 more may be picked.
        maxSelectNum = 9 - mediaList.size

        // The add tile is shown only while there is room. At exactly 9 pictures no placeholder is
        // added, so the grid has no add tile.
        if (mediaList.size < 9) {
            val localMedia = LocalMedia()
            localMedia.setMimeType("empty")
            mediaList.add(localMedia)
        }
        findViewById<ConstraintLayout>(R.id.cl_upload).visibility = View.VISIBLE
        // Type 1 switches the panel texts from score wording to material wording; type 0 keeps the
        // layout's own texts.
        if (onlineClassType == 1) {
            findViewById<TextView>(R.id.tv_title).text = "上传资料"
            findViewById<TextView>(R.id.tv_score_name).text = "资料名："
            findViewById<EditText>(R.id.et_score_name).hint = "请输入资料名称"
            findViewById<TextView>(R.id.tv_score_desc).text =
                "建议一次上传一个完整的资料，并进行命名，后续课程可以重复使用哦~"
        }
        imgAdapter = GvImgAdapter(mediaList)
        findViewById<GridView>(R.id.gv).adapter = imgAdapter
    }


    /**
     * Storage permission is always requested and the camera one only when needCameraPermission is
     * "1". pickAction 1 opens the camera and 2 the gallery once everything asked for is granted.
     */
    private fun requestPermissionAndPick(pickAction: Int) {
        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (needCameraPermission == "1") {
            permissions.add(Manifest.permission.CAMERA)
        }
        // If everything is already granted, the pick runs right away without going through
        // PermissionX.
        if (PermissionUtils.hasPermissions(this, *permissions.toTypedArray())) {
            dispatchPickAction(pickAction, this)
        } else {
            val request = PermissionX.init(this)
                .permissions(permissions)
            request.onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    "该功能需要您这些权限",
                    "好的",
                    "取消"
                )
            }
            // On a partial denial the camera check comes first. When both are denied, only the
            // camera settings prompt is shown. A denial of neither listed permission shows
            // nothing.
            request.request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    dispatchPickAction(pickAction, this@OnlineOpenAlbumActivity)
                } else if (deniedList.contains(Manifest.permission.CAMERA)) {
                    showPermissionSettings(
                        "该功能需要您的相机权限",
                        this@OnlineOpenAlbumActivity
                    )
                } else if (deniedList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showPermissionSettings(
                        "该功能需要您的存储权限",
                        this@OnlineOpenAlbumActivity
                    )
                }
            }

        }
    }

    /**
     * Any value other than 1 or 2 does nothing.
     */
    private fun dispatchPickAction(pickAction: Int, activity: Activity) {
        when (pickAction) {
            1 -> openCamera2(activity)
            2 -> openGallery2(activity)
        }
    }


    /**
     * Wires the upload panel. The panel stays hidden in the layout until addMedia shows it.
     */
    private fun initViews() {
        // Role 0 (teacher) never sees the requirement input; its upload text gets the accent
        // colour.
        if (role == 0) {
            findViewById<FrameLayout>(R.id.fl_et).visibility = View.GONE
            findViewById<TextView>(R.id.tv_requirement).visibility = View.GONE
            findViewById<View>(R.id.v_line).visibility = View.GONE
            findViewById<TextView>(R.id.tv_upload).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.onlineClassColor00A58A
                )
            )
        }
        if(!studentNeedRequirement){
            findViewById<FrameLayout>(R.id.fl_et).visibility = View.GONE
            findViewById<TextView>(R.id.tv_requirement).visibility = View.GONE
            findViewById<View>(R.id.v_line).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        // Checks the order the user would fix things: name first, then that at least one real
        // picture exists. A list holding only the add placeholder counts as empty.
        findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            val scoreName = findViewById<EditText>(R.id.et_score_name).text.toString().trim()
            if (scoreName.isEmpty()) {
                ToastUtils.show(this, if (onlineClassType == 0) "请填写曲谱名称" else "请填写资料名称")
                return@setOnClickListener
            }

            if (mediaList.isEmpty()) {
                ToastUtils.show(this, "请添加图片")
                return@setOnClickListener
            }

            if (mediaList.size == 1 && (mediaList[0].mimeType == "empty")) {
                ToastUtils.show(this, "请添加图片")
                return@setOnClickListener
            }

            // Each grid entry becomes an UploadFileBean of its realPath and pixel size, in grid
            // order.
            val list = ArrayList<UploadFileBean>()
            for (media in mediaList) {
                list.add(
                    UploadFileBean(
                        media.realPath,
                        media.width,
                        media.height
                    )
                )
            }
            // After validation the name field collapses into a fixed label such as "name: <entered
            // name>", so it cannot be edited while the upload runs.
            findViewById<TextView>(R.id.tv_score_desc).visibility =
                View.GONE
            findViewById<EditText>(R.id.et_score_name).visibility =
                View.GONE
            findViewById<TextView>(R.id.tv_score_name).text =
                (if (onlineClassType == 1) "资料名：" else "曲谱名：") + scoreName
            // The loading dialog is dismissed only by UploadImgResultCallback, either on success
            // or on a general error.
            LoadingDialog.show(this)
            uploadImg(list)
        }

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Shows the current length over 200, with the count drawn in the accent colour through
            // Html.fromHtml. Example: 12 typed characters give "12/200".
            override fun afterTextChanged(s: Editable) {
                val str = "<font color='#FF5F4D'>${s.toString().length}<font/>/200"
                findViewById<TextView>(R.id.tv_len).text = Html.fromHtml(str)
            }
        })
        // Posted so it runs after layout. On phones in landscape, the upload panel height becomes
        // the screen height minus 60dp; for example 1080px at density 3 gives 900px. Tablets keep
        // the layout height.
        if (landscape) {
            findViewById<ConstraintLayout>(R.id.cl_upload).post {
                if (!TabletChecker.INSTANCE.isTablet()) {
                    findViewById<ConstraintLayout>(R.id.cl_upload).layoutParams.height =
                        getScreenHeight(this) - dpToPx(this, 60F)
                }
            }
        }
    }

    /**
     * Grid of the picked images; an item with mime type "empty" is the trailing add tile.
     */
    inner class GvImgAdapter(private val mediaList: List<LocalMedia>) :
        BaseAdapter() {
        /**
         * Counts the placeholder too, so the add tile takes a grid cell.
         */
        override fun getCount(): Int {
            return mediaList.size
        }

        override fun getItem(position: Int): LocalMedia {
            return mediaList[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Recycled views keep the visibilities of an earlier position, so all three are reset to
         * visible before the placeholder or picture branch hides what it does not need.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            var view = convertView
            if (null == view) {
                view = LayoutInflater.from(this@OnlineOpenAlbumActivity).inflate(
                    R.layout.view_online_ai_gv_item_layout,
                    null
                )
                holder = ViewHolder()
                holder.imgRemove = view.findViewById(R.id.img_remove)
                holder.flScore = view.findViewById(R.id.fl_score)
                holder.imgScore = view.findViewById(R.id.img_score)
                holder.tvAdd = view.findViewById(R.id.tv_add)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolder
            }
            holder.imgRemove.visibility = View.VISIBLE
            holder.imgScore.visibility = View.VISIBLE
            holder.tvAdd.visibility = View.VISIBLE
            val media = mediaList[position]

            // Tile size comes from the grid's current width. Example: a 900px grid with 3 columns
            // gives 300px cells, so the frame is 300px minus 5dp wide and 300px plus 12dp tall.
            val gv = findViewById<GridView>(R.id.gv)
            val gvSingleWidth = gv.width / gv.numColumns
            val params = holder.flScore.layoutParams as ConstraintLayout.LayoutParams
            params.width = gvSingleWidth - dpToPx(this@OnlineOpenAlbumActivity, 5F)
            params.height = gvSingleWidth + dpToPx(this@OnlineOpenAlbumActivity, 12F)
            holder.flScore.layoutParams = params

            // The placeholder shows only the add label, which opens the gallery limited to the
            // current maxSelectNum.
            if (media.mimeType == "empty") {
                holder.imgRemove.visibility = View.GONE
                holder.imgScore.visibility = View.GONE
                holder.tvAdd.setOnClickListener(View.OnClickListener {
                    openGallery2(this@OnlineOpenAlbumActivity)
                })
            } else {
                holder.tvAdd.visibility = View.GONE
                holder.bindMedia(mediaList[position])
                // The listener captures the position at bind time. removeMedia calls
                // notifyDataSetChanged, so every tile is rebound with new positions after a
                // removal.
                holder.imgRemove.setOnClickListener {
                    removeMedia(position)
                }
            }

            return view!!
        }


        /**
         * Holds the four child views of one tile, stored in the view tag so recycled views skip
         * the lookups.
         */
        inner class ViewHolder {
            lateinit var imgRemove: ImageView
            lateinit var flScore: FrameLayout
            lateinit var imgScore: ImageView
            lateinit var tvAdd: TextView
            /**
             * Logs all three paths, then loads the picture into imgScore.
             */
            fun bindMedia(media: LocalMedia) {
                LogUtil.i(
                    "path",
                    "path:${media.path}  originpath:${media.originalPath}  realPath:${media.realPath}"
                )

                // One third of the screen width after 100dp is taken off. Example: 1080px at
                // density 3 gives (1080 - 300) / 3 = 260, so the image is resized to 254 by 260.
                val size =
                    (getScreenWidth(this@OnlineOpenAlbumActivity) - dpToPx(
                        this@OnlineOpenAlbumActivity,
                        100f
                    )) / 3
                val builder = ImageLoader.builder(this@OnlineOpenAlbumActivity)
                // realPath is preferred, then path; if both are null or empty, an empty URL is
                // passed.
                builder.url(if (media.realPath.isNullOrEmpty()) if (media.path.isNullOrEmpty()) "" else media.path else media.realPath)
                builder.resize(
                    size - dpToPx(this@OnlineOpenAlbumActivity, 2f),
                    size
                )
                builder.cacheToDisk()
                builder.into(imgScore)

            }

        }

    }

    /**
     * Handles only request 12345, the system camera started by openCamera2 in landscape. A
     * cancelled capture or an empty path adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 12345) {
            if (resultCode == RESULT_OK) {
                if (cameraImagePath.isNotEmpty()) {
                    val media = LocalMedia()
                    media.setMimeType("image/jpeg")
                    media.setPath(cameraImagePath)
                    media.setRealPath(cameraImagePath)
                    // inJustDecodeBounds reads only the image header, so width and height come
                    // from the file without loading the bitmap into memory.
                    val bitmapDecodeOptions = BitmapFactory.Options()
                    bitmapDecodeOptions.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(cameraImagePath, bitmapDecodeOptions)
                    media.width = bitmapDecodeOptions.outWidth
                    media.height =bitmapDecodeOptions.outHeight
                    addMedia(mutableListOf(media))
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Orientation is requested before super.onCreate and before the layout is chosen, so the
     * matching landscape or portrait layout is inflated from the start.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (getStringParam(this, "landscape") == "1") {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            landscape = false
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        if (landscape) {
            setContentView(R.layout.activity_open_album_landscap)
        } else {
            setContentView(R.layout.activity_open_album)
        }
        onlineClassViewModel = ViewModelProvider(this).get(OnlineClassViewModel::class.java)
        // Bottom-sheet mode: the actions come from JSON. Invalid JSON finishes and returns before
        // the receiver is registered, which is why onDestroy checks that it is initialised.
        if (intent.hasExtra("open_bottom_sheet_param")) {
            bottomSheetParam = intent.getStringExtra("open_bottom_sheet_param") ?: ""
            val actionSheetPara =
                try {
                    JsonSerializer.getGson()
                        .fromJson(bottomSheetParam, ActionSheetPara::class.java)
                } catch (_: Exception) {
                    null
                }
            if (actionSheetPara == null) {
                finish()
                return
            }

            actionItems = actionSheetPara!!.actions
            // A missing closeActionSheet becomes "", so the activity stays open after a sheet
            // action is reported.
            closeActionSheet = actionSheetPara.closeActionSheet ?: ""
            if (actionItems.isNullOrEmpty()) {
                finish()
            }
            role = getIntParam(this, "role", 0)
        } else {
            // Direct mode builds the sheet itself. The platform library row appears only in
            // portrait, the history label follows onlineClassType, and camera and album are always
            // added.
            actionItems = ArrayList()
            if (!landscape) {
                actionItems!!.add(ActionSheetItemPara("3", "平台曲谱库"))
            }
            onlineClassType = getIntParam(this, "onlineClassType", 0)
            actionItems!!.add(
                ActionSheetItemPara(
                    "2",
                    if (onlineClassType == 0) "历史曲谱" else "历史资料"
                )
            )
            actionItems!!.add(ActionSheetItemPara("0", "拍照上传"))
            actionItems!!.add(ActionSheetItemPara("1", "相册上传"))
            // Missing params fall back to "0", so in this mode the ids are non-empty and sheet
            // taps act at once instead of broadcasting.
            classSectionId = getStringParam(this, "classSectionId") ?: "0"
            customerId = getStringParam(this, "customerId") ?: "0"
            studentId = getStringParam(this, "studentId") ?: "0"
            role = getIntParam(this, "role", 0)
            fromExtra = intent.hasExtra("from")
            studentNeedRequirement = getBooleanParam("studentNeedRequirement", true)
            needCameraPermission = getStringParam(this, "needCameraPermission") ?: "1"
            // Prefills the student requirement when the section is known; it returns early for
            // teachers.
            loadRequirement()
        }

        // Both modes end here. The sheet is drawn over the panel, and the receiver listens for the
        // ids payload, upload success and upload cancel broadcasts.
        showBottomDialog()
        initViews()
        val actionFilter = IntentFilter()
        actionFilter.addAction("action_upload_score")
        actionFilter.addAction("UploadScorePicture")
        actionFilter.addAction("UploadScoreCancel")
        actionReceiver = ActionReceiver()
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver, actionFilter)
    }

    override fun onDestroy() {
        // The scope is cancelled first, so an upload coroutine still running cannot touch views
        // after destruction.
        coroutineScope.cancel()
        super.onDestroy()
        if (::actionReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver)
        }
    }

    /**
     * Any new intent closes this screen. When started with "from", it first opens the class-detail
     * URL for the stored section and customer, built with the session token as prefix, if a token
     * exists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (fromExtra) {
            val token = AppSession.getToken()
            if (token != null) {
                UriRouter.openUri(
                    this,
                    token + "class-detail?sectionId=$classSectionId&customerId=$customerId&active=2"
                )
            }
            finish()
        } else {
            finish()
        }
    }

    /**
     * Reads the landscape param again instead of the field. Landscape uses the system camera
     * writing to a fresh file and is handled in onActivityResult; portrait uses PictureSelector
     * with pictureCallback.
     */
    private fun openCamera2(activity: Activity) {
        if (getStringParam(this, "landscape") == "1") {
            val takePhotoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // If no app can handle the capture intent, nothing happens and no error is shown.
            if (takePhotoIntent.resolveActivity(packageManager) != null) {
                // The file name carries the current time in milliseconds, so each capture gets its
                // own file.
                val fileName = "date_image_" + System.currentTimeMillis() + ".jpg"
                val filePath = FileHelper.createDownloadFile(fileName)
                cameraImagePath = filePath ?: ""
                takePhotoIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    PictureFileUtils.parUri(this, File(filePath!!))
                )
                startActivityForResult(takePhotoIntent, 12345)
            }
        } else {
            PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(ImageEngineProvider.createEngine())
                .theme(R.style.OnlinePictureWhiteStyle)
                .isMaxSelectEnabledMask(true) // 选择数到了最大阀值列表是否启用蒙层效果
                .maxSelectNum(maxSelectNum) // 设置最大可拍摄数量
                .selectionMode(1) // 单选
                .recordVideoSecond(10 * 60) // 录制时间
                .imageSpanCount(4) // 选择所有模式中的总列数
                .isReturnEmpty(false) // 如果没有数据是否直接返回
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) // 设置相册Activity方向，不设置默认使用系统
                .isCamera(true) // 是否显示拍照按钮
                .isAndroidQTransform(false) // 是否需要处理Android Q 拷贝至应用沙盒的操作，只针对拍照有效
                .isEnableCrop(enableCrop) // 是否裁剪
                .circleDimmedLayer(cropType == 1)
                .minimumCompressSize(50) // 小于50kb的图片不压缩
                .showCropFrame(cropType == 0) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .isSingleDirectReturn(true)
                .compressQuality(10)
                .withAspectRatio(1, 1) //设置裁剪比例
                .setCircleDimmedBorderColor(Color.WHITE)
                .forResult(100, pictureCallback)
        }
    }

    //开启本地媒体库
    private fun openGallery2(activity: Activity) {
        // Image-only gallery without the camera entry. The selection limit is maxSelectNum, which
        // shrinks as pictures are added.
        PictureSelector.create(activity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(ImageEngineProvider.createEngine())
            .maxSelectNum(maxSelectNum)
            .queryMaxFileSize(500f)
            .isCamera(false)
            .forResult(100, pictureCallback)
    }

    /**
     * Shows the explanation, then opens this app's system settings page. A failure to start that
     * page is only printed.
     */
    private fun showPermissionSettings(string: String, activity: Activity) {
        DialogHelper.showMessage(activity, string)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity.packageName, null)
        intent.data = uri
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picked pictures in order, followed by an "empty" placeholder while fewer than 9 are present.
     * The adapter wraps this same list, so changes show after notifyDataSetChanged or a new
     * adapter.
     */
    private val mediaList: MutableList<LocalMedia> = ArrayList()


    /**
     * Nested and not inner, so it holds the activity only through the explicit reference. It reads
     * the activity's private fields directly.
     */
    private class UploadImgResultCallback(
        private val items: ArrayList<AddClassSectionWareItemBean>,
        private val activity: OnlineOpenAlbumActivity
    ) : ApiErrorObserver<Any>() {
        // A general error only dismisses the loading dialog after the base handling. The activity
        // stays open with the name already turned into a label.
        override fun handleGeneralError(business: Int, msg: String?) {
            super.handleGeneralError(business, msg)
            LoadingDialog.dismiss()
        }

        override fun onData(data: Any?) {
            ToastUtils.show(activity, "上传成功")

            // The created ware items go back to the caller as "upload_result" through setResult,
            // whatever the mode.
            val intent = Intent()
            intent.putParcelableArrayListExtra("upload_result", items)
            activity.setResult(Activity.RESULT_OK, intent)

            // Direct mode broadcasts "UploadScorePicture" with the items. Bottom-sheet mode sends
            // "action_upload_score_suc" carrying from instead.
            if (activity.bottomSheetParam.isEmpty()) {
                val broadcast =
                    Intent("UploadScorePicture")
                broadcast.putParcelableArrayListExtra(
                    "upload_result",
                    items
                )
                LocalBroadcastManager.getInstance(AppContext.getContext())
                    .sendBroadcast(broadcast)
            } else {
                activity.sendUploadSuccessBroadcast()
            }

            if (activity.fromExtra) {
                val token = AppSession.getToken()
                if (token != null) {
                    UriRouter.openUri(
                        activity,
                        token + "class-detail?sectionId=" + activity.classSectionId + "&customerId=${activity.customerId}&active=2"
                    )
                }
            }
            LoadingDialog.dismiss()
            activity.finish()
        }
    }

    /**
     * The IO step prepares the files through ClassTimeUtils.copyList. The request is then built on
     * the main thread, because it reads EditTexts and observes LiveData with this activity as
     * owner.
     */
    private fun uploadImg(list: ArrayList<UploadFileBean>) {
        launch(Dispatchers.IO) {
            val listData = ClassTimeUtils.copyList(list)
            withContext(Dispatchers.Main) {
                val items = ArrayList<AddClassSectionWareItemBean>()
                val data =
                    if (role == 1) {
                        for (item in listData) {
                            val bean = AddClassSectionWareUrlBean(
                                coverPictureUrl = item.ossKey!!,
                                width = item.width,
                                height = item.height,
                                mediaType = item.fileType
                            )
                            // Escapes every slash in the serialised JSON. Example: a key "a/b.jpg"
                            // is stored as "a\/b.jpg" inside wareUrl.
                            val json = JsonSerializer.toJson(bean).replace("/", "\\/")
                            val itemBean = AddClassSectionWareItemBean(
                                wareName = item.fileName!!,
                                wareUrl = json,
                                mediaType = item.fileType
                            )
                            items.add(itemBean)
                        }
                        val content =
                            findViewById<EditText>(R.id.et_content).text.toString().trim()
                        val sheetName =
                            findViewById<EditText>(R.id.et_score_name).text.toString().trim()
                        // classSectionId and studentId go through toInt(), so both must be numeric
                        // text by now.
                        val studentBean = AddClassSectionWareBeanStudent(
                            classSectionId.toInt(),
                            studentId.toInt(),
                            content,
                            items,
                            groupName = sheetName
                        )
                        onlineClassViewModel.addClassSectionWareStudent(
                            studentBean
                        )
                    } else {
                        for (item in listData) {
                            val bean = AddClassSectionWareUrlBean(
                                coverPictureUrl = item.ossKey!!,
                                width = item.width,
                                height = item.height,
                                mediaType = item.fileType
                            )
                            val json = JsonSerializer.toJson(bean).replace("/", "\\/")
                            val itemBean = AddClassSectionWareItemBean(
                                wareName = item.fileName!!,
                                wareUrl = json,
                                mediaType = item.fileType
                            )
                            items.add(itemBean)
                        }
                        val sheetName =
                            findViewById<EditText>(R.id.et_score_name).text.toString().trim()
                        val teacherBean = AddClassSectionWareBean(
                            classSectionId.toInt(),
                            items,
                            groupName = sheetName,
                            addPriorSectionWare = 0
                        )
                        onlineClassViewModel.addClassSectionWare(
                            teacherBean
                        )
                    }
                // Observed with the activity as lifecycle owner, so the callback stops once the
                // activity is destroyed.
                data.observe(
                    this@OnlineOpenAlbumActivity,
                    UploadImgResultCallback(items, this@OnlineOpenAlbumActivity)
                )
            }

        }
    }


    /**
     * Opens the history page for both ids. An empty id shows a parameter error toast instead.
     */
    private fun openClassDetail() {
        if (classSectionId.isNotEmpty() && customerId.isNotEmpty()) {
            val params = "?classSectionId=$classSectionId&customerId=$customerId"
            // Teachers get a router request with extras, including onlineClassType and landscape.
            // With "from", it also gets a targetUrl pointing back to class detail; that is added
            // only when a session token exists. Students get the same page by URL with the two ids
            // as query.
            if (role == 0) {
                val uriRequest = DefaultUriRequest(
                    this,
                    SchemeUrls.getClassWareHistoryUrl()
                )
                uriRequest.putExtra("classSectionId", classSectionId)
                uriRequest.putExtra("customerId", customerId)
                uriRequest.putExtra("onlineClassType", onlineClassType)
                uriRequest.putExtra("landscape", if (landscape) "1" else "0")
                val token = AppSession.getToken()
                if (token != null) {
                    val classDetailUrl = token + "class-detail?sectionId=" + classSectionId + "&customerId=" + customerId + "&active=2"
                    if (fromExtra) {
                        uriRequest.putExtra(
                            "targetUrl",
                            classDetailUrl
                        )
                    }
                }
                UriRouter.startRequest(uriRequest)
                if (fromExtra) {
                }
            } else {
                UriRouter.openUri(
                    this,
                    SchemeUrls.getClassWareHistoryUrl() + params
                )
            }
        } else {
            ToastUtils.show(this, "参数异常")
        }

    }

    /**
     * Opens the score selection page. Teachers pass the landscape flag and students pass
     * studentId. An empty section id shows a parameter error toast.
     */
    private fun openStudentScoreDetail() {
        if (classSectionId.isNotEmpty()) {
            if (role == 0) {
                val params = "?classSectionId=$classSectionId&landscape=${if (landscape) 1 else 0}"
                val path =
                    SchemeUrls.getScoreSelectUrl() + params
                UriRouter.openUri(
                    this,
                    path
                )
            } else {
                val params = "?classSectionId=$classSectionId&studentId=$studentId"
                val path =
                    SchemeUrls.getScoreSelectUrl() + params
                UriRouter.openUri(
                    this,
                    path
                )
            }
        } else {
            ToastUtils.show(this, "参数异常")
        }
    }

    /**
     * Registered in onCreate and removed in onDestroy, so it runs only while this activity exists.
     */
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "action_upload_score" -> {
                    // Missing or invalid JSON is ignored, leaving the ids unchanged.
                    val param = intent.getStringExtra("upload_score_param") ?: ""
                    val uploadScorePara =
                        try {
                            JsonSerializer.getGson().fromJson(param, UploadScorePara::class.java)
                        } catch (ignore: Exception) {
                            null
                        }
                    if (uploadScorePara != null) {
                        onlineClassType = uploadScorePara.onlineClassType
                        classSectionId = uploadScorePara.classSectionId
                        customerId = uploadScorePara.customerId
                        studentId = uploadScorePara.studentId
                        from = uploadScorePara.from
                        // Acts on the action remembered from the sheet. The flags are checked in a
                        // fixed order (history, platform, camera, album), and only the first one
                        // set runs.
                        if (historySelected) {
                            openClassDetail()
                        } else if (platformSelected) {
                            openStudentScoreDetail()
                        } else if (cameraSelected) {
                            requestPermissionAndPick(1)
                            // In bottom-sheet mode loadRequirement did not run in onCreate because
                            // the ids were unknown, so it runs now that they are.
                            if (bottomSheetParam.isNotEmpty()) {
                                loadRequirement()
                            }
                        } else if (albumSelected) {
                            requestPermissionAndPick(2)
                            if (bottomSheetParam.isNotEmpty()) {
                                loadRequirement()
                            }
                        }
                    }
                }
                "UploadScorePicture" -> {
                    // Turns a picture upload reported by another screen into the success
                    // broadcast, then closes.
                    sendUploadSuccessBroadcast()
                    finish()
                }
                "UploadScoreCancel" -> {
                }
            }
        }
    }

    /**
     * Sent on the app context's LocalBroadcastManager, so it reaches receivers registered in this
     * process only.
     */
    private fun sendUploadSuccessBroadcast() {
        val broadcast = Intent("action_upload_score_suc")
        broadcast.putExtra("from", from)
        LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(broadcast)
    }

    /**
     * Safe to call repeatedly; once detached the parent is null and nothing happens.
     */
    private fun removeBottomDialog() {
        if (bottomDialogView != null && bottomDialogView!!.parent != null) {
            (bottomDialogView!!.parent as ViewGroup).removeView(bottomDialogView)
        }
    }

    private fun removeMedia(position: Int) {
        // a trailing "empty" item means the list is not full yet
        if (mediaList.last().mimeType == "empty") {
            // With room left, the placeholder is already last, so only the limit is raised.
            // Example: 3 pictures plus placeholder, remove one, size 3, limit 9 - 3 + 1 = 7.
            mediaList.removeAt(position)
            maxSelectNum = 9 - mediaList.size + 1
        } else {
            // A full grid has no placeholder. After removing one picture, 8 remain, exactly 1 more
            // may be picked, and the add tile comes back.
            mediaList.removeAt(position)
            maxSelectNum =1
            val localMedia = LocalMedia()
            localMedia.setMimeType("empty")
            mediaList.add(localMedia)
        }
        imgAdapter?.notifyDataSetChanged()
    }

    /**
     * Student-only prefill of the requirement text. It runs only when a section id is known, and
     * toInt() needs it numeric.
     */
    private fun loadRequirement() {
        if(classSectionId.isEmpty()){
            return
        }

        if(role == 0){
            return
        }
        onlineClassViewModel.getClassSectionRequirement(classSectionId.toInt())
            .observe(
                this, object : ApiErrorObserver<ClassSectionRequirement>() {
                    // A null result changes nothing; a null requirement clears the field.
                    override fun onData(data: ClassSectionRequirement?) {
                        if (data != null) {
                            findViewById<EditText>(R.id.et_content).setText(data.requirement ?: "")
                        }
                    }
                }
            )
    }


}
