/*
 * Shows the settings screen, sends each row tap to a page, a dialog or the login screen, and
 * drives in-app updates. onCreate binds DownloadService through the application context so
 * downloadBinder is filled in, and onDestroy unbinds it. initViews wires the clicks and shows the
 * masked phone number and the logout button only when a user is logged in. It also starts
 * checkAppVersion; when a version comes back, a tap on the version row opens showUpdateDialog,
 * whose confirm button passes the update key to the binder. A change of score mode comes back
 * through onActivityResult with request code 100.
 */
package com.jalroria.app.jigou.account.ui.setting

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalroria.app.common.JalroRiaBaseActivity
import com.jalroria.app.common.service.user.UserManager
import com.jalroria.app.common.service.user.UserService
import com.jalroria.app.jigou.account.bean.AppVersion
import com.jalroria.lib.biz.network.ApiException
import com.jalroria.lib.biz.network.DefaultCallback
import com.jalroria.lib.storage.kv.StorageManager
import app.account.api.VersionApi
import app.common.util.AppContextHolder
import app.config2.EnvConfig
import app.retrofit.ServiceFactory
import app.router2.UriRouter
import app.storage.LogUtil
import app.media.util.EventTracker
import com.example.app.feature.account.R
import com.sankuai.waimai.router.Router
import com.sankuai.waimai.router.common.DefaultUriRequest

/**
 * 设置页
 */
class SettingActivity : JalroRiaBaseActivity(), View.OnClickListener {

    private val logTag = "SettingActivitytt"

    /**
     * Assigned in onServiceConnected; startUpdateDownload relies on that having happened.
     */
    lateinit var downloadBinder : DownloadService.DownloadBinder

