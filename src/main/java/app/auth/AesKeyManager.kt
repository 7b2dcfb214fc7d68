/*
 * Runs a two-request key exchange and keeps its result in key-value storage. fetchAesKey starts
 * it, AesKeyFetchCallback chains into fetchRsaPublicKey, and RsaKeyFetchCallback stores the
 * decrypted value. getLocalKey and clearLocalKey read and reset that stored value. The Retrofit
 * instance is built once with the API base URL and a Gson that knows PaymentParaResponse.
 */
package app.auth

import app.config2.EnvConfig
import app.retrofit.RetrofitCall
import com.jalroria.lib.biz.network.BizCallAdapterFactory
import com.jalroria.lib.biz.webview.impl.payment.PaymentParaDeserializer
import com.jalroria.lib.biz.webview.impl.payment.PaymentParaResponse
import com.jalroria.lib.storage.kv.StorageManager
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * AES密钥管理器，此类负责同服务器交换密钥，交换密钥成功后，密钥将保存本地。
 */
object AesKeyManager {
    /**
     * Storage key for the exchanged value. RsaKeyFetchCallback writes the same literal directly,
     * so the two must stay in step.
     */
    private const val AESKEY = "a_local_key"

    // Callbacks on the main thread, as Retrofit gives them on a device, also when hosted on the JVM.
    private val retrofit = Retrofit.Builder().baseUrl(EnvConfig.getApiBaseUrl())
        .callbackExecutor(RetrofitCall.MainThreadExecutor.INSTANCE)
        .addCallAdapterFactory(BizCallAdapterFactory())
        .addConverterFactory(
            GsonConverterFactory.create(
                GsonBuilder().registerTypeAdapter(
                    PaymentParaResponse::class.java, PaymentParaDeserializer()
                ).create()
            )
        ).build()


    /**
     * Returns an empty string when nothing has been stored yet or after clearLocalKey.
     */
    fun getLocalKey(): String {
        return StorageManager.getInstance().get(AESKEY, "")
    }

    fun clearLocalKey() {
        StorageManager.getInstance()
            .put(AESKEY, "")
    }

    /**
     * Asynchronous: the result arrives later through the listener, not as a return value.
     */
    fun fetchAesKey(listener: AesKeyCallback) {
        val secretKeyService = retrofit.create(SecretKeyApi::class.java)
        secretKeyService.getAesKey().enqueue(AesKeyFetchCallback(listener))
    }

    fun fetchRsaPublicKey(aesKey: String, listener: AesKeyCallback) {
        val secretKeyService = retrofit.create(SecretKeyApi::class.java)
        secretKeyService.getRsaPublicKey().enqueue(
            RsaKeyFetchCallback(listener, aesKey)
        )
    }
}
