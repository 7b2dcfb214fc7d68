/*
 * Holds a required mobile number and password, with pushCode optional and defaulting to null.
 */
package com.jalroria.app.jigou.account.bean

data class PasswordLoginRequest(
    val mobileNumber: String,
    val pwd: String,
    val pushCode: String? = null,
)
