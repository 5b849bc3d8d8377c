package com.cs.bd.render.gpuimage

/** Sets a float uniform of the program in use (queued with ArtGPUImageFilter.runOnDraw). */
class FloatUniformTask(private val location: Int, private val value: Float) : Runnable {
    override fun run() = ArtGPUImageFilter.setFloatUniform(value, location)
}
