/*
 * Listener for the outcome of the key exchange: success, or an error message.
 */
package app.auth

interface AesKeyCallback {
    fun onSuccess()
    fun onError(message: String)
}
