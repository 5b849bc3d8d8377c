package androidx.core.content.res

import com.cs.bd.render.gpuimage.ArtGPUImageFilter

/** Sets a 3x3 matrix uniform of the program in use (queued by ArtGPUImageFilter.setUniformMatrix3f). */
class UniformMatrix3fSetter(private val location: Int, private val matrix: FloatArray) : Runnable {
    override fun run() = ArtGPUImageFilter.setUniformMatrix3fValues(location, matrix)
}
