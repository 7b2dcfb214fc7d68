package com.jalroria.app.common.photo

/**
 * Video compression levels a page asks for (code) and the video bitrate of each, in kbit/s.
 */
enum class VideoCompressEnum(val code: Int, val bitrate: Int) {
    No(0, 0),
    High(1, 2500),
    Middle(2, 1500),
    Low(3, 800)
}
