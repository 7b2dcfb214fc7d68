/*
 * Carries one recording's details and scoring output as a single Serializable value.
 */
package com.jalroria.app.music.sing

import java.io.Serializable

/**
 * errorData starts as an empty list rather than null, and scoreType defaults to 0.
 */
data class AiResultBean(var errorData : ArrayList<Map<String,Any>> = ArrayList<Map<String,Any>>(),
                        var recordTime : String?= null,
                        var recordFile : String?= null,
                        var calculateItem: Map<String, Any>?= null,
                        var scoreType : Int = 0) : Serializable
