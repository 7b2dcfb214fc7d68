/*
 * Serializable record pairing practice, user and teacher ids with nullable audio comments.
 */
package com.jalroria.app.jigou.bean.aip.comment

import java.io.Serializable

data class AIPracticeComment(
    val practiceV2Id: Int?,
    val userId: Int?,
    val teacherId: Int?,
    val audioComments: List<OSSVoice>?
):Serializable
