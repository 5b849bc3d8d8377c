package com.cs.bd.framework.utils.kit

import android.content.Context
import java.io.IOException
import java.io.InputStream

/**
 * A frame sequence in an asset folder: the files of [dir] in name order, read by index.
 */
class AssetsHelper private constructor(private val context: Context, private val dir: String, private val names: List<String>) {

    /** The stream of frame [index], or null past the last frame. */
    fun read(index: Int): InputStream? {
        val name = names.getOrNull(index) ?: return null
        // The caller closes the stream; open throws IOException for an unreadable entry.
        return context.assets.open("$dir/$name")
    }

    companion object {
        /** The helper of the asset folder [dir], or null when it holds no file. */
        fun createAssetsHelper(context: Context, dir: String): AssetsHelper? {
            val names = try {
                // String order, so frame names need zero padding: "frame10" sorts before "frame2".
                context.assets.list(dir)?.sorted()
            } catch (e: IOException) {
                null
            }
            // A missing folder, an empty one or a listing error all give null.
            return if (names.isNullOrEmpty()) null else AssetsHelper(context, dir, names)
        }
    }
}
