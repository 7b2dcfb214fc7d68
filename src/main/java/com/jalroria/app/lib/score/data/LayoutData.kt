/*
 * Immutable record of page and system layout dimensions, with conversions from the scaling pair to
 * tenths per millimeter and per inch.
 */
package com.jalroria.app.lib.score.data

data class LayoutData(val scalingMillimeters: Double, val scalingTenths: Double,
                      val pageWidth: Double, val pageHeight: Double,
                      val pageLeftMargin: Double, val pageRightMargin: Double,
                      val pageTopMargin: Double, val pageBottomMargin: Double,
                      val systemLeftMargin: Double, val systemRightMargin: Double,
                      val topSystemDistance: Double) {

    fun tenthsPerInch(): Double {
        // Multiplies by 25.4 millimeters per inch; for example, 40 tenths over 7 mm gives about
        // 145.1.
        return(tenthsPerMillimeter()*25.4)
    }

    fun tenthsPerMillimeter(): Double {
        // A zero scalingMillimeters yields Infinity or NaN, because Double division does not
        // throw.
        return(this.scalingTenths / this.scalingMillimeters)
    }
}
