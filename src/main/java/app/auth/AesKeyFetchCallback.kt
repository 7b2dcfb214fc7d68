/*
 * First step of the key exchange: it handles the AES key response. When a non-empty key arrives,
 * it hands the key to AesKeyManager to request the RSA public key, so on that path the listener is
 * told only after the second request ends. Otherwise it reports an error to the listener at once.
 */
package app.auth

import app.storage.LogUtil
import com.jalroria.app.common.auth.AesKeyBean
import com.jalroria.app.common.auth.BaseKeyBean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 请求AES密钥结果回调
 */
class AesKeyFetchCallback  (private val listener: AesKeyCallback) :Callback<BaseKeyBean<AesKeyBean>> {

    override fun onResponse(
        call: Call<BaseKeyBean<AesKeyBean>>,
        response: Response<BaseKeyBean<AesKeyBean>>
    ) {
        val body = response.body()
        if (body != null) {
            val aeskey = body.data.aeskey
            if (!aeskey.isNullOrEmpty()) {
                LogUtil.i(
                    AesKeyManager::class.java.simpleName,
                    "-----------getAesKey:onResponse"
                )
                // The listener is passed along unchanged, and RsaKeyFetchCallback will report
                // success or error on it.
                AesKeyManager.fetchRsaPublicKey(aeskey, listener)
                return
            }
        }
        // Reached for an empty body or for a null or empty key.
        listener.onError("校验失败,请稍后重试")
    }

    override fun onFailure(call: Call<BaseKeyBean<AesKeyBean>>, t: Throwable) {
        LogUtil.i(AesKeyManager::class.java.simpleName, "-----------getAesKey:onFailure")
        listener.onError("校验失败,请稍后重试")
    }
}
