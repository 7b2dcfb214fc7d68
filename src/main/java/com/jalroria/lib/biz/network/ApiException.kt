/*
 * Maps low-level failures to four ApiException subclasses, each of which carries an ErrorCode
 * value. fromException tests the throwable's type in order. SSL handshake failures are sorted
 * further by their lowercased message. When no message is given, a subclass takes the message of
 * its cause, so the message can still be null if the cause has none.
 */
package com.jalroria.lib.biz.network

import com.google.gson.JsonSyntaxException

import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

abstract class ApiException(
    open val code: Int,
    override open val message: String?,
    open var sourceCause: Throwable?
)  : Exception(message, sourceCause) {

    /**
     *   网络异常
     *   1. 因连接问题无法访问网络
     *   2. 因超时无法访问网络
     */
    class NetworkException(override val code: Int, override var sourceCause: Throwable?,
                           message: String? = null
    ) : ApiException(code, message ?: sourceCause?.message, sourceCause)

    /**
     *   服务器业务异常
     */
    class ServerException(override val code: Int, override var sourceCause: Throwable?,
                          message: String? = null
    ) : ApiException(code, message ?: sourceCause?.message, sourceCause)

    /**
     *   解析异常
     */
    class ParseException(override val code: Int, override var sourceCause: Throwable?,
                         message: String? = null
    ) : ApiException(code, message ?: sourceCause?.message, sourceCause)

    /**
     *   未知异常
     */
    class UnknownException(message: String? = null, override var sourceCause: Throwable?
    ) : ApiException(ErrorCode.ERR_UNKNOWN.code, message ?: sourceCause?.message, sourceCause)

    /**
     * Adds the code and message to the standard exception text, so logs show both.
     */
    override fun toString(): String {
        return super.toString() + "(code: $code, message: $message)"
    }

    companion object {
        /**
         * A null or empty message yields ERR_SSL_UNKNOWN_ERROR. For example, "SSL Handshake
         * Failed" becomes "ssl handshake failed" and yields ERR_SSL_HANDSHAKE_FAILED.
         */
        private fun parseSSLHandshakeException(exception: SSLHandshakeException): ApiException {
            val msg = exception.message
            var code = ErrorCode.ERR_SSL_UNKNOWN_ERROR.code
            if (msg.isNullOrEmpty())
                return NetworkException(code, exception)
            val lowerMsg = msg.lowercase()
            // The first match wins, so a message containing both phrases gets the trust-anchor
            // code.
            code = when {
                lowerMsg.contains("trust anchor for certification path not found") -> {
                    ErrorCode.ERR_SSL_TRUST_ANCHOR_NOT_FOUND.code
                }
                lowerMsg.contains("handshake failed") -> {
                    ErrorCode.ERR_SSL_HANDSHAKE_FAILED.code
                }
                else -> {
                    ErrorCode.ERR_SSL_UNKNOWN_ERROR.code
                }
            }
            return NetworkException(code, exception)
        }
        fun fromException(t: Throwable): ApiException {
            // Any throwable not listed, including a null-message one, becomes UnknownException
            // with ERR_UNKNOWN.
            return when(t){
                // ConnectException 是 SocketException 的子类，需先判断
                is ConnectException -> NetworkException(ErrorCode.ERR_CONNECT.code, t)
                is SocketException -> NetworkException(ErrorCode.ERR_SOCKET.code, t)
                is SocketTimeoutException -> NetworkException(ErrorCode.ERR_TIMEOUT.code, t)
                is JsonSyntaxException -> ParseException(ErrorCode.ERROR_JSON_PARSE.code, t)
                is SSLHandshakeException -> parseSSLHandshakeException(t)
                is SSLPeerUnverifiedException -> NetworkException(ErrorCode.ERR_SSL_CAN_NOT_VALIDATE_HOST.code, t)
                else -> UnknownException(message = t.message, sourceCause = t)
            }
        }
    }
}
