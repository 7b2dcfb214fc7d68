/*
 * Wraps each outgoing OkHttp call in a hybrid scheme: a fresh AES key is made per request,
 * encrypted with an RSA public key and sent as "k", while the signed payload is sent AES-encrypted
 * as "v". process drives the flow. Paths on WhiteList are first sent in plain and reach encryption
 * only when the server answers with the encrypt-required code. GET is signed over sorted query
 * parameters and POST over top-level JSON fields, and the response is decrypted with the same AES
 * key. WhiteList is shared state that replies change, and setRsaKeyProvider must be called before
 * any request passes through.
 */
package com.jalroria.lib.biz.security.encrypt

import android.text.TextUtils
import android.util.Log

import cn.hutool.core.util.HexUtil
import cn.hutool.crypto.SecureUtil
import cn.hutool.crypto.asymmetric.KeyType
import cn.hutool.crypto.asymmetric.RSA
import cn.hutool.crypto.digest.MD5
import cn.hutool.crypto.symmetric.AES

import app.auth.crypto.BodyUtils
import app.auth.crypto.IntSupplier
import app.auth.crypto.StringSupplier
import app.auth.crypto.WhiteList
import app.retrofit.LoggingInterceptor
import app.statistic.StatisticHub

import com.jalroria.lib.biz.network.ErrorCode
import com.jalroria.lib.statistic.Event
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import java.net.URLEncoder

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.Util

class EncryptAndDecryptInterceptor : LoggingInterceptor() {

    /**
     * Read on every request by buildSalt; when it is unset or yields a non-positive id, the salt
     * takes its fixed short form.
     */
    private var userIdProvider: IntSupplier? = null

    /**
     * process throws NullPointerException while this is still null.
     */
    private var rsaKeyProvider: StringSupplier? = null

    /**
     * Shape of the encrypted response envelope; Gson fills the field from the JSON key of the same
     * name.
     */
    data class Pineapple(val pineapple: String?)

    /**
     * 必须添加这里,配置前端下发的Rsa-Public-Key
     */
    fun setRsaKeyProvider(provider: StringSupplier) {
        this.rsaKeyProvider = provider
    }

    /**
     * 配置用户uid/workerId
     */
    fun setUserIdProvider(provider: IntSupplier) {
        this.userIdProvider = provider
    }

