/*
 * Holds a scoring page's size, density and teacher screen width, and compares two of them with a
 * tolerance.
 */
package com.evlevia.app.onlineClass.api

import kotlin.math.abs

/**
 * 功能描述：打分页尺寸
 */
data class ScorePageSizeInfo(
    val width: Double,
    val height: Double,
    val density: Double,
    val teacherScreenWidth: Int   //老师端的屏幕宽度
) {

    /**
     * 近似相等（宽、高及老师端屏幕宽度之差均小于2）
     */
    fun equalsApproximate(scorePageSizeInfo: ScorePageSizeInfo?): Boolean {
        // Density is not compared, and a null argument gives false. A gap of exactly 2 fails, so
        // widths 100 and 102 do not match.
        return scorePageSizeInfo != null && abs(width - scorePageSizeInfo.width) < 2 && abs(height - scorePageSizeInfo.height) < 2 && abs(
            teacherScreenWidth - scorePageSizeInfo.teacherScreenWidth
        ) < 2
    }

}
