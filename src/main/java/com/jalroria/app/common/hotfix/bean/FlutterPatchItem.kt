package com.jalroria.app.common.hotfix.bean

/**
 * @package: com.jalroria.app.common.hotfix.bean
 * @description: flutter补丁的数据模型
 */
data class FlutterPatchItem(
    val id: String?,
    val hash: String?,
    val patchPath: String?,
    val appVersionList: List<String>?
)
