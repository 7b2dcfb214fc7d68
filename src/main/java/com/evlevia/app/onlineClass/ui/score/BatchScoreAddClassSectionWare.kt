/*
 * Carries a book id and a class section id, plus optional score ids and a student id, both
 * defaulting to null.
 */
package com.evlevia.app.onlineClass.ui.score

data class BatchScoreAddClassSectionWare(
    val bookId: Int,            // 书籍Id
    val classSectionId: Int,    // 课时Id
    val scoreIds: List<Int>? = null,    // 批量添加时使用
    val studentId: Int? = null,
)
