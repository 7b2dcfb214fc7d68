/*
 * Runs a phone-number login screen with two modes, SMS verification code and password, plus a
 * banner that follows network connectivity. onViewCreated sets everything up in order: it
 * registers the connectivity receiver, adds length filters and text watchers that keep each login
 * button's selected state in step with its inputs, binds the clicks, and builds the clickable
 * service-contact line. Each login path checks its inputs on click, gets LiveData from the view
 * model and observes it against the view lifecycle. On data it passes the LoginResponse and the
 * typed phone to saveLoginInfo, which stores role, tabs, user and channel flag and then notifies
 * the LoginSuccessListener.
 */
package com.jalroria.app.jigou.account.ui.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.tab.TabManager
import app.network.error.ApiErrorObserver
import app.media.util.EventTracker
import app.util.PolicyGrant
import app.ui.DebouncedClickListener
import app.main.feature.module.account.ColorRes
import core.platform.business.module.account.LayoutRes
import app.res.ids.ResourceIds
import core.platform.business.module.account.ResourceStrings
import app.account.password.PasswordValidator
import app.account.password.ToastHelper
import app.account.api.AccountViewModel as LoginViewModel
import app.router2.UriRouter
import app.activity.top.CacheClearFragment
import app.common.util.KeyboardUtils
import app.common.util.PhoneUtils
import app.common.util.AppContextHolder
import com.jalroria.app.common.PasswordInput
import com.jalroria.app.common.auth.WeChatUtil
import com.jalroria.app.common.service.user.UserEntity
import com.jalroria.app.common.service.user.UserManager
import com.jalroria.app.common.ui.BYLoadingView
import com.jalroria.app.jigou.account.bean.LoginResponse
import com.jalroria.lib.storage.kv.StorageManager

/**
 * Holds the view model, the connectivity receiver, an optional success listener and the running
 * countdown; the receiver and timer are released together in onDestroy.
 */
class LoginFragment : CacheClearFragment() {
    private lateinit var viewModel: LoginViewModel
    /**
     * Assigned and registered in registerNetworkReceiver during onViewCreated, and unregistered in
     * onDestroy.
     */
    lateinit var networkChangeReceiver: NetworkChangeReceiver
    /**
     * Stays null until setOnLoginSuccessListener is called; saveLoginInfo calls it through a safe
     * call, so without a listener login data is still saved but no one is notified.
     */
    private var loginSuccessListener: LoginSuccessListener? = null
    /**
     * Set by startCountdown and cancelled in onDestroy, so no tick runs after the fragment is
     * destroyed.
     */
    private var countDownTimer: CountDownTimer? = null

