/*
 * Holds an endpoint name plus optional access credentials and an expiration value.
 */
package com.jalroria.lib.biz.oss

data class OSSTokenResponse(
    val endpointName: String,
    val securityToken: String? = null,
    val accessKeySecret: String? = null,
    val accessKeyId: String? = null,
    val expiration: Long? = null
)
