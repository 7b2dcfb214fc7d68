package com.jalroria.app.common.util

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * The bitmap as Base64 of its JPEG; null for a null bitmap.
 */
fun Bitmap?.toBase64(): String? {
    if (this == null) return null
    val out = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 80, out)
    return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
}
