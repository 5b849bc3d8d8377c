/*
 * Base class for GPU image filters: it holds one shader program, draws a textured quad with it,
 * and queues uniform changes until draw time. init() runs first on the GL thread, compiling the
 * shaders and looking up attribute and uniform locations; onOutputSizeChanged and per-frame draw
 * calls follow. Each draw checks the timestamp against the time clips, queues the current draw
 * rect, and then onDraw binds the program, runs the queued setter tasks in order and issues the
 * draw. Subclasses hook in through onInit, onInitialized, onDrawArraysPre and onDestroy.
 */
package com.cs.bd.render.gpuimage

import android.content.Context
import android.graphics.PointF
import android.opengl.GLES20
import android.util.Pair

import androidx.core.content.res.UniformMatrix3fSetter

import com.cs.bd.render.gpuimage.util.OpenGlUtils

import java.io.InputStream
import java.nio.FloatBuffer
import java.util.LinkedList
import java.util.Scanner

/**
 * 自定义过滤器通用父类，用户可继承实现自定义效果
 *
 * - vertexShader, fragmentShader: 构造参数可传入自定义 Shader
 * - onInit/onDraw: 重写实现自定义
 *
 */
open class ArtGPUImageFilter(
    vertexShader: String = NO_FILTER_VERTEX_SHADER,
    fragmentShader: String = NO_FILTER_FRAGMENT_SHADER
) {

    /**
     * Holds 0 until onInit loads the program; every location below is looked up from this id.
     */
    var mGLProgId: Int = 0

    var mGLUniformTexture: Int = 0

    var mGLAttribPosition: Int = 0

    var mGLAttribTextureCoordinate: Int = 0

    var mOutputWidth: Int = 0

    var mOutputHeight: Int = 0

    /**
     * Pending uniform writes, filled by runOnDraw from any thread and emptied in onDraw on the GL
     * thread; every access locks on the list itself.
     */
    private var mRunOnDraw: LinkedList<Runnable> = LinkedList()

    var mIsInitialized: Boolean = false

    var mNeedShow: Boolean = true

    /**
     * Inclusive [first, second] timestamp ranges in which the filter draws; an empty list means it
     * draws at every timestamp.
     */
    var mTimeClips: ArrayList<Pair<Long, Long>> = ArrayList()

    private var mVertexShader: String

    private var mFragmentShader: String

    var mIntensity = 0f

    /**
     * When true, the draw rect's last two components are mirrored as 1 minus each other, and
     * isCoordFlip is sent as 1f.
     */
    var mIsCoordFlip = false

    private val mGLDrawRect = GLDrawRect()

    var mDrawRectLocation = 0

    /**
     * The flag is cleared before the program is deleted, so a later onDraw stops after running
     * queued tasks instead of drawing with the deleted id.
     */
    open fun destroy() {
        mIsInitialized = false
        GLES20.glDeleteProgram(mGLProgId)
        onDestroy()
    }

    open fun onDestroy() {}

    /**
     * onInit must finish before the flag is set, so that onInitialized sees valid locations and
     * can queue uniforms safely.
     */
    open fun init() {
        onInit()
        mIsInitialized = true
        onInitialized()
    }

    open fun onInit() {
        // Any location not present in the shaders comes back as -1, and GL ignores uniform writes
        // to -1; the default shaders declare no drawRect.
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader)
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position")
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture")
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate")
        mDrawRectLocation = GLES20.glGetUniformLocation(mGLProgId, "drawRect")
        mIsInitialized = true
    }

    open fun onInitialized() {}

    /**
     * Two-texture entry point; the base class ignores textureId1 and draws only textureId2.
     */
    open fun draw(textureId1: Int, textureId2: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, timeUs: Long) {
        draw(textureId2, cubeBuffer, textureBuffer, timeUs)
    }

    open fun isDrawBg() = false

    open fun draw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, timeUs: Long) {
        if (!isDrawTime(timeUs)) return
        updateDrawRect(timeUs)
        onDraw(textureId, cubeBuffer, textureBuffer)
    }

    /**
     * The bounds are inclusive. For example, with one clip (0, 1000), 1000 returns true and 1001
     * returns false unless another clip covers it.
     */
    open fun isDrawTime(timeUs: Long): Boolean {
        for (pair in mTimeClips) {
            if (timeUs <= pair.second && timeUs >= pair.first) {
                return true
            }
        }
        return mTimeClips.isEmpty()
    }

    /**
     * The rect is only queued here and reaches the shader in the onDraw that follows. With a flip,
     * rect[2]=0.2 and rect[3]=0.7 are sent as z=0.3 and w=0.8.
     */
    open fun updateDrawRect(timestamp: Long) {
        mGLDrawRect.getTransformation(timestamp, null)
        val rect = mGLDrawRect.mCurrentRect
        setFloatVec4(
            mDrawRectLocation,
            rect[0],
            rect[1],
            if (mIsCoordFlip) 1 - rect[3] else rect[2],
            if (mIsCoordFlip) 1 - rect[2] else rect[3])
    }

    /**
     * The locations are looked up right away, so this must run on the GL thread after init; the
     * values themselves are queued and written at the next onDraw.
     */
    open fun onOutputSizeChanged(width: Int, height: Int) {
        mOutputWidth = width
        mOutputHeight = height
        setFloat(GLES20.glGetUniformLocation(mGLProgId, "outputWidth"), mOutputWidth.toFloat())
        setFloat(GLES20.glGetUniformLocation(mGLProgId, "outputHeight"), mOutputHeight.toFloat())
        setFloat(GLES20.glGetUniformLocation(mGLProgId, "isCoordFlip"), if (mIsCoordFlip) 1f else 0f)
        val rect = mGLDrawRect.mCurrentRect
        setFloatVec4(mDrawRectLocation,
            rect[0],
            rect[1],
            if (mIsCoordFlip) 1 - rect[3] else rect[2],
            if (mIsCoordFlip) 1 - rect[2] else rect[3])
    }

    open fun onDraw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?) {
        // The program has to be current before the queued tasks run, because glUniform writes go
        // to the program in use.
        GLES20.glUseProgram(mGLProgId)
        // The queue is drained even when the filter is not initialized, so the tasks are never
        // replayed later.
        runPendingOnDrawTasks()
        if (!mIsInitialized) {
            return
        }

        cubeBuffer?.position(0)
        // Each vertex has two floats, tightly packed; a null buffer is passed on to GL as given.
        GLES20.glVertexAttribPointer(
            mGLAttribPosition,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            cubeBuffer
        )
        GLES20.glEnableVertexAttribArray(mGLAttribPosition)
        textureBuffer?.position(0)
        GLES20.glVertexAttribPointer(
            mGLAttribTextureCoordinate,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureBuffer
        )
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate)
        // -1 means no texture: the sampler keeps whatever unit 0 already holds.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
            GLES20.glUniform1i(mGLUniformTexture, 0)
        }

        onDrawArraysPre()

        // The four vertices form one quad as a triangle strip, so the cube and texture buffers
        // need at least four 2-float entries each.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Attributes and the texture are unbound after the draw, so the next filter in a chain
        // starts from a clean state.
        GLES20.glDisableVertexAttribArray(mGLAttribPosition)
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    open fun onDrawArraysPre() {}

    open fun runPendingOnDrawTasks() {
        // Holding the lock while tasks run blocks other threads' runOnDraw calls until the whole
        // queue is empty.
        synchronized(mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run()
            }
        }
    }

    open fun isNeedFixFlip() = false

    open fun setInteger(location: Int, intValue: Int) {
        runOnDraw { GLES20.glUniform1i(location, intValue) }
    }

    open fun setFloat(location: Int, floatValue: Float) {
        runOnDraw(FloatUniformTask(location, floatValue))
    }

    open fun setFloatVec2(location: Int, arrayValue: FloatArray) {
        runOnDraw { GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue)) }
    }

    open fun setFloatVec3(location: Int, arrayValue: FloatArray) {
        runOnDraw { GLES20.glUniform3fv(location, 1, FloatBuffer.wrap(arrayValue)) }
    }

    open fun setFloatVec4(location: Int, x: Float, y: Float, z: Float, w: Float) {
        runOnDraw { GLES20.glUniform4f(location, x, y, z, w) }
    }

    open fun setFloatVec4(location: Int, arrayValue: FloatArray) {
        runOnDraw { GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue)) }
    }

    open fun setFloatArray(location: Int, arrayValue: FloatArray) {
        // The count passed to GL is arrayValue.size, one float per element, matching a float array
        // uniform of that length.
        runOnDraw { GLES20.glUniform1fv(location, arrayValue.size, FloatBuffer.wrap(arrayValue)) }
    }

    open fun setPoint(location: Int, point: PointF) {
        runOnDraw {
            val vec2 = FloatArray(2)
            vec2[0] = point.x
            vec2[1] = point.y
            GLES20.glUniform2fv(location, 1, vec2, 0)
        }
    }

    open fun setUniformMatrix3f(location: Int, matrix: FloatArray) {
        runOnDraw(UniformMatrix3fSetter(location, matrix))
    }

    open fun setUniformMatrix4f(location: Int, matrix: FloatArray) {
        runOnDraw { GLES20.glUniformMatrix4fv(location, 1, false, matrix, 0) }
    }

    /**
     * Setters only queue work here; GL calls happen on the GL thread at the next onDraw, in the
     * order queued. The lock guards adds made from other threads against the GL thread's drain.
     */
    open fun runOnDraw(runnable: Runnable) {
        synchronized(mRunOnDraw) {
            mRunOnDraw.addLast(runnable)
        }
    }

    open fun addTimeClip(pair: Pair<Long, Long>) {
        mTimeClips.add(pair)
    }

    open fun addTimeClip(from: Long, to: Long) {
        mTimeClips.add(Pair<Long, Long>(from, to))
    }

    open fun setTimeClips(timeClips: List<Pair<Long, Long>>) {
        // Appends to the existing clips rather than replacing them.
        mTimeClips.addAll(timeClips)
    }

    open fun getTimeClips(): List<Pair<Long, Long>> {
        // Returns the live list, so changes to it change what isDrawTime accepts.
        return mTimeClips
    }

    open fun setIntensity(intensity: Float) {
        mIntensity = intensity
    }

    open fun beforeBindTexture() {

    }

    /**
     * Any failure, including a null path, is logged and yields an empty string rather than an
     * exception.
     */
    open fun loadShader(
        filepathWithoutPrefixAndType: String?, context: Context): String {
        return try {
            val stream: InputStream = context.assets.open(filepathWithoutPrefixAndType!!)
            val fragmentShader = convertStreamToString(stream)
            stream.close()
            fragmentShader
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    open fun convertStreamToString(stream: InputStream?): String {
        // The \A delimiter matches only the start of the input, so next() returns the whole stream
        // as one token; an empty stream gives "".
        val scanner: Scanner = Scanner(stream).useDelimiter("\\A")
        return if (scanner.hasNext()) scanner.next() else ""
    }

    companion object {

        /**
         * Pass-through vertex shader; its attribute names are the ones onInit looks up.
         */
        const val NO_FILTER_VERTEX_SHADER: String = "" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}"

        const val NO_FILTER_FRAGMENT_SHADER: String = "" + "varying highp vec2 textureCoordinate;\n" +
                " \n" +
                "uniform sampler2D inputImageTexture;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}"

        /**
         * These helpers call GL directly, without queueing, so they need the GL thread with the
         * target program already in use.
         */
        @JvmStatic
        fun setFloatUniform(v: Float, location: Int) {
            GLES20.glUniform1f(location, v)
        }

        @JvmStatic
        fun setUniformMatrix3fValues(location: Int, value: FloatArray?) {
            GLES20.glUniformMatrix3fv(location, 1, false, value, 0)
        }
    }

    /**
     * The sources are only stored here; they are compiled in onInit, which needs a current GL
     * context.
     */
    init {
        this.mVertexShader = vertexShader
        this.mFragmentShader = fragmentShader
    }
}
