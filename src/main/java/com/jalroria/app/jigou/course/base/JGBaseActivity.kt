/*
 * Gives each subclass a lazily created ViewModel of the class passed to the constructor and a
 * fixed onCreate order: beforeInit, the base onCreate, the layout from getLayoutId, initViews,
 * then afterInit.
 */
package com.jalroria.app.jigou.course.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.common.util.ToastUtils
import com.jalroria.lib.biz.app.framework.BaseActivity

abstract class JGBaseActivity<TModel : ViewModel>(modelClass: Class<TModel>) : BaseActivity() {

    /**
     * Created on first access through a ViewModelProvider scoped to this activity, so later reads
     * return the same instance.
     */
    val viewModel: TModel by lazy {
        ViewModelProvider(this).get(modelClass)
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 回调，初始化控件
     */
    abstract fun initViews(savedInstanceState: Bundle?)


    override fun onCreate(savedInstanceState: Bundle?) {
        beforeInit()
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews(savedInstanceState)
        afterInit()
    }

    open fun beforeInit() {}
    open fun afterInit() {}


    /**
     * @param msg 提示信息
     */
    fun showMessageAndFinish(msg: String) {
        ToastUtils.showToast(this, msg)
        finish()
    }


}