    override fun process(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestUrl = originalRequest.url()
        val urlText = requestUrl.toString()
        val baseUrl = urlText.substringAfter("//").substringBefore("?")
        val path = requestUrl.url().path.let {
            if (it.isNullOrEmpty()) baseUrl else it
        }
        // Snapshot taken before any plain attempt, so the encrypted send after a plain try starts
        // from this copy.
        val copyRequest = originalRequest.newBuilder().build()
        Log.d("OKHttp Interceptor", "process: start---------------------------------------------")
        val rsaKeyProvider =
            rsaKeyProvider ?: throw NullPointerException("rsaProvider is null ,call setRsaKeyProvider")
        // An empty supplied key falls back to the built-in public key.
        val rsaKey = rsaKeyProvider.getText().let {
            if (it.isNullOrEmpty()) {
                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL4mYLV+Dcanzxvms0sfyFq4T804fGoGm4pAk23zyfT26awk7XcTHFttdiHfkeTDEo2oPzCttfZ8NysyS7Bj8A0CAwEAAQ==" // 前端 Rsa 公钥
            } else it
        }
        val rsa = RSA(null, rsaKey)
        var request = originalRequest
        var retried = false
        // 白名单中的路径先发明文请求
        while (WhiteList.INSTANCE.containsUrl(path)) {
            val plainResponse = chain.proceed(request)
            if (retried) {
                return plainResponse
            }
            // A reply other than the encrypt-required code is returned unchanged, as is any reply
            // once the path is no longer listed.
            if (plainResponse.code() != ErrorCode.ERROR_ENCRYPT_REQUIRED.code || !WhiteList.INSTANCE.containsUrl(path)) {
                return plainResponse
            }
            // 服务端明确返回需要加密
            WhiteList.INSTANCE.removeUrl(path)
            // The rejected body is closed before the chain is used again.
            Util.closeQuietly(plainResponse.body())
            retried = true
        }
        if (retried) {
            request = copyRequest
        }
        // 以下为请求加密逻辑
        val aesKey = AES().secretKey
        val aesKeyHex = HexUtil.encodeHexStr(aesKey.encoded)
        val encodeAesKeyHex = HexUtil.encodeHexStr(rsa.encrypt(aesKeyHex, KeyType.PublicKey))
        // An empty result is only reported as a statistic; the request still goes out.
        if (TextUtils.isEmpty(encodeAesKeyHex)) {
            val event = Event("EMPTY_RSA_KEY", 0)
            event.addExt(mapOf("urlPath" to path))
            StatisticHub.INSTANCE.dispatch(event)
        }
        // Signing string starts as "encodedBaseUrl#salt"; the sign methods append parameter
        // segments and hash the whole of it.
        val string = StringBuilder().append(URLEncoder.encode(baseUrl, "UTF-8")).append("#").append(buildSalt())
        try {
            // Other methods go out unsigned, yet their response still passes through
            // decryptResponse.
            when (request.method()) {
                "GET" -> {
                    request = signGetRequest(string, request, aesKeyHex, encodeAesKeyHex)
                }

                "POST" -> {
                    request = signPostRequest(string, request, aesKeyHex, encodeAesKeyHex)
                }
            }
        } catch (e: Exception) {
            // 签名失败时按原请求发送
        }
        var originResponse = chain.proceed(request)
        // 202 时该路径改为先走明文请求
        if (originResponse.code() == 202) {
            WhiteList.INSTANCE.addUrl(path)
        }
        try {
            // On any decryption error the response from chain.proceed is returned as received.
            originResponse = decryptResponse(originResponse, aesKeyHex)
        } catch (e: Exception) {
            // ignore
        }
        return originResponse
    }

    private fun signPostRequest(
        string: StringBuilder, request: Request, aesKeyHex: String, encodekey: String
    ): Request {
        val originBody = request.body()
        val bodyString = BodyUtils.requestBodyToString(request.body())
        val map = parseJsonToMap(bodyString)
        // Keys are visited in reverse of the HashMap iteration order, not sorted as in the GET
        // path.
        val reversedKeys = ArrayList<String>().apply { addAll(map.keys.map { it.trim() }) }.reversed()
        val paramBuilder = StringBuilder()

        for (key in reversedKeys) {
            val trimKey = key.trim()
            val element = map[trimKey]

            if (element == null) {
                continue
            }

            // 过滤掉特定的参数，例如嵌套的对象和数组
            if (element.isJsonArray || element.isJsonObject) {
                continue
            }

            paramBuilder.append("#")
            val value = when (element) {
                // 处理原始类型，比如字符串、数字、布尔值
                is JsonPrimitive -> element.asString
                else -> element.toString() // 处理其他 JSON 类型
            }
            // asString会把双引号丢了
            val v = if (value.length > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value.substring(1, value.length - 1)
            } else {
                value
            }
            val encodedStr = URLEncoder.encode("$trimKey=$v", "UTF-8")
            paramBuilder.append(encodedStr)
        }
        // With no signable fields the string just ends in "#".
        if (paramBuilder.isNotEmpty()) {
            string.append(paramBuilder)
        } else {
            string.append("#")
        }

        val md5Hex = md5Hex(string.toString())
        val encodeField = "$md5Hex\"}"
        val separator = ",\"sign\":\""
        // Replaces the body's last character, expected to be the closing brace, so {"a":1} becomes
        // {"a":1,"sign":"<md5>"}.
        val reslultBody = bodyString.replaceRange(bodyString.lastIndex, bodyString.length, separator)
        val lastResultBody = reslultBody + encodeField
        // The AES key is the bytes of the hex text, not the decoded key bytes.
        val encryptBase64 = SecureUtil.aes(aesKeyHex.toByteArray()).encryptBase64(lastResultBody)
        // The whole body becomes {"k":...,"v":...} with the original content type, and the request
        // is rebuilt as a POST.
        val result = "{\"k\":\"${encodekey}\",\"v\":\"${encryptBase64}\"}"
        val newBody = RequestBody.create(originBody?.contentType(), result)
        return request.newBuilder().post(newBody).build()
    }

