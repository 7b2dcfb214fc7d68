/*
 * Pairs the speed label shown to the user with the rate it applies.
 */
package com.jalroria.lib.biz.mediaplayer

data class SpeedInfo(
        val speedText: String,
        val speedValue: Float)
