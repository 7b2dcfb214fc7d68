package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

/**
 * 工作台题库
 */
data class WorkbenchModuleQuestionBank(
    val allQuestionBanks: List<QuestionBankItem>?  // 题库列表
) : Serializable
