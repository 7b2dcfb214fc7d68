package app.media.util

/**
 * Facts about the running edition of the class app.
 */
object ClassTimeUtils {
    /**
     * This app is the institution (jigou) edition, so its own pages use the institution scheme.
     */
    fun isInstitution(): Boolean = true
}
