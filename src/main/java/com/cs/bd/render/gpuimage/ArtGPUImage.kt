package com.cs.bd.render.gpuimage

/**
 * Types shared by the GPUImage-style renderer and filters.
 */
class ArtGPUImage {

    /** How a picture fills an output of another shape. */
    enum class ScaleType { CENTER_INSIDE, CENTER_CROP }

    /** Told when a renderer has taken a new filter into use. */
    interface IUpdateFilterListener {
        fun onFilterUpdated(filter: ArtGPUImageFilter)
    }
}
