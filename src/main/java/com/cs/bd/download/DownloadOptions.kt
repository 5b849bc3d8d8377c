/*
 * Derives local storage paths for a downloaded file from its URL: the file itself under
 * LoopArt/download in the app's external Downloads folder, and an unpack folder that is either
 * given or derived from the file name. Each path getter recomputes its value on every read and
 * creates the parent folder as a side effect.
 */
package com.cs.bd.download

import android.os.Environment
import android.text.TextUtils
import com.cs.bd.framework.ext.GlobalApp
import com.cs.bd.framework.utils.kit.FileKit
import java.io.File

class DownloadOptions constructor(
    val url: String,
    unzipPath: String = "",
    val fileSuffix: String = ""
) {

    /**
     * The URL's last segment is followed by fileSuffix, so url ".../pack.zip" with suffix ".tmp"
     * gives ".../LoopArt/download/pack.zip.tmp".
     */
    val filePath: String
        get() = File(
            GlobalApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            "LoopArt${File.separator}download${File.separator}$fileFullName$fileSuffix"
        ).absolutePath.apply { File(this).parent?.let { FileKit.ensureFolder(it) } }

    /**
     * Cuts at the last dot, so "pack.v2.zip" gives "pack.v2"; a name without a dot is returned
     * whole.
     */
    val fileName: String
        get() = fileFullName.run { if (contains(".")) substring(0, lastIndexOf(".")) else this }

    val fileFullName: String
        get() = url.run {
            if (contains(File.separator)) {
                // A URL ending in the separator yields an empty name; a URL without one maps to
                // "file_" plus its hash code, which may be negative.
                substring(lastIndexOf(File.separator) + 1, this@DownloadOptions.url.length)
            } else {
                "file_" + this@DownloadOptions.url.hashCode()
            }
        }

    var unzipPath: String = unzipPath
        get() {
            return when {
                // An empty path falls back to LoopArt/resource/<fileName>, so "pack.zip" unpacks
                // into ".../resource/pack".
                TextUtils.isEmpty(field) ->
                    File(
                        GlobalApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "LoopArt${File.separator}resource${File.separator}$fileName"
                    ).absolutePath

                // A path whose last segment is dotted is cut at its last dot, so an archive path
                // such as "a/b.zip" unpacks into "a/b"; dots in parent folders stay.
                File(field).name.contains(".") -> field.substring(0, field.lastIndexOf("."))
                else -> field
            }.apply {
                File(this).parent?.let {
                    FileKit.ensureFolder(it)
                }
            }
        }
}
