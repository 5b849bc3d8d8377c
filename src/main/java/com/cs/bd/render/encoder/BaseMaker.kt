package com.cs.bd.render.encoder

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.cs.bd.render.gpuimage.ArtGPUImageFilterGroup
import com.cs.bd.render.gpuimage.ArtGPUImageRenderer
import com.cs.bd.render.gpuimage.util.TextureRotationUtil
import com.cs.bd.render.opengl.FBOHelper
import com.cs.bd.render.opengl.ShaderHelper
import com.cs.bd.render.opengl.TextureHelper
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Draws [mFilterGroup] into a video encoder's input surface on a GL context of its own (made
 * current on the thread that calls [prepareEncoder]). Frames come at [FRAME_RATE] a second; a
 * maker with a decoder's external texture ([mSurfaceTextureID]) draws it under the filters.
 */
abstract class BaseMaker(
    dstPath: String,
    dstWidth: Int,
    dstHeight: Int,
    var mFilterGroup: ArtGPUImageFilterGroup,
    var mAlpha: Float,
    callBack: IMakeVideoCallBack,
) : SurfaceEncoder(dstPath, dstWidth, dstHeight) {
    var mCallBack: IMakeVideoCallBack? = callBack
    var mSurfaceTextureID = 0
    var mMaxTextureSize = 0
    private var mEglCore: EglCore? = null
    private var mInputSurface: InputSurface? = null
    private val mCubeBuffer = floatBuffer(ArtGPUImageRenderer.CUBE)
    private val mTextureBuffer = floatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION)
    private var mExternalProgram = 0
    private var mExternalFrameBuffer = 0
    private var mExternalCopyTexture = 0

    /** Makes room for the destination file. */
    fun init() {
        mDstFile.parentFile?.mkdirs()
        mDstFile.delete()
    }

    /** Starts the encoder and makes its surface current here; false when it cannot be set up. */
    @Throws(IOException::class)
    fun prepareEncoder(hevc: Boolean, bitRate: Int): Boolean {
        return startEncoder(hevc, bitRate) { surface ->
            val eglCore = EglCore(null, true)
            mEglCore = eglCore
            mInputSurface = InputSurface(eglCore, surface).also { it.makeCurrent() }
        }
    }

    fun releaseEncoder() {
        stopEncoder()
        mInputSurface?.release()
        mInputSurface = null
        mEglCore?.release()
        mEglCore = null
    }

    /** When frame [frameIndex] shows, in ns from the start. */
    fun computePresentationTimeNs(frameIndex: Int): Long = frameIndex * 1_000_000_000L / FRAME_RATE

    /** Draws the frame at [timeMs] into the encoder's surface. */
    fun onDrawFrame(timeMs: Long) {
        GLES20.glViewport(0, 0, mDstWidth, mDstHeight)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        val texture = if (mSurfaceTextureID > 0) copyExternalTexture() else -1
        mFilterGroup.draw(texture, mCubeBuffer, mTextureBuffer, timeMs)
    }

    /** Hands the drawn frame to the encoder, stamped [presentationTimeNs]. */
    fun submitFrame(presentationTimeNs: Long) {
        mInputSurface?.submit(presentationTimeNs)
    }

    /** A texture a decoder can render into (through a SurfaceTexture). */
    fun createTextureID(): Int = TextureHelper.newTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES)

    fun initMaxTextureSize() {
        val size = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, size, 0)
        mMaxTextureSize = size[0]
    }

    /** The filters sample 2D textures: the decoder's external texture is copied into one first. */
    private fun copyExternalTexture(): Int {
        if (mExternalProgram == 0) {
            mExternalProgram = ShaderHelper.buildProgram(EXTERNAL_VERTEX_SHADER, EXTERNAL_FRAGMENT_SHADER)
            mExternalFrameBuffer = FBOHelper.createFBO()
            mExternalCopyTexture = TextureHelper.createTexture(mDstWidth, mDstHeight)
        }
        FBOHelper.bindFrameBufferInfo(mExternalFrameBuffer, mExternalCopyTexture)
        GLES20.glUseProgram(mExternalProgram)
        val position = GLES20.glGetAttribLocation(mExternalProgram, "position")
        val coordinate = GLES20.glGetAttribLocation(mExternalProgram, "inputTextureCoordinate")
        mCubeBuffer.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, mCubeBuffer)
        GLES20.glEnableVertexAttribArray(position)
        mTextureBuffer.position(0)
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureBuffer)
        GLES20.glEnableVertexAttribArray(coordinate)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSurfaceTextureID)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(mExternalProgram, "inputImageTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        FBOHelper.unbindFrameBufferInfo()
        return mExternalCopyTexture
    }

    abstract fun onSurfaceCreated()

    abstract fun onSurfaceSizeChanged()

    interface IMakeVideoCallBack {
        fun showProgress(progress: Float, duration: Long)

        fun onError()

        fun onSuccess(file: File)
    }

    private companion object {
        const val EXTERNAL_VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}"
        const val EXTERNAL_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}"

        fun floatBuffer(values: FloatArray): FloatBuffer = ByteBuffer.allocateDirect(values.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(values).also { it.position(0) }
    }
}
