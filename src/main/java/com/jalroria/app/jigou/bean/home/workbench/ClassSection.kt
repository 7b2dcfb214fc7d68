/*
 * Carries one class section's counts, times, status, names and link, and passes it between Android
 * components through a hand-written Parcel format. writeToParcel writes all 21 fields in
 * declaration order, and the Parcel constructor reads them back in that same order, casting each
 * value. CREATOR sends unparceling into that constructor.
 */
package com.jalroria.app.jigou.bean.home.workbench

import android.os.Parcel
import android.os.Parcelable

/**
 * Every field is nullable, so callers must handle any missing value.
 */
data class ClassSection(
    val absentStudentNum: Int?,
    val agencyName: String?,
    val classSectionId: Int?,
    val customerId: Int?,
    val classSectionName: String?,
    val className: String?,
    val classSectionStatus: Int?,
    val classSectionTime: String?,
    val customerShotName: String?,
    val classroomName: String?,
    val isAssistant: Boolean?,
    val leaveStudentNum: Int?,
    val realStudentNum: Int?,
    val startTime: Long?,
    val totalStudentNum: Int?,
    val endTime: Long? = null,
    val targetUrl: String? = null,
    val classType: Int? = null,
    val deviceMode: Int? = null,
    val onLineClassStatus: Int? = null,
    val isAllLeave: Boolean? = null,
) : Parcelable {
    // Parcelable by hand (TabWorkbenchFragment passes the lists as parcelable arguments)
    constructor(p: Parcel) : this(p.readValue(null) as Int?, p.readValue(null) as String?, p.readValue(null) as Int?, p.readValue(null) as Int?,
        p.readValue(null) as String?, p.readValue(null) as String?, p.readValue(null) as Int?, p.readValue(null) as String?, p.readValue(null) as String?, p.readValue(null) as String?,
        p.readValue(null) as Boolean?, p.readValue(null) as Int?, p.readValue(null) as Int?, p.readValue(null) as Long?,
        p.readValue(null) as Int?, p.readValue(null) as Long?, p.readValue(null) as String?, p.readValue(null) as Int?,
        p.readValue(null) as Int?, p.readValue(null) as Int?, p.readValue(null) as Boolean?)

    /**
     * The write order here must match the read order in the Parcel constructor exactly. If a field
     * is added to one list but not the other, values shift and a cast fails, for example a String
     * read where an Int? is expected.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags each value with its type, so a null field is read back as null.
        listOf(absentStudentNum, agencyName, classSectionId, customerId, classSectionName, className, classSectionStatus,
            classSectionTime, customerShotName, classroomName, isAssistant, leaveStudentNum, realStudentNum, startTime,
            totalStudentNum, endTime, targetUrl, classType, deviceMode, onLineClassStatus, isAllLeave).forEach { dest.writeValue(it) }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ClassSection> {
            override fun createFromParcel(source: Parcel) = ClassSection(source)
            // Each slot in the returned array starts as null.
            override fun newArray(size: Int) = arrayOfNulls<ClassSection>(size)
        }

        /**
         * A null classSectionStatus never equals this constant.
         */
        const val CLASS_SECTION_STATUS_DONE = 3
    }

}
