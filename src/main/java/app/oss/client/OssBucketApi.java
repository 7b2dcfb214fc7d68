/*
 * Retrofit endpoint declaration that fetches the list of bucket names as a deferred call.
 */
package app.oss.client;

import com.jalroria.lib.biz.network.BizCall;
import com.jalroria.lib.biz.oss.BucketBeanListResponse;

public interface OssBucketApi {
    @retrofit2.http.GET("oss/getOssBucketNameList")
    BizCall<BucketBeanListResponse> fetchBucketNames();
}
