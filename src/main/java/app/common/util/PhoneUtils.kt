package app.common.util

object PhoneUtils {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")

    /**
     * A mainland China mobile number: 11 digits starting with 13 to 19.
     */
    @JvmStatic
    fun isValidPhone(phone: String?): Boolean = phone != null && MOBILE.matches(phone)
}
