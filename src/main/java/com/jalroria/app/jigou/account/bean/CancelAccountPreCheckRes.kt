/*
 * Holds one non-nullable string, customerWechatQrCode, which must be given at construction.
 */
package com.jalroria.app.jigou.account.bean

data class CancelAccountPreCheckRes(val customerWechatQrCode: String)
