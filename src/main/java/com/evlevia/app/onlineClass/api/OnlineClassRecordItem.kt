/*
 * Holds one device entry: its id, code, login time text and integer priority.
 */
package com.evlevia.app.onlineClass.api

data class OnlineClassRecordItem(val id:Int, val deviceCode: String, val devicePriority: Int, val loginTime: String){
    companion object {
        const val DEVICE_MASTER = 1
        const val DEVICE_VICE = 2
    }
}
