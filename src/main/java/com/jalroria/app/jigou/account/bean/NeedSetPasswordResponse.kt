/*
 * Holds one nullable Boolean, so null must be handled apart from false.
 */
package com.jalroria.app.jigou.account.bean

data class NeedSetPasswordResponse(val needSetPassword: Boolean?)
