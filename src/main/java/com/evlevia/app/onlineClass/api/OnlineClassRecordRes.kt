/*
 * Holds a result code, a device mode and an optional list of device entries; the companion gives
 * names to the values of the two integers.
 */
package com.evlevia.app.onlineClass.api

import java.util.ArrayList

/**
 * The dataList field defaults to null, not to an empty list.
 */
data class OnlineClassRecordRes(val resultCode: Int, val deviceMode: Int, val dataList: ArrayList<OnlineClassRecordItem>? = null){
    companion object {
        const val OK = 200
        const val BALANCE_NOT_ENOUGH = 201  //余额不足
        const val CLASS_NOT_BEGIN = 202
        const val CLASS_finish = 203    //课程已经结束
        const val CLASS_STUDENT_FULL = 204    //教室人数已达上限
        const val CLASS_MODE_SINGLE_DEVICE = 1   //单台上课
        const val CLASS_MODE_DOUBLE_DEVICE = 2   //双台上课
    }
}
