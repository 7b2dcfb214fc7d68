/*
 * Holds a nullable token and expiry time, both mutable after construction.
 */
package com.jalroria.lib.biz.security

data class AuthInfo constructor(var token: String?, var expiredTime: Long?)
