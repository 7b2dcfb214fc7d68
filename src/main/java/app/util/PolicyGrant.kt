package app.util

import com.mob.MobSDK

/**
 * Submits the user's consent to the privacy policy to MobSDK, the same call
 * EntranceActivity.submitMobPolicyGrant makes.
 */
object PolicyGrant {
    @JvmStatic
    fun grant() {
        MobSDK.submitPolicyGrantResult(true)
    }
}
