package com.cs.bd.framework.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

/** Tells the media store about saved files, so albums show them. */
object UriUtil {

    interface IGetUriListener {
        fun onGetUri(uri: Uri?)
    }

    fun notifyAlbumRefresh(context: Context, path: String) {
        fetchUri(path, context, object : IGetUriListener {
            override fun onGetUri(uri: Uri?) {
                // Only logs the result.
                LogUtils.d("UriUtil", "media scanned: $path -> $uri")
            }
        })
    }

    /** Scans the file at [path] into the media store; [listener] gets its content uri. */
    @JvmStatic
    fun fetchUri(path: String, context: Context, listener: IGetUriListener) {
        // Uses the application context so no activity is held; uri is null if the scan fails.
        MediaScannerConnection.scanFile(context.applicationContext, arrayOf(path), null) { _, uri -> listener.onGetUri(uri) }
    }
}
