/*
 * Pairs a numeric bucket type with its bucket name.
 */
package com.jalroria.lib.biz.oss

data class BucketBean(val type: Int, val bucketName: String)
