/*
 * Holds server data together with a status code and message; a code of 200 means success.
 */
package com.jalroria.lib.biz.network

data class BizResponse<T>(var data: T,
                          var code: Int, var msg: String?) {
    companion object {
        const val CODE_SUCCESS = 200
    }

    fun isSuccessful(): Boolean {
        return code == CODE_SUCCESS
    }
}
