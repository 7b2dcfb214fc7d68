package com.jalroria.lib.biz.oss

/**
 * The business type of an OSS bucket entry, used as the key of OssManager's bucket map.
 */
data class BizType(val type: Int) {
    companion object {
        fun fromType(type: Int): BizType = BizType(type)
    }
}
