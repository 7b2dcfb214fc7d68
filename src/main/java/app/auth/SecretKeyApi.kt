/*
 * Two Retrofit GET declarations, resolved against the client's base URL, that fetch an AES key and
 * an RSA public key, each wrapped in BaseKeyBean.
 */
package app.auth

import com.jalroria.app.common.auth.AesKeyBean
import com.jalroria.app.common.auth.BaseKeyBean
import com.jalroria.app.common.auth.RsaPublicKey
import retrofit2.Call
import retrofit2.http.GET

/**
 * 密钥交换接口（AesKeyManager 使用）
 */
interface SecretKeyApi {
    @GET("secret/getAesKey")
    fun getAesKey(): Call<BaseKeyBean<AesKeyBean>>

    @GET("secret/getRsaPublicKey")
    fun getRsaPublicKey(): Call<BaseKeyBean<RsaPublicKey>>
}