    companion object {
        fun newInstance() = LoginFragment()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment; it is read only inside click handlers, which fire after this
        // lifecycle step has run.
        viewModel = ViewModelProvider(this).get<LoginViewModel>(
            LoginViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.fragment_login, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in registerNetworkReceiver from onViewCreated.
        requireContext().unregisterReceiver(networkChangeReceiver)
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, so coming back to this screen counts as another view.
        EventTracker.trackEvent("login_pv")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 注册网络变化监听器
        registerNetworkReceiver()

        // 设置输入监听器
        setupInputWatchers()
        
        // 绑定点击事件监听器
        bindClickListeners()
        
        // 设置服务联系文本
        setupServiceContactText()
        // The last setup step puts the loading view in status 11, the same status every response
        // callback restores after status 0 was set for a request.
        requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(11)
    }
    
    /**
     * 绑定点击事件监听器
     */
    private fun bindClickListeners() {
        // Checks the phone with PhoneUtils.isValidPhone, which is stricter than the non-empty
        // check used by both login buttons. With a valid number it sets status 0, hides the
        // keyboard and requests a code. The result is observed with viewLifecycleOwner, so
        // callbacks stop once the view is destroyed.
        val verifyClick: View.OnClickListener = View.OnClickListener { v ->
            val phone: String = (requireView().findViewById<View>(ResourceIds.et_phone) as EditText).getText().toString()
            val isPhone = PhoneUtils.isValidPhone(phone)
            if (isPhone) {
                requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(0)
                KeyboardUtils.hideKeyboard(requireView().findViewById<EditText>(ResourceIds.et_phone))
                viewModel.getValidateCode(phone)
                    .observe(viewLifecycleOwner, object : ApiErrorObserver<String>() {
                        // Restores loading status 11. It shows the server message, or the
                        // localized send-failure text when the message is null; the send button
                        // stays visible, so the user can retry at once.
                        override fun onOtherError(errorCode: Int, errorMsg: String?) {
                            requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(11)
                            ToastHelper.INSTANCE.showToast(
                                errorMsg ?: resources.getString(ResourceStrings.txt_fail_to_send_verify_code)
                            )
                        }

                        override fun onData(data: String?) {
                            requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(11)
                            // Only a successful send calls PolicyGrant.grant and starts the
                            // 60-second countdown.
                            PolicyGrant.grant()
                            ToastHelper.INSTANCE.showToast(
                                data ?: resources.getString(ResourceStrings.txt_verify_code_sent)
                            )
                            startCountdown()
                        }
                    })
            } else {
                ToastHelper.INSTANCE.showToast(resources.getString(ResourceStrings.txt_enter_phone_error))
            }
        }
        // When the fragment has no context, setText receives null and the label is emptied;
        // otherwise the version name is shown with a "V" prefix.
        val context: Context? = getContext()
        requireView().findViewById<TextView>(ResourceIds.tv_login_version_info)
            .setText(context?.let { "V${AppContextHolder.getVersionName(it)}" })
        // The send-code handler is wrapped in DebouncedClickListener rather than attached
        // directly.
        requireView().findViewById<TextView>(ResourceIds.tv_get_verify_code)
            .setOnClickListener(DebouncedClickListener(verifyClick))
        
        // 登录按钮
        requireView().findViewById<Button>(ResourceIds.btn_login).setOnClickListener(View.OnClickListener { v ->
            KeyboardUtils.hideKeyboard(requireView().findViewById<EditText>(ResourceIds.et_phone))
            // Clicks are not blocked by the button's selected state, so the empty checks are
            // repeated here: phone first, then code, and only the first missing field is reported.
            if (TextUtils.isEmpty((requireView().findViewById<View>(ResourceIds.et_phone) as EditText).getText()
                    .toString())
            ) {
                ToastHelper.INSTANCE.showToast(resources.getString(ResourceStrings.txt_enter_phone_error))
            } else if (TextUtils.isEmpty((requireView().findViewById<View>(ResourceIds.et_verify_code) as EditText).getText()
                    .toString())
            ) {
                ToastHelper.INSTANCE.showToast(resources.getString(ResourceStrings.txt_verify_code_error))
            } else {
                // The phone is captured before the request so saveLoginInfo gets the submitted
                // number even if the field is edited while the request is in flight.
                val phone: String = (requireView().findViewById<View>(ResourceIds.et_phone) as EditText).getText().toString()
                requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(0)
                // Both fields are read again at call time; the code is at most 6 characters
                // because of the filter in setupInputWatchers.
                viewModel.login(
                    (requireView().findViewById<View>(ResourceIds.et_phone) as EditText).getText().toString(),
                    (requireView().findViewById<View>(ResourceIds.et_verify_code) as EditText).getText().toString()
                )
                    .observe(viewLifecycleOwner, object : ApiErrorObserver<LoginResponse>() {
                        override fun onOtherError(errorCode: Int, errorMsg: String?) {
                            requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(11)
                            // With no server message the toast shows the raw numeric code, e.g.
                            // errorCode 1002 shows "1002".
                            ToastHelper.INSTANCE.showToast(errorMsg ?: errorCode.toString())
                        }

                        override fun onData(data: LoginResponse?) {
                            requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(11)
                            // A null response still restores the loading status, but nothing is
                            // saved and the success listener is not called.
                            data?.let { saveLoginInfo(it, phone) }
                        }
                    })
            }
        })
        
        // 密码登录切换按钮
        requireView().findViewById<TextView>(ResourceIds.tv_password_login).setOnClickListener { 
            // Switching modes clears the password and the verification code but keeps the phone
            // number.
            showPasswordLogin()
        }
        
        // 验证码登录切换按钮
        requireView().findViewById<TextView>(ResourceIds.tv_verify_code_login).setOnClickListener { 
            showVerifyCodeLogin()
        }
        
        // 忘记密码
        requireView().findViewById<TextView>(ResourceIds.forget_password).setOnClickListener { 
            openForgetPassword()
        }
        
        // 密码登录按钮
        requireView().findViewById<Button>(ResourceIds.btn_password_login).setOnClickListener { 
            handlePasswordLogin()
        }
    }
    
    /**
     * 设置服务联系文本
     */
    private fun setupServiceContactText() {
        // The text is built from two resource strings so that only the second part can be made
        // clickable below.
        val serviceContactText = SpannableString(
            getString(ResourceStrings.txt_jalroria_service_contact) + getString(
                ResourceStrings.txt_jalroria_service_contact_add)
        )
        // The span runs from the length of the first string to the end of the whole text, e.g.
        // with parts of 8 and 4 characters it covers [8, 12).
        serviceContactText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                EventTracker.trackEvent("login_user_agreement_clicked")
                openCustomerServiceMiniProgram()
            }

            // Removes the underline and applies the primary blue; if the fragment has no context
            // at draw time, the paint keeps its default colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                context?.let {
                    ds.color = ContextCompat.getColor(it, ColorRes.colorPrimaryBlue)
                }
            }
        }, getString(ResourceStrings.txt_jalroria_service_contact).length, serviceContactText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        
        // A transparent highlight stops the span from painting a coloured background while it is
        // pressed.
        requireView().findViewById<TextView>(ResourceIds.tv_service_contact).highlightColor =
            ContextCompat.getColor(AppContextHolder.getAppContext(), ColorRes.transparent)
        requireView().findViewById<TextView>(ResourceIds.tv_service_contact).text = serviceContactText
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it onClick never
        // runs.
        requireView().findViewById<TextView>(ResourceIds.tv_service_contact).movementMethod = LinkMovementMethod.getInstance()
    }
    
    /**
     * 打开客服小程序
     */
    private fun openCustomerServiceMiniProgram() {
        // The mini program path comes from key-value storage; when it is missing or empty the tap
        // does nothing and shows no message.
        val qrCodePath =
            StorageManager.getInstance().get<String?>("cancel_account_customer_qrcode_target")
        if (!qrCodePath.isNullOrEmpty()) {
            val request =
                com.sankuai.waimai.router.common.DefaultUriRequest(requireActivity(), "jalroria-jigou://common/miniProgram")
            request.putExtra("userName", "YOUR_MINI_PROGRAM_USER_NAME")
            request.putExtra("path", qrCodePath)
            request.putExtra(
                "miniProgramType",
                WeChatUtil.INSTANCE.getDefaultValue()
            )
            UriRouter.openRequest(request)
        }
    }
    
    /**
     * 显示密码登录
     */
    private fun showPasswordLogin() {
        // Only one login panel is visible at a time; showVerifyCodeLogin sets the opposite states.
        requireView().findViewById<LinearLayout>(ResourceIds.ll_password_login).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(ResourceIds.ll_verify_code_login).setVisibility(View.GONE)
        
        // 清空输入框
        requireView().findViewById<PasswordInput>(ResourceIds.login_password_input).clearText()
        // Clearing a non-empty code field fires its text watcher, so updateLoginButton recomputes
        // the SMS button state.
        requireView().findViewById<EditText>(ResourceIds.et_verify_code).getText().clear()
    }
    
    /**
     * 显示验证码登录
     */
    private fun showVerifyCodeLogin() {
        // Mirrors showPasswordLogin, clearing the same two inputs so neither mode keeps a secret
        // typed in the other.
        requireView().findViewById<LinearLayout>(ResourceIds.ll_password_login).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(ResourceIds.ll_verify_code_login).setVisibility(View.VISIBLE)
        // 清空输入框
        requireView().findViewById<PasswordInput>(ResourceIds.login_password_input).clearText()
        requireView().findViewById<EditText>(ResourceIds.et_verify_code).getText().clear()
    }
    
    /**
     * 打开忘记密码页面
     */
    private fun openForgetPassword() {
        // Opens the forgot-password screen by router URI using this fragment's context.
        UriRouter.openUri(requireContext(), "jalroria-jigou://user/forgetPassword")
    }
    
    /**
     * 处理密码登录
     */
    private fun handlePasswordLogin() {
        // The keyboard is hidden first, so it closes even when validation fails below.
        KeyboardUtils.hideKeyboard(requireView().findViewById<EditText>(ResourceIds.et_phone))
        val phone: String = (requireView().findViewById<View>(ResourceIds.et_phone) as EditText).getText().toString()
        
        // Like the SMS login button, this checks only that the phone is non-empty, not
        // isValidPhone.
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.INSTANCE.showToast(resources.getString(ResourceStrings.txt_enter_phone_error))
            return
        }
        
        val passwordInput: PasswordInput = requireView().findViewById<PasswordInput>(ResourceIds.login_password_input)
        val password = passwordInput.getInputText()
        
        if (TextUtils.isEmpty(password)) {
            // The prompt is a literal string, not a resource, unlike the other toasts here.
            ToastHelper.INSTANCE.showToast("请输入密码")
            return
        }
        
        // 加密密码
        val encryptedPassword =
            PasswordValidator.INSTANCE.encryptPassword(password)
        // If encryption returns null the method stops silently: no toast, and loading status 0 is
        // never set.
        if (encryptedPassword == null) {
            return
        }
        
        // 显示加载状态
        requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(0)
        
        // 调用密码登录API
        viewModel.loginByPassword(phone, encryptedPassword)
            .observe(viewLifecycleOwner, object : ApiErrorObserver<LoginResponse>() {
                // Restores status 11 and shows the server message, or the numeric error code when
                // the message is null.
                override fun onOtherError(errorCode: Int, errorMsg: String?) {
                    requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(11)
                    ToastHelper.INSTANCE.showToast(errorMsg ?: errorCode.toString())
                }

                override fun onData(data: LoginResponse?) {
                    requireView().findViewById<BYLoadingView>(ResourceIds.loading).setLoadingStatus(11)
                    // Uses the phone read at the start of this method, so later edits to the field
                    // do not change what is saved.
                    data?.let { saveLoginInfo(it, phone) }
                }
            })
    }


    /**
     * setFilters replaces any filters already on each field with a single LengthFilter, so typed
     * or pasted text beyond 11 phone characters or 6 code characters is cut off.
     */
    fun setupInputWatchers() {
        // 手机号输入监听器
        val maxLengthFilter: InputFilter = InputFilter.LengthFilter(11)
        (requireView().findViewById<View>(ResourceIds.et_phone) as EditText)
            .setFilters(arrayOf<InputFilter>(maxLengthFilter))
        (requireView().findViewById<View>(ResourceIds.et_phone) as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The phone feeds both login modes, so every phone edit recomputes both buttons.
                updateLoginButton()
                updatePasswordLoginButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // 验证码输入监听器
        val maxLengthFilter2: InputFilter = InputFilter.LengthFilter(6)
        (requireView().findViewById<View>(ResourceIds.et_verify_code) as EditText)
            .setFilters(arrayOf<InputFilter>(maxLengthFilter2))
        (requireView().findViewById<View>(ResourceIds.et_verify_code) as EditText).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // The code field affects only the SMS login button.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateLoginButton()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        
        // 密码输入监听器
        requireView().findViewById<PasswordInput>(ResourceIds.login_password_input).setHint("请输入密码")
        // The password affects only the password login button, through the PasswordInput's own
        // watcher hook.
        requireView().findViewById<PasswordInput>(ResourceIds.login_password_input).setTextInputWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePasswordLoginButton()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * 注册网络变化监听器
     */
    private fun registerNetworkReceiver() {
        // 注册网络变化监听器
        networkChangeReceiver = NetworkChangeReceiver()
        // Listens for ConnectivityManager.CONNECTIVITY_ACTION; the receiver below shows or hides
        // the offline banner on each broadcast.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered on the fragment's context; onDestroy unregisters the same instance.
        requireContext().registerReceiver(networkChangeReceiver, intentFilter)

        // 绑定点击事件
        requireView().findViewById<LinearLayout>(ResourceIds.ll_login_network_check)
            .setOnClickListener {
                // 跳转到系统设置页面
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }

        // 初始化网络状态
        updateNetworkStatus()
    }

    /**
     * 设置登录成功监听器
     */
    fun setOnLoginSuccessListener(listener: LoginSuccessListener) {
        // Replaces any earlier listener; only the most recent one is called by saveLoginInfo.
        loginSuccessListener = listener
    }

    fun setOnCloseListener(onCloseListener: OnCloseListener) {
    }

    /**
     * 保存登录信息
     */
    fun saveLoginInfo(
        loginResponse: LoginResponse, phone: String
    ) {
        // 保存老师角色状态
        TabManager.instance.setTeacher(loginResponse.isTeacher == true)

        // 保存Tab列表
        TabManager.instance.setTabList(loginResponse.tabList)

        // 保存用户信息
        val user = UserEntity(
            loginResponse.userId,
            loginResponse.gender, loginResponse.avatarUrl, loginResponse.nickName,
            loginResponse.realName, phone
        )
        // The user record takes its phone from the argument, not from the response. After this,
        // isChannel is stored with null saved as false, in the same way that isTeacher == true
        // above treats null as false. The success listener runs only after all storage is written,
        // so it sees the new state.
        UserManager.saveUserEntity(user)

        // 保存 is_channel 字段到存储中
        StorageManager.getInstance().put("is_channel", loginResponse.isChannel ?: false)

        // 登录成功回调
        loginSuccessListener?.onLoginSuccess()
    }

    /**
     * 倒计时更新UI
     */
    private fun startCountdown() {
        // Swapping the send button for the countdown label means no second timer can start until
        // onFinish shows the button again.
        requireView().findViewById<TextView>(ResourceIds.tv_get_verify_code).visibility = View.GONE
        requireView().findViewById<TextView>(ResourceIds.get_verify_code_countdown).visibility =
            View.VISIBLE

        // 60 seconds in total with a tick every second; the instance is kept so onDestroy can
        // cancel it.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, e.g. 42500 ms left shows "42s" and 999 ms shows
                // "0s".
                val seconds = millisUntilFinished / 1000
                // view?. is used here because ticks can arrive after the view is gone; those ticks
                // change nothing.
                view?.findViewById<TextView>(ResourceIds.get_verify_code_countdown)?.text = "${seconds}s"
            }

            override fun onFinish() {
                // Restores the send button and hides the countdown label, the reverse of what
                // startCountdown does first.
                view?.findViewById<TextView>(ResourceIds.tv_get_verify_code)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(ResourceIds.get_verify_code_countdown)?.visibility =
                    View.GONE
            }
        }.start()
    }

    /**
     * 更新登录按钮状态
     */
    private fun updateLoginButton() {
        // Only emptiness is checked, e.g. phone "138" with an empty code gives false.
        val hasPhone =
            !TextUtils.isEmpty((requireView().findViewById<View>(ResourceIds.et_phone) as EditText).getText().toString())
        val hasCode =
            !TextUtils.isEmpty((requireView().findViewById<View>(ResourceIds.et_verify_code) as EditText).getText().toString())
        // Only isSelected is set, which changes how the button looks; the click handler repeats
        // these checks.
        requireView().findViewById<Button>(ResourceIds.btn_login).isSelected = hasPhone && hasCode
    }
    
    /**
     * 更新密码登录按钮状态
     */
    private fun updatePasswordLoginButton() {
        // Uses the same phone check as updateLoginButton but pairs it with the PasswordInput text.
        val hasPhone =
            !TextUtils.isEmpty((requireView().findViewById<View>(ResourceIds.et_phone) as EditText).getText().toString())
        val hasPassword =
            !TextUtils.isEmpty(requireView().findViewById<PasswordInput>(ResourceIds.login_password_input).getInputText())
        requireView().findViewById<Button>(ResourceIds.btn_password_login).isSelected = hasPhone && hasPassword
    }






    override fun clearCache() {
    }

    // 监听器接口，用于通知登录成功
    interface LoginSuccessListener {
        /**
         * Called from saveLoginInfo after the login data has been stored.
         */
        fun onLoginSuccess()
    }

    // 定义回调接口
    interface OnCloseListener {
    }

    /**
     * 网络变化监听器
     */
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        /**
         * Declared inner so it can reach requireView and update this fragment's banner.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            // A null network info is treated like a disconnected network, so the banner is shown
            // in both cases.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                // 网络断开
                requireView().findViewById<LinearLayout>(ResourceIds.ll_login_network_check).visibility = View.VISIBLE
            } else {
                // 网络连接
                requireView().findViewById<LinearLayout>(ResourceIds.ll_login_network_check).visibility = View.GONE
            }
        }
    }

    /**
     * 更新网络状态
     */
    private fun updateNetworkStatus() {
        // Sets the banner once at setup using the same connected-or-connecting rule as the
        // receiver, so the initial state does not wait for a broadcast.
        val connectivityManager =
            requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting

        if (isConnected) {
            // 网络连接
            requireView().findViewById<LinearLayout>(ResourceIds.ll_login_network_check).visibility = View.GONE
        } else {
            // 网络断开
            requireView().findViewById<LinearLayout>(ResourceIds.ll_login_network_check).visibility = View.VISIBLE
        }
    }
}
