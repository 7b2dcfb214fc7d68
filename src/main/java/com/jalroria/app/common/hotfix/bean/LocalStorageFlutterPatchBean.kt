package com.jalroria.app.common.hotfix.bean

/**
 * @package: com.jalroria.app.common.hotfix.bean
 * @description: 本地存储的flutter补丁文件集合
 */
data class LocalStorageFlutterPatchBean(
    val localFlutterPatchFilePaths: MutableMap<String, String?>,
    var validFlutterPatchItem: FlutterPatchItem?
)
