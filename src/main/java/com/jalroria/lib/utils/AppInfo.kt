/*
 * Holds one snapshot of device and app details; model, SDK version, SDK string and brand default
 * to DeviceIdHelper reads taken when each instance is built, while location, IP and channel
 * default to null.
 */
package com.jalroria.lib.utils

import app.common.util.DeviceIdHelper

/**
 * networkType, screenResolution and coordinateType have no defaults, so callers must name them or
 * pass every earlier argument.
 */
data class AppInfo(
    // 设备ID
    val deviceCode: String?,
    // 应用版本
    val version: String?,
    // 包名
    val packageName: String?,
    // 设备类型
    val deviceType:Int ?= TYPE_ANDROID,

    // 经度
    val lng: String? = null,
    // 纬度
    val lat: String? = null,
    // IP地址
    val ip: String? = null,
    // 设备型号
    val deviceModel: String? = DeviceIdHelper.getDeviceModel(),
    // Android系统版本号
    val sdkVersion: Int? = DeviceIdHelper.getSdkVersion(),
    // Android系统版本字符串
    val sdkVersionString: String = DeviceIdHelper.getSdkVersionString(),
    // 手机品牌
    val brand: String = DeviceIdHelper.getBrand(),
    // 网络类型
    val networkType: String?,
    // 屏幕分辨率
    val screenResolution: String?,
    // 坐标类型
    val coordinateType: String?,
    // 渠道号
    val channel: String? = null
){
    companion object {
        /**
         * Default for deviceType, though callers may still pass null explicitly.
         */
        const val TYPE_ANDROID = 2
    }
}
