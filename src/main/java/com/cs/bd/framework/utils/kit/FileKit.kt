package com.cs.bd.framework.utils.kit

import android.os.Environment
import java.io.File

/**
 * getDCIMFile returns the folder even when it could not be made, because the result of
 * ensureFolder is dropped.
 */
object FileKit {

    /** Makes the folder at [path] with its parents; true when it exists afterwards. */
    fun ensureFolder(path: String): Boolean = File(path).run { isDirectory || mkdirs() }

    /** The shared camera-photo folder (DCIM), made when missing. */
    fun getDCIMFile(): File =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).also { ensureFolder(it.path) }
}
