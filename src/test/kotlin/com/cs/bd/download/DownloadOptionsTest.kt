package com.cs.bd.download

import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadOptionsTest {

    /**
     * Downloads go under LoopArt in the app's external Downloads directory.
     */
    private val root = File(
        RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "LoopArt"
    )

    @Test
    fun dottedUrlWithEmptyUnzipPath() {
        val options = DownloadOptions("http://127.0.0.1/res/v2/filter.pack.zip", fileSuffix = ".tmp")
        // Only the last extension is dropped: filter.pack.zip becomes filter.pack.
        assertEquals("filter.pack.zip", options.fileFullName)
        assertEquals("filter.pack", options.fileName)
        // The suffix is added only to the download path.
        assertEquals(File(root, "download/filter.pack.zip.tmp").absolutePath, options.filePath)
        // An empty unzip path defaults to resource/<fileName>.
        assertEquals(File(root, "resource/filter.pack").absolutePath, options.unzipPath)
        // Building the options creates both directories.
        assertTrue(File(root, "download").isDirectory && File(root, "resource").isDirectory)
    }

    @Test
    fun urlWithoutDotAndDottedUnzipPath() {
        val target = File(RuntimeEnvironment.getApplication().filesDir, "models/face.zip")
        val options = DownloadOptions("http://127.0.0.1/res/model", target.path)
        assertEquals("model", options.fileFullName)
        assertEquals("model", options.fileName)
        assertEquals(File(root, "download/model").absolutePath, options.filePath)
        // A given unzip path loses its .zip ending, and its parent directory is created.
        assertEquals(target.path.removeSuffix(".zip"), options.unzipPath)
        assertTrue(target.parentFile!!.isDirectory)

        // Input with no "/" gets "file_" plus the string's hashCode.
        assertEquals("file_" + "model".hashCode(), DownloadOptions("model").fileName)

        val undotted = File(RuntimeEnvironment.getApplication().filesDir, "com.cs.bd.paipaixiu/models/face").path
        // Dots in directory names do not count as an extension, so a path with none is kept as is.
        assertEquals(undotted, DownloadOptions("http://127.0.0.1/res/model", undotted).unzipPath)
    }
}