    private val serviceConnection =object : ServiceConnection {
        override fun onServiceConnected(
                name: ComponentName?,
                service: IBinder?
        ) {
            // The cast relies on DownloadService.onBind returning its DownloadBinder.
            downloadBinder = service as DownloadService.DownloadBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        val intent = Intent(this, DownloadService::class.java)
        val applicationCtx = AppContextHolder.getContext()
        // Bound on the application context, so unbindService in onDestroy must use that same
        // context. BIND_AUTO_CREATE creates the service if it is not running.
        applicationCtx.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        initViews()
        LogUtil.d(logTag, "onCreate: ")
    }

    override fun onResume() {
        super.onResume()
        EventTracker.track("setting_pv")
    }

    override fun onDestroy() {
        AppContextHolder.getContext().unbindService(serviceConnection)
        super.onDestroy()
    }

    private fun initViews() {
        findViewById<ConstraintLayout>(R.id.cl_about).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_version_info).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_personal_info).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_delivery_address).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_newcomer_guidance).setOnClickListener(this)
        findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
        // The label is the version name with a v prefix, for example v2.3.1.
        findViewById<TextView>(R.id.tv_version).text = "v" + AppContextHolder.getVersionName(this)
        findViewById<TextView>(R.id.btn_logout).setOnClickListener(this)
        // Runs asynchronously; until it returns a version, taps on the version row go through
        // onClick.
        checkAppVersion()
        if (UserManager.isLogin()) {
            val authService = Router.getService(UserService::class.java, "userService")
            val userEntity = authService.getUserEntity()
            val phoneNumber = userEntity?.phoneNumber
            // Masks characters 3 to 6, so 13812345678 shows as 138****5678. A missing phone number
            // shows empty text.
            findViewById<TextView>(R.id.tv_phone).text = (
                phoneNumber?.replaceRange(3, 7, "****") ?: ""
            )
            findViewById<TextView>(R.id.btn_logout).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.btn_logout).visibility = View.GONE
        }
        initScoreModeItem()
    }

    /**
     * 选片浏览模式
     */
    private fun initScoreModeItem() {
        // Reads the stored flag, which defaults to false, and shows one of two fixed labels.
        val isHorizontalMode = StorageManager.getInstance().get<Boolean>("score_horizontal", false)
        findViewById<TextView>(R.id.tv_score_mode).text = if (isHorizontalMode) "左右翻动" else "上下滚动"
        findViewById<TextView>(R.id.tv_score_mode).setOnClickListener {
            val requestbuilder = DefaultUriRequest(this@SettingActivity,"jalroria-jigou://setting/scoreMode")
            // Request code 100 is the one onActivityResult checks before updating this label.
            requestbuilder.activityRequestCode(100)
            UriRouter.start(requestbuilder)
        }
    }

    /**
     * 检查当前App的版本,若有更新,显示小红点,点击后弹出更新Dialog
     */
    private fun checkAppVersion() {
        ServiceFactory.getService(VersionApi::class.java).version.enqueue(object :
                DefaultCallback<AppVersion?>() {
            override fun onData(b: AppVersion?) {
                // With a non-null version, the red dot is shown on the UI thread and this row's
                // activity-wide listener is replaced. Later taps then skip onClick, hide the dot
                // and open the dialog for this version. A null body changes nothing.
                if (b != null) {
                    runOnUiThread {
                        // App版本有更新,显示小红点
                        findViewById<ImageView>(R.id.iv_red_pot)
                                .visibility =View.VISIBLE
                    }
                    // 添加监听者
                    findViewById<ConstraintLayout>(R.id.cl_version_info)
                            .setOnClickListener {
                                // 隐藏小红点
                                findViewById<ImageView>(R.id.iv_red_pot)
                                        .visibility =View.GONE
                                // 显示更新Dialog
                                showUpdateDialog(b);
                                                                   }
                }
            }

            // Errors are only logged, and the version row keeps its default listener.
            override fun onError(exception: ApiException) {
                LogUtil.d(logTag, "onError: $exception")
            }
        })
    }

    /**
     * App版本更新
     * @param version 版本信息
     */
    private fun startUpdateDownload(version: AppVersion) {
        /**
         * 显示下载更新进度的 notification
         */
        downloadBinder.startDownload(version.updateUrl ?: return)
    }

    /**
     * 展示版本更新的dialog
     * @param version 版本信息
     */
    private fun showUpdateDialog(version: AppVersion) {
        // Confirm calls startUpdateDownload, which returns without downloading when updateUrl is
        // null and otherwise passes it to the bound service as the object key. Cancel only
        // dismisses the dialog.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.txt_new_version_available))
            .setMessage(getString(R.string.txt_weather_download_now))
            .setNegativeButton(R.string.txt_cancel, CancelUpdateListener)
            .setPositiveButton(R.string.txt_confirm) {  d, _ ->
                startUpdateDownload(version)
            }
            .show()
    }

    /**
     * 版本升级点击回调方法
     */
    private fun onVersionInfoClick(){
    }

    /**
     * 展示退出登录的dialog, 点击确定后会退出登录
     */
    private fun showLogoutDialog() {
        // Only confirm logs out; cancel just dismisses the dialog through CancelLogoutListener.
        AlertDialog.Builder(this).setTitle(R.string.txt_logout)
            .setMessage(R.string.txt_confirm_logout)
            .setNegativeButton(R.string.txt_cancel, CancelLogoutListener)
            .setPositiveButton(R.string.txt_confirm) {
                    _: DialogInterface, _: Int -> logout()
            }.show()
    }

    /**
     * 打开关于版本的页面
     */
    private fun openAboutPage() {
        val builder = DefaultUriRequest(this, "jalroria-jigou://setting/about")
        UriRouter.open(builder)
    }

    /**
     * 打开登录界面
     */
    private fun openLoginPage() {
        // Request code 1000 is not handled in onActivityResult, so the login result is not read
        // here.
        val requestbuilder = DefaultUriRequest(this@SettingActivity,"jalroria-jigou://user/login")
        requestbuilder.activityRequestCode(1000)
        UriRouter.start(requestbuilder)
    }

    /**
     * 退出登录, 退出登录后会跳转到 主页
     */
    private fun logout() {
        // Clears the session through the routed user service, then opens home with CLEAR_TOP. This
        // finishes the activities above an existing home instance, this one included.
        val authService = Router.getService(UserService::class.java, "userService")
        // 退出登录
        authService.logout()
        val builder = DefaultUriRequest(this, "jalroria-jigou://home/")
        builder.setIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        UriRouter.open(builder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on the score mode result, taking the new label from the score_mode extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data !=null) {
            findViewById<TextView>(R.id.tv_score_mode).text = data.getStringExtra("score_mode")
        }
    }

    override fun onClick(v: View) {
        LogUtil.d(logTag, "onClick: ")
        when (v.id) {
            // The profile and address pages need a session; without one, the login page opens
            // instead.
            R.id.cl_personal_info -> if (UserManager.isLogin()) {
                UriRouter.openUri(this, "jalroria-jigou://flutter.user/profile")
            } else {
                openLoginPage()
            }
            R.id.cl_delivery_address -> if (UserManager.isLogin()) {
                UriRouter.openUri(this, "jalroria-jigou://flutter.user/shippingAddress")
            } else {
                openLoginPage()
            }
            R.id.cl_newcomer_guidance -> {
                UriRouter.openWebUrl(this, EnvConfig.getHybridBaseUrl()+"guide")
            }
            R.id.cl_about -> {
                EventTracker.track("setting_aboutus_clicked")
                openAboutPage()
            }
            // Reached only until checkAppVersion replaces this row's listener.
            R.id.cl_version_info -> {
                onVersionInfoClick()
            }
            R.id.btn_logout -> {
                EventTracker.track("setting_logout_clicked")
                showLogoutDialog()
            }
            R.id.btn_back -> {
                onBackPressed()
            }
        }
    }

}
