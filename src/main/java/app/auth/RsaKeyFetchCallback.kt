/*
 * Second step of the key exchange: it takes the RSA public key response and decrypts its
 * rsaPublicKey field with the AES key from the first step. It then stores the plain text under the
 * key that AesKeyManager.getLocalKey reads, and only then tells the listener of success. An empty
 * body, an empty field or a network failure reports an error instead.
 */
package app.auth

import app.storage.LogUtil
import cn.hutool.crypto.symmetric.AES
import com.jalroria.app.common.auth.BaseKeyBean
import com.jalroria.app.common.auth.RsaPublicKey
import com.jalroria.lib.storage.kv.StorageManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 请求RSA公钥结果回调
 */
class RsaKeyFetchCallback(
    private val listener: AesKeyCallback,
    private val aesKey: String
) : Callback<BaseKeyBean<RsaPublicKey>> {
    override fun onResponse(
        call: Call<BaseKeyBean<RsaPublicKey>>,
        response: Response<BaseKeyBean<RsaPublicKey>>
    ) {
        val body = response.body()
        if (body != null) {
            val rsaPublicKey = body.data.rsaPublicKey
            if (!rsaPublicKey.isNullOrEmpty()) {
                // The bytes of the AES key string serve directly as the cipher key.
                val aes = AES(aesKey.toByteArray())
                val localKey = aes.decryptStr(body.data.rsaPublicKey)
                LogUtil.i(
                    AesKeyManager::class.java.simpleName,
                    "-------------------------"
                )
                // Same literal as the private AESKEY in AesKeyManager.
                StorageManager.getInstance().put("a_local_key", localKey)
                listener.onSuccess()
                return
            }
        }
        listener.onError("校验失败,请稍后重试")
    }

    override fun onFailure(call: Call<BaseKeyBean<RsaPublicKey>>, t: Throwable) {
        LogUtil.i(AesKeyManager::class.java.simpleName, "-----------getRsaPublicKey:onResponse")
        listener.onError("校验失败,请稍后重试")
    }
}
