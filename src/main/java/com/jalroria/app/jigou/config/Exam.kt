/*
 * Holds two nullable month offsets, for answer sheets and wrong questions.
 */
package com.jalroria.app.jigou.config

data class Exam(val answerSheetOffsetMonth: Int?, val wrongQuestionOffsetMonth: Int?)
