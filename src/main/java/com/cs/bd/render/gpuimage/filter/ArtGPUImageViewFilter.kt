/*
 * Draws a list of GLImageView quads, each with its own bitmap texture, in an orthographic space
 * whose shorter axis spans -1..1 and whose longer axis is stretched by the aspect ratio.
 * onOutputSizeChanged builds that projection, converts each view's pixel rectangle to GL units and
 * uploads its bitmap as a texture. Each frame, draw walks the views, asks isDrawTime whether each
 * one is visible at the given time, and draws the visible ones as four-vertex triangle strips with
 * premultiplied-alpha blending. In this class, views added by addGLImageView get their GL geometry
 * and texture only on the next output size change.
 */
package com.cs.bd.render.gpuimage.filter

import android.opengl.GLES20
import android.opengl.Matrix
import com.cs.bd.render.gpuimage.ArtGPUImageFilter
import com.cs.bd.render.gpuimage.GLImageView
import com.cs.bd.render.gpuimage.util.OpenGlUtils
import com.cs.bd.render.gpuimage.util.TextureRotationUtil
import app.text.input.InputFieldHelpers
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

open class ArtGPUImageViewFilter : ArtGPUImageFilter {
    companion object {
        private const val TAG = "ArtGPUImageViewFilter"
        const val VERTEX_SHADER = """attribute vec4 position;
uniform mat4 u_Matrix;
attribute vec4 inputTextureCoordinate;
varying vec2 textureCoordinate;
 
void main()
{
    gl_Position = u_Matrix * position;
    textureCoordinate = inputTextureCoordinate.xy;
}"""
        /**
         * A fragment gets a colour only when its window position, divided by outputWidth and
         * outputHeight, lies strictly inside drawRect, read as (minX, maxX, minY, maxY) in 0..1
         * units.
         */
        const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform mediump vec4 drawRect;
uniform float outputWidth;
uniform float outputHeight;
float isInDrawRect() {   if (gl_FragCoord.x / outputWidth > drawRect.x   && gl_FragCoord.x / outputWidth < drawRect.y   && gl_FragCoord.y / outputHeight > drawRect.z   && gl_FragCoord.y / outputHeight < drawRect.w) {return 1.0;}return 0.0;}

void main()
{
if (isInDrawRect() == 1.0) {  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);}
}"""
    }

    /**
     * Starts as identity and is replaced by an orthographic matrix in onOutputSizeChanged;
     * drawImage(time) uploads it to u_Matrix every frame.
     */
    var mProjectionMatrix: FloatArray
    var mGLImageViews = ArrayList<GLImageView>()

    var mGLMatrix = 0
    var mPosBuffer: FloatBuffer? = null
    var mTextureCoordinateBuffer: FloatBuffer? = null

    var mAspectRatioX = 0f
    var mAspectRatioY = 0f

    /**
     * Shorter side of the output in pixels, used as the unit for view sizes in updateRect.
     */
    private var mStandardSize = 0
    private var mRunningTime = 0L

    init {
        mProjectionMatrix =
            floatArrayOf(
                1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f
            )
    }

    constructor() : this(VERTEX_SHADER, FRAGMENT_SHADER)

    constructor(vertexShader: String, fragmentShader: String) : super(vertexShader, fragmentShader)

    private val VERTEX_COUNT = 4

    override fun onInit() {
        super.onInit()
        mGLMatrix = GLES20.glGetUniformLocation(mGLProgId, "u_Matrix")
        // Each buffer is 32 bytes, which is 8 floats: two coordinates for each of the four strip
        // vertices.
        mPosBuffer =
            ByteBuffer.allocateDirect(VERTEX_COUNT * 2 * 4).order(
                ByteOrder.nativeOrder()
            ).asFloatBuffer()
        mTextureCoordinateBuffer =
            ByteBuffer.allocateDirect(VERTEX_COUNT * 2 * 4).order(
                ByteOrder.nativeOrder()
            ).asFloatBuffer()
        mTextureCoordinateBuffer?.put(TextureRotationUtil.TEXTURE_NO_ROTATION)?.position(0)
    }

    override fun onOutputSizeChanged(width: Int, height: Int) {
        mIsCoordFlip = true
        super.onOutputSizeChanged(width, height)
        GLES20.glViewport(0, 0, width, height)
        // For example, 1920x1080 gives mStandardSize 1080, mAspectRatioX about 1.778 and
        // mAspectRatioY 1, so the ortho box spans about -1.778..1.778 by -1..1. A zero width or
        // height gives an infinite or NaN ratio.
        if (width > height) {
            mStandardSize = height
            mAspectRatioX = width.toFloat() / height
            mAspectRatioY = 1f
        } else {
            mStandardSize = width
            mAspectRatioX = 1f
            mAspectRatioY = height.toFloat() / width
        }
        Matrix.orthoM(mProjectionMatrix, 0, -mAspectRatioX, mAspectRatioX, -mAspectRatioY, mAspectRatioY, -1f, 1f)
        // Every stored view gets its GL rectangle and a freshly loaded texture, so this must run
        // on the thread that owns the GL context.
        for (i in 0 until mGLImageViews.size) {
            val view = mGLImageViews[i]
            updateRect(view)
            initImage(view)
        }
    }

    open fun updateRect(view: GLImageView) {
        view.mXGL = getGLX(view.mX)
        view.mYGL = getGLY(view.mY)
        // Half the shorter side maps to 1.0; with mStandardSize 1080, a 540-pixel-wide view gives
        // mWidthGL 1.0.
        view.mWidthGL = view.mWidth / (mStandardSize / 2f)
        view.mHeightGL = view.mHeight / (mStandardSize / 2f)
        view.resetMatrix()
        Matrix.scaleM(view.mPositionMatrix, 0, view.mWidthGL, view.mHeightGL, 1f)
        view.initialize(mOutputWidth, mOutputHeight, mAspectRatioX, mAspectRatioY)
    }
    open fun initImage(view: GLImageView) {
        initTextureId(view)
        updateImagePosition(view, view.mX, view.mY, view.mWidth, view.mHeight)
    }

    open fun initTextureId(view: GLImageView) {
        // An existing texture is deleted before reloading, so repeated size changes do not pile up
        // textures. An id of 0 is neither deleted nor cleared.
        if (view.mTextureId != OpenGlUtils.NO_TEXTURE && view.mTextureId != 0) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glDeleteTextures(1, intArrayOf(view.mTextureId), 0)
            view.mTextureId = OpenGlUtils.NO_TEXTURE
        }
        // With no bitmap the id stays NO_TEXTURE, or 0 if it was 0, and drawImage(view) skips
        // binding.
        view.mBitmap?.let { bitmap ->
            OpenGlUtils.loadTexture(
                bitmap,
                OpenGlUtils.NO_TEXTURE,
                false
            )
        }?.let {
            view.mTextureId = it
        }
    }

    override fun isDrawBg(): Boolean {
        return true
    }


    override fun draw(textureId: Int, vertexBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, time: Long) {
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();
        // Pending tasks still run before this check. Geometry and textures come from each view,
        // not from the buffers or texture passed in.
        if (!mIsInitialized) {
            return;
        }
        drawImage(time)
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
    }

    open fun drawImage(time: Long) {
        GLES20.glUniformMatrix4fv(mGLMatrix, 1, false, mProjectionMatrix, 0)
        GLES20.glEnable(GLES20.GL_BLEND)
        // GL_ONE for the source treats the texture colours as already multiplied by alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        var i = 0
        // The count is read once, so views added while the loop runs wait until the next frame.
        val size = mGLImageViews.size
        while (i < size) {
            val view = mGLImageViews[i]
            if (isDrawTime(view, time)) {
                drawImage(view)
            } else {
                doIfNotDrawTime(view, i, time)
            }
            i++
        }
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    open fun doIfNotDrawTime(view: GLImageView?, index: Int, time: Long) {
    }

    open fun drawImage(view: GLImageView) {
        // Fills mTextureCoordinateBuffer from the view's mTexturePosition. That leaves its
        // position at the end, which is why it is reset to 0 before being passed to GL.
        updateImagePosition(view)
        mPosBuffer?.clear()
        mPosBuffer?.put(view.mPosition)?.position(0)
        mPosBuffer?.position(0)
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, mPosBuffer)
        GLES20.glEnableVertexAttribArray(mGLAttribPosition)

        mTextureCoordinateBuffer?.position(0)
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, mTextureCoordinateBuffer)
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate)

        // Hook for subclasses to set extra uniforms once the attributes are bound and before the
        // texture is bound.
        preDrawImage(view)

        if (view.mTextureId != OpenGlUtils.NO_TEXTURE) {
            // Unit 3 is used, and the sampler uniform is set to the same index.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,view.mTextureId)
            GLES20.glUniform1i(mGLUniformTexture, 3)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COUNT)
    }

    open fun preDrawImage(view: GLImageView?) {
    }

    open fun postDrawImage(view: GLImageView, time: Long) {
    }

    fun addGLImageView(glImageViewList: List<GLImageView>?) {
        // Null or empty lists are ignored. Duplicates are kept and would be drawn twice.
        if (glImageViewList != null && !glImageViewList.isEmpty()) {
            mGLImageViews.addAll(glImageViewList)
        }
    }

    open fun isDrawTime(view: GLImageView, time: Long): Boolean {
        val startTimes = view.mStartTimes
        // Without mStartTimes, a start and end of 0 both mean the view is drawn at every time.
        val alwaysDrawn =
            if (startTimes == null) view.mStartTime == 0L && view.mEndTime == 0L else false

        return if (!alwaysDrawn) {
            if (startTimes == null) {
                // Inclusive range: a view with start 1000 and end 2000 is drawn at both 1000 and
                // 2000.
                time in view.mStartTime..view.mEndTime
            } else {
                // Position of the timestamp within the current loop of the total duration
                val timeInLoop = time - view.mTotalDuration * (time / view.mTotalDuration).toInt()
                for (i in startTimes.indices) {
                    // A missing end time counts as 0L, so that interval matches only when
                    // timeInLoop is 0 or less.
                    if (timeInLoop >= startTimes[i] && timeInLoop <= (view.mEndTimes?.get(i) ?: 0L)) {
                        return true
                    }
                }
                return false
            }
        } else true
    }

    open fun updateImagePosition(view: GLImageView) {
        mTextureCoordinateBuffer?.clear()
        mTextureCoordinateBuffer?.put(view.mTexturePosition)
    }

    open fun updateImagePosition(view: GLImageView, x: Float, y: Float, width: Float, height: Float) {
        val left = getGLX(x)
        val top = getGLY(y)
        // Widths use the output width and the aspect ratio. At 1920x1080, x 0 gives left at about
        // -1.778, and a width of 960 gives right at 0.
        val right = left + width / (mOutputWidth / 2.0f) * mAspectRatioX
        val bottom = top - height / (mOutputHeight / 2.0f) * mAspectRatioY
        // Vertex order is bottom-left, bottom-right, top-left, top-right, which is the order
        // GL_TRIANGLE_STRIP needs to cover the rectangle with two triangles.
        view.mPosition = (floatArrayOf(left, bottom, right, bottom, left, top, right, top))
    }

    private fun getGLX(x: Float): Float {
        // Maps pixel 0 to -mAspectRatioX, the centre to 0 and mOutputWidth to +mAspectRatioX.
        return (x - mOutputWidth / 2) * 1f / (mOutputWidth / 2) * mAspectRatioX
    }

    private fun getGLY(y: Float): Float {
        // Divides the helper's result by the output height and scales it by mAspectRatioY, so the
        // value lands in the same vertical units as the ortho box.
        return InputFieldHelpers.scaleDifference(y, 2f, mOutputHeight.toFloat(), 1.0f) / mOutputHeight * mAspectRatioY
    }

    override fun isNeedFixFlip(): Boolean {
        return true
    }
}
