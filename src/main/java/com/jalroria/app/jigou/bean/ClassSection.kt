package com.jalroria.app.jigou.bean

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

) {
    companion object {
        /**
         * A null classSectionStatus never equals this constant.
         */
        const val CLASS_SECTION_STATUS_DONE = 3
    }

}
