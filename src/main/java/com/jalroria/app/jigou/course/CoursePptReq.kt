/*
 * Request for PPT pages by ID; startIndex defaults to 0 and limit to 10.
 */
package com.jalroria.app.jigou.course

data class CoursePptReq(
    //	课件PPTId
    var pptId: Int,
    //	起始页
    var startIndex: Int = 0,
    var limit: Int = 10
)
