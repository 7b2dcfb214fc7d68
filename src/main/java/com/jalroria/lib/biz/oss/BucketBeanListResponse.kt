/*
 * Wraps the list of bucket entries returned in a response.
 */
package com.jalroria.lib.biz.oss

data class BucketBeanListResponse(
    val dataList: List<BucketBean>
)
