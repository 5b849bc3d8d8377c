package com.cs.bd.render.opengl

import android.content.Context

/**
 * Reads the whole resource as UTF-8 text and closes the stream even when reading fails.
 */
object ShaderUtil {
    /** The text of a raw resource (a shader source). */
    fun readTextFileFromResource(context: Context, resourceId: Int): String =
        context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
}
