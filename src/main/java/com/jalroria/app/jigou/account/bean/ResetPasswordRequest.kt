/*
 * All four fields default to null, so any subset of them may be set.
 */
package com.jalroria.app.jigou.account.bean

data class ResetPasswordRequest(
    val mobileNumber: String? = null,
    val validateCode: String? = null,
    val originalPwd: String? = null,
    val newPwd: String? = null,
)
