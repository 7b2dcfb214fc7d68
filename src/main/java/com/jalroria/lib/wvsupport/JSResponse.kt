/*
 * Reply to a script request, addressed by callbackId; success gives code 200 with data and the
 * success message, while fail gives code 0, null data and a default message.
 */
package com.jalroria.lib.wvsupport

data class JSResponse<T : Any>(
    val callbackId: String,
    val data: T?,
    val code: Int,
    val msg: String,
) {
    companion object {
        fun <T : Any> success(callbackId: String, data: T?): JSResponse<T> =
            JSResponse(callbackId, data, RESULT_SUCCESS, msg = MESSAGE_SUCCESS)

        fun <T : Any> fail(callbackId: String, msg: String = MESSAGE_FAIL): JSResponse<T> =
            JSResponse(callbackId, null, RESULT_FAIL, msg)

        const val MESSAGE_SUCCESS = "成功"
        const val MESSAGE_FAIL = "调用失败"
        const val RESULT_FAIL = 0
        const val RESULT_SUCCESS = 200
    }
}
