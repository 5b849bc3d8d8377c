package com.cs.bd.render.gpuimage.util

object TextureRotationUtil {
    /** Texture corners for ArtGPUImageRenderer.CUBE that show a bitmap upright. */
    val TEXTURE_NO_ROTATION = floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f)
}
