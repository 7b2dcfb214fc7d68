package com.jalroria.lib.biz.security.encrypt

import android.text.TextUtils
import android.util.Log

import cn.hutool.crypto.asymmetric.KeyType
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

import p.a0
import p.f0
import p.g0
import p.h0
import p.i0
import p.m0.e_2
import p.z

class EncryptAndDecryptInterceptor : LoggingInterceptor() {

    private var userIdProvider: IntSupplier? = null

    private var rsaKeyProvider: StringSupplier? = null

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

    override fun process(chain: a0.a): h0 {
        val originalRequest = chain.request()
        val requestUrl = originalRequest.i()
        val urlText = requestUrl.toString()
        val baseUrl = urlText.substringAfter("//").substringBefore("?")
        val path = requestUrl.H().path.let {
            if (it.isNullOrEmpty()) baseUrl else it
        }
        val copyRequest = originalRequest.g().b()
        Log.d("OKHttp Interceptor", "process: start---------------------------------------------")
        val rsaKeyProvider =
            rsaKeyProvider ?: throw NullPointerException("rsaProvider is null ,call setRsaKeyProvider")
        val rsaKey = rsaKeyProvider.getText().let {
            if (it.isNullOrEmpty()) {
                "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL4mYLV+Dcanzxvms0sfyFq4T804fGoGm4pAk23zyfT26awk7XcTHFttdiHfkeTDEo2oPzCttfZ8NysyS7Bj8A0CAwEAAQ==" // 前端 Rsa 公钥
            } else it
        }
        val rsa = h.a.b.e.d_2(null, rsaKey)
        var request = originalRequest
        var retried = false
        // 白名单中的路径先发明文请求
        while (WhiteList.containsUrl(path)) {
            val plainResponse = chain.c(request)
            if (retried) {
                return plainResponse
            }
            if (plainResponse.d() != ErrorCode.ERROR_ENCRYPT_REQUIRED.code || !WhiteList.containsUrl(path)) {
                return plainResponse
            }
            // 服务端明确返回需要加密
            WhiteList.removeUrl(path)
            e_2.f(plainResponse.a())
            retried = true
        }
        if (retried) {
            request = copyRequest
        }
        // 以下为请求加密逻辑
        val aesKey = AES().secretKey
        val aesKeyHex = h.a.a.d.c.a(aesKey.encoded)
        val encodeAesKeyHex = h.a.a.d.c.a(rsa.d(aesKeyHex, KeyType.PublicKey))
        if (TextUtils.isEmpty(encodeAesKeyHex)) {
            val event = Event("EMPTY_RSA_KEY", 0)
            event.addExt(mapOf("urlPath" to path))
            StatisticHub.report(event)
        }
        val string = StringBuilder().append(URLEncoder.encode(baseUrl, "UTF-8")).append("#").append(buildSalt())
        try {
            when (request.f()) {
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
        var originResponse = chain.c(request)
        // 202 时该路径改为先走明文请求
        if (originResponse.d() == 202) {
            WhiteList.addUrl(path)
        }
        try {
            originResponse = decryptResponse(originResponse, aesKeyHex)
        } catch (e: Exception) {
            // ignore
        }
        return originResponse
    }

    private fun signPostRequest(
        string: StringBuilder, request: f0, aesKeyHex: String, encodekey: String
    ): f0 {
        val originBody = request.a()
        val bodyString = BodyUtils.requestBodyToString(request.a())
        val map = parseJsonToMap(bodyString)
        val sortedKeys = ArrayList<String>().apply { addAll(map.keys.map { it.trim() }) }.reversed()
        val paramBuilder = StringBuilder()

        for (key in sortedKeys) {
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
        if (paramBuilder.isNotEmpty()) {
            string.append(paramBuilder)
        } else {
            string.append("#")
        }

        val md5Hex = md5Hex(string.toString())
        val encodeField = "$md5Hex\"}"
        val separator = ",\"sign\":\""
        val reslultBody = bodyString.replaceRange(bodyString.lastIndex, bodyString.length, separator)
        val lastResultBody = reslultBody + encodeField
        val encryptBase64 = h.a.b.c.a(aesKeyHex.toByteArray()).encryptBase64(lastResultBody)
        val result = "{\"k\":\"${encodekey}\",\"v\":\"${encryptBase64}\"}"
        val newBody = g0.create(originBody?.contentType(), result)
        return request.g().j(newBody).b()
    }

    private fun signGetRequest(
        string: StringBuilder, request: f0, aesKeyHex: String, encodekey: String
    ): f0 {
        val originBody = request.i()
        val urlBuilder: z.a = originBody.p()
        val sortedNames = ArrayList<String>().apply { addAll(originBody.B().map { it.trim() }) }.sorted()
        val map: MutableMap<String, String?> = HashMap<String, String?>()
        string.append('#')
        for (i in sortedNames.indices) {
            val name = sortedNames[i].trim()
            urlBuilder.s(name)
            val value = originBody.A(name)
            // 取到的是已解码的 value, 签名时重新编码
            map[name] = value
            val encodedStr = URLEncoder.encode("$name=${value}", "UTF-8")
            string.append(encodedStr)
            if (i != sortedNames.size - 1) {
                string.append("#")
            }
        }
        val md5Hex = md5Hex(string.toString())
        map["sign"] = md5Hex
        val data = Gson().toJson(map)
        val encryptBase64 = h.a.b.c.a(aesKeyHex.toByteArray()).encryptBase64(data)
        urlBuilder.b("k", encodekey)
        urlBuilder.b("v", encryptBase64)
        val newUrl = urlBuilder.c()
        return request.g().n(newUrl).b()
    }

    private fun md5Hex(string: String): String? {
        return try {
            MD5().digestHex(string)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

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

    private fun parseJsonToMap(json: String): Map<String, JsonElement> {
        val map = HashMap<String, JsonElement>()
        val jsonElement: JsonElement = JsonParser.parseString(json)

        // 将 JSON 对象转换为 Map
        for ((key, value) in jsonElement.asJsonObject.entrySet()) {
            map[key] = value // 存入 Map
        }

        return map
    }

    private fun decryptResponse(originResponse: h0, aesKeyHexString: String): h0 {
        val responseDecryptString = BodyUtils.responseBodyToString(originResponse.a())
        if (originResponse.a() == null) {
            return originResponse
        } else {
            val gson = Gson()
            val pineapple = gson.fromJson(
                responseDecryptString, Pineapple::class.java
            )
            //拿到加密返回数据部分
            val encryptValue = pineapple?.pineapple
            if (encryptValue != null && originResponse.a() != null) {
                val aesDecrypt = h.a.b.c.a(aesKeyHexString.toByteArray()).decryptStr(encryptValue)
                val newBody = i0.create(originResponse.a()!!.contentType(), aesDecrypt)
                val response = originResponse.z().b(newBody).c()
                return response
            } else {
                return originResponse
            }
        }

    }

}
