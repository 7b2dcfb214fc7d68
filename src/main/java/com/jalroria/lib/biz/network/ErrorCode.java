/*
 * Lists the numeric codes used to classify request failures. Negative values are grouped by range
 * by name: -1000s for connection, -3000s for SSL, -4000 for DNS, and -6000s for parsing and I/O. A
 * few positive values sit in the HTTP status range.
 */
package com.jalroria.lib.biz.network;

public enum  ErrorCode  {

    /**
     * 401 matches the HTTP Unauthorized status.
     */
    ERROR_AUTH_NOT_VERIFIED(401),

    ERR_UNKNOWN(-100),

    ERR_TIMEOUT(-1000),                               // 超时
    ERR_CONNECT(-1001),                               // 连接失败
    ERR_SOCKET(-1002),                                // socket失败

    // ssl error
    // handshake
    ERR_SSL_HANDSHAKE_TIME_OUT(-3000),                // 握手超时
    ERR_SSL_TRUST_ANCHOR_NOT_FOUND(-3001),            // 找不到证书
    ERR_SSL_CONNECTION_CLOSED(-3002),                 // 连接关闭
    ERR_SSL_HANDSHAKE_FAILED(-3003),                  // 握手失败
    // connection
    ERR_SSL_CONNECTION_TIME_OUT(-3004),               // 连接超时
    ERR_SSL_CAN_NOT_VALIDATE_CERTIFICATE(-3005),      // 证书错误
    // host (CERTIFICATE_HOST_MISMATCH)
    ERR_SSL_CAN_NOT_VALIDATE_HOST(-3006),             // 证书域名不匹配
    // (CERTIFICATE_EXPIRED)
    ERR_SSL_FAIL_TO_VALIDATE_CERTIFICATE(-3007),      // 证书认证失败
    ERR_SSL_HANDSHAKE_ABORTED(-3008),                 // 握手连接被抛弃
    ERR_SSL_INVALIDATE_TIME(-3009),
    ERR_SSL_UNKNOWN_ERROR(-3010),
    // host resolve fail
    ERR_DNS_UNKNOWN_HOST(-4000),                      // 未知域名

    ERROR_JSON_PARSE(-6000),                            // 解析错误
    ERROR_IO_CANCELED(-6001),                            // IO CANCELED
    /**
     * DefaultCallback uses this code when a success callback receives a null body.
     */
    ERROR_SERVER_INTERNAL_DATA(-9999),                  // 服务器内部错误

    /**
     * 403, 429 and 599 are positive, so they can coincide with the HTTP status code of a response
     * itself.
     */
    ERROR_ENCRYPT_REQUIRED(403),          // 需要加密
    ERROR_OPERATION_FREQUENT(429),
    ERROR_DECRYPT_ERROR(599),             // 解密错误
    ;

    public final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
