package com.jalroria.app.common.hotfix.bean

/**
 * @package: com.jalroria.app.common.hotfix.bean
 * @description: 请求flutter补丁接口返回的数据模型
 */
data class ResponseFlutterPatchBean(
    val patchInfo: FlutterPatchItem?
)
