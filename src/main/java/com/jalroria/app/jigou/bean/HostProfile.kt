/*
 * Pairs a nullable user profile with a nullable list of Module entries.
 */
package com.jalroria.app.jigou.bean

import com.jalroria.app.common.service.user.ProfileInfo
import java.io.Serializable

data class HostProfile(
    val user: ProfileInfo?,
    val modules: List<Module>?
): Serializable
