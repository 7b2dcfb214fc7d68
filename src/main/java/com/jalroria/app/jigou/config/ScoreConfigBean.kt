/*
 * Holds score-practice settings: AI model download link and checksum, instrument files, tutorial
 * videos, countdown, tempo and counters, with defaults for the optional numbers.
 */
package com.jalroria.app.jigou.config

data class ScoreConfigBean(
    val aiModelDownloadUrl:String,
    val aiModelMD5:String,
    val isPublic: Int=1,
    //教程视频链接
    val aiTutorialVideoUrl:String?,
    val instrumentFiles:ArrayList<ScoreInstrumentBean>?,
    val aiTutorialVideoes: ArrayList<AiTutorialVideoBean>?,
    val scoreCountdown:Int = 3,
    val singBpm:Int = 45,
    val needAddPracticeAudio:Boolean = false,
    val aiUnsupportTimes:Int = 0,
    val report_repeat: Int = 1,
    val ai_keyboard_time: Int = 2
)
