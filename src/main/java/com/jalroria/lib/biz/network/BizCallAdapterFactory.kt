/*
 * Retrofit asks this factory for an adapter for each service method's return type. Parameterized
 * BizCall and BizLiveData types are rebuilt into a wrapped response type for their adapters.
 * MutableLiveDataCall passes its type argument through unchanged. Every other type is handed to
 * the parent factory.
 */
package com.jalroria.lib.biz.network

import app.retrofit.CallAdapterFactory
import com.google.gson.reflect.TypeToken

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import retrofit2.CallAdapter
import retrofit2.Retrofit

class BizCallAdapterFactory : CallAdapterFactory() {

    //这里我们自己定义了一个CallAdapterFactory
    //let it override the default impl
    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Without type arguments there is nothing to unwrap.
        if(returnType !is ParameterizedType) {
            return super.get(returnType, annotations, retrofit)
        }
        // The upper bound of the first type argument; for example, BizCall<User> gives User.
        val upperType = CallAdapter.Factory.getParameterUpperBound(0, returnType)
        val rawType: Class<*> = CallAdapter.Factory.getRawType(returnType)
        if (rawType == BizCall::class.java || rawType == BizLiveData::class.java) {
            // 以原始类型父类的第一个泛型参数作为外层类型，再以返回类型的泛型参数构造新的参数化类型
            val realType: Type = CallAdapter.Factory.getRawType(CallAdapter.Factory.getParameterUpperBound(0, rawType.genericSuperclass as ParameterizedType))
            // For example, if the superclass's first argument is Wrapper<T>, then BizCall<User>
            // becomes Wrapper<User>, and that type is what the adapter deserializes.
            val finalReturnType = TypeToken.getParameterized(realType, upperType).type

            return if (rawType == BizCall::class.java) BizCallAdapter<Any?>(finalReturnType)
            else BizLiveDataCallAdapter<Any?>(finalReturnType)
        }
        if (rawType == MutableLiveDataCall::class.java) {
            return MutableLiveDataCallAdapter<Any?>(upperType)
        }
        return super.get(returnType, annotations, retrofit)
    }

}
