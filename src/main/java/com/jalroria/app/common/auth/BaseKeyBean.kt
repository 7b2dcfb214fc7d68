/*
 * Generic immutable envelope pairing an integer code with a payload of type T.
 */
package com.jalroria.app.common.auth

data class BaseKeyBean<T>(
    val code: Int,
    val data: T
)
