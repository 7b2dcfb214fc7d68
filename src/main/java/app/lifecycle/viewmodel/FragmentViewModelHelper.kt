/*
 * Builds a lazily created ViewModel for a fragment from a given store. It uses the fragment's
 * default ViewModel factory when no factory producer is passed, and the ViewModel is looked up
 * only on first access of the Lazy.
 */
package app.lifecycle.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * 创建ViewModelLazy实例的方法。
 */
fun <VM : ViewModel> Fragment.createViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: (() -> ViewModelProvider.Factory)?,
): Lazy<VM> {
    // The default factory is read only when ViewModelLazy first calls this lambda, not at this
    // point.
    val factoryPromise = factoryProducer ?: {
        defaultViewModelProviderFactory
    }
    return ViewModelLazy(viewModelClass, storeProducer, factoryPromise)
}
