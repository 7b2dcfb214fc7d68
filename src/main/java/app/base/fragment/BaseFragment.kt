/*
 * Provides a base fragment that inflates the subclass's layout into viewHolder and splits setup
 * into two stages: initContent runs inside onCreateView right after inflation, and initViews runs
 * later from onViewCreated. The host activity and the fragment-scoped ViewModel of the given class
 * are both resolved lazily, on first access.
 */
package app.base.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.activity.top.CacheClearFragment

abstract class BaseFragment<TModel : ViewModel>(modelClass: Class<TModel>) : CacheClearFragment() {
    /**
     * Must first be read while the fragment is attached, because a null activity cannot be cast to
     * Activity and the read throws.
     */
    val hostActivity: Activity by lazy { activity as Activity }
    val viewModel: TModel by lazy { ViewModelProvider(this).get(modelClass) }
    lateinit var viewHolder: View

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewHolder = inflater.inflate(
                getLayoutRes(), container, false)
        initContent(inflater, container, savedInstanceState)
        return viewHolder
    }

    abstract fun initContent(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun initViews()
}