    private fun signGetRequest(
        string: StringBuilder, request: Request, aesKeyHex: String, encodekey: String
    ): Request {
        val originBody = request.url()
        val urlBuilder: HttpUrl.Builder = originBody.newBuilder()
        // Names are sorted ascending; a repeated name is handled once, and queryParameter yields
        // only its first value.
        val sortedNames = ArrayList<String>().apply { addAll(originBody.queryParameterNames().map { it.trim() }) }.sorted()
        val map: MutableMap<String, String?> = HashMap<String, String?>()
        string.append('#')
        for (i in sortedNames.indices) {
            val name = sortedNames[i].trim()
            // Every original parameter is stripped, so only k and v stay in the URL; the values
            // travel inside the encrypted JSON along with sign.
            urlBuilder.removeAllQueryParameters(name)
            val value = originBody.queryParameter(name)
            // 取到的是已解码的 value, 签名时重新编码
            map[name] = value
            // Example: a=1 and b=x give "...#salt#a%3D1#b%3Dx"; a parameter with no value is
            // signed as "a=null".
            val encodedStr = URLEncoder.encode("$name=${value}", "UTF-8")
            string.append(encodedStr)
            if (i != sortedNames.size - 1) {
                string.append("#")
            }
        }
        val md5Hex = md5Hex(string.toString())
        map["sign"] = md5Hex
        val data = Gson().toJson(map)
        val encryptBase64 = SecureUtil.aes(aesKeyHex.toByteArray()).encryptBase64(data)
        urlBuilder.addQueryParameter("k", encodekey)
        urlBuilder.addQueryParameter("v", encryptBase64)
        val newUrl = urlBuilder.build()
        return request.newBuilder().url(newUrl).build()
    }

    /**
     * Returns null on failure, so the signature is then missing from the GET payload and written
     * as "null" in the POST body.
     */
    private fun md5Hex(string: String): String? {
        return try {
            MD5().digestHex(string)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Examples: null or 0 gives "by&music", 7 gives "by07&07music", 12345 gives "by12&45music", 10
     * gives "by10&10music".
     */
    private fun buildSalt(): String {
        val uid = userIdProvider?.getCode()
        return when {
            uid == null || uid <= 0 -> {
                "by&music"
            }

            uid >= 10 -> {
                val code = uid.toString()
                "by${code.substring(0, 2)}&${code.substring(code.length - 2)}music"
            }

            else -> {
                "by0$uid&0${uid}music"
            }
        }
    }

    /**
     * Throws when the body is not a JSON object; process catches this and sends the request
     * unsigned.
     */
    private fun parseJsonToMap(json: String): Map<String, JsonElement> {
        val map = HashMap<String, JsonElement>()
        val jsonElement: JsonElement = JsonParser.parseString(json)

        // 将 JSON 对象转换为 Map
        for ((key, value) in jsonElement.asJsonObject.entrySet()) {
            map[key] = value // 存入 Map
        }

        return map
    }

    private fun decryptResponse(originResponse: Response, aesKeyHexString: String): Response {
        val responseDecryptString = BodyUtils.responseBodyToString(originResponse.body())
        if (originResponse.body() == null) {
            return originResponse
        } else {
            val gson = Gson()
            // A body without the envelope field, or an empty one, leaves pineapple or its value
            // null, so the original response is returned.
            val pineapple = gson.fromJson(
                responseDecryptString, Pineapple::class.java
            )
            //拿到加密返回数据部分
            val encryptValue = pineapple?.pineapple
            if (encryptValue != null && originResponse.body() != null) {
                // Uses the same hex-text key bytes that encrypted the request.
                val aesDecrypt = SecureUtil.aes(aesKeyHexString.toByteArray()).decryptStr(encryptValue)
                val newBody = ResponseBody.create(originResponse.body()!!.contentType(), aesDecrypt)
                val response = originResponse.newBuilder().body(newBody).build()
                return response
            } else {
                return originResponse
            }
        }

    }

}
