package com.cs.bd.framework.utils.kit

import java.io.File

object FileKit {

    /** Makes the folder at [path] with its parents; true when it exists afterwards. */
    fun ensureFolder(path: String): Boolean = File(path).run { isDirectory || mkdirs() }
}
