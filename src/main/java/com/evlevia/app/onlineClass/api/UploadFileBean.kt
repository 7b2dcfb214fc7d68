/*
 * Describes an uploaded file by its local and signed paths, storage key, size and type.
 */
package com.evlevia.app.onlineClass.api

data class UploadFileBean(
    val path: String? = null,
    val width: Int = 0,
    val height: Int = 0,
    val fileName: String? = null,
    val signedPath: String? = null,
    val ossKey: String? = null,
    val fileType: Int = TYPE_IMG,
) {
    companion object {
        /**
         * Default value of fileType.
         */
        const val TYPE_IMG = 3
    }
}
