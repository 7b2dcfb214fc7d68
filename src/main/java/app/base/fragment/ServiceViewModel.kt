/*
 * ViewModel whose service comes from ServiceFactory for the given class and is created once, on
 * first read.
 */
package app.base.fragment

import androidx.lifecycle.ViewModel
import app.retrofit.ServiceFactory

/**
 * 持有按 [modelClass] 懒加载创建的服务实例的 ViewModel。
 */
open class ServiceViewModel<TService : Marker>(modelClass: Class<TService>) : ViewModel() {
    val service get() = serviceLazy
    private val serviceLazy by lazy {
        ServiceFactory.getService(modelClass)
    }
}
