@file:JvmName("VideoLib")

package com.cs.bd.videoPlayer

import android.content.Context
import com.cs.bd.framework.utils.LogUtils

/**
 * The video module's start-up (flow task init_video_lib). [AssistPlayer] plays on Android's own
 * media player, which needs no set-up, so this only records that the module is ready.
 */
fun initVideoLib(context: Context) {
    // Only writes a log line, so calling it again only logs again.
    LogUtils.i("VideoPlayer", "video player ready for ${context.packageName}")
}
