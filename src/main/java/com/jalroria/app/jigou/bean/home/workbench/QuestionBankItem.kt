package com.jalroria.app.jigou.bean.home.workbench

import java.io.Serializable

//题库
data class QuestionBankItem(
    val coverUrl: String,
    val description: String,
    val fontColor: String,
    val id: Int,
    val lastStudyTime: Long,
    val locked: Int,
    val online: Int,
    val price: String,
    val purchaseTime: Long,
    val subTitle: String,
    val targetUrl: String?,
    val title: String
) : Serializable
