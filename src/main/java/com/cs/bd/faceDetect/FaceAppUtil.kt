/*
 * Wraps a face SDK engine and exposes it through a process-wide instance that the constructor
 * registers for getInstance. Construction starts model loading, and every detection method first
 * calls isInitSuccess, which starts a new attempt if none is running and otherwise blocks on
 * mSetupLock for up to 2 s. endSetupProcess, reached from the SDK callbacks or from a load error,
 * records the outcome and wakes those waiters. Detection output is turned into counts, points or
 * rectangles, and any exception becomes -1 or null.
 */
package com.cs.bd.faceDetect

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Looper
import android.util.SizeF
import androidx.annotation.AnyThread
import com.cs.bd.framework.utils.LogUtils
import faceengine.FaceEngine
import facemodel.FaceFeature
import facesdk.FaceSdk
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.min

class FaceAppUtil(val mAppContext: Context) {
    /**
     * Built by getFaceFrame: x is the smaller eye x, y the smaller mouth y, width the eye spacing
     * and height the nose-to-mouth distance.
     */
    inner class Frame(val x: Float, val y: Float, val width: Float, val height: Float)

    /**
     * Result of the latest attempt; volatile so the fast path in isInitSuccess reads it without
     * the lock.
     */
    @Volatile
    private var mSetupSuccess = false
    private val mSetupLock = Object()
    /**
     * True while an attempt is in flight; the compareAndSet in tryInitFaceApp admits one attempt
     * at a time.
     */
    private val mSetupRunning = AtomicBoolean(false)
    /**
     * Only the first attempt loads models unconditionally; later ones first ask the engine whether
     * loading already succeeded.
     */
    private val mSetupRunOnce = AtomicBoolean(false)
    @Volatile
    private var mCustomExecutor: Executor? = null
    /**
     * Double-checked creation of one single-thread executor, so attempts started from the main
     * thread run one after another.
     */
    private val executor: Executor
        get() {
            if (mCustomExecutor == null) {
                synchronized(this) {
                    if (mCustomExecutor == null) {
                        mCustomExecutor = Executors.newSingleThreadExecutor()
                    }
                }
            }
            return mCustomExecutor!!
        }

    /**
     * Setup starts before sInstance is set, so getInstance may return an object whose models are
     * still loading.
     */
    init {
        tryInitFaceApp()
        sInstance = this
    }

    private fun isInitSuccess(): Boolean {
        if (mSetupSuccess) return true
        if (!mSetupRunning.get()) {
            tryInitFaceApp()
        }
        synchronized(mSetupLock) {
            if (mSetupRunning.get()) {
                try {
                    LogUtils.e(TAG, "wait for SDK init, timeout : 2s")
                    // On timeout mSetupSuccess is still false, so the caller gets false even
                    // though loading may finish later.
                    mSetupLock.wait(2000L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                // Off the main thread tryInitFaceApp may already have finished inline, so the
                // running flag can be false here and the stored result is returned at once.
                return mSetupSuccess
            }
            return mSetupSuccess
        }
    }

    /**
     * Called off the main thread, the whole init runs in the caller's thread before tryInitFaceApp
     * returns.
     */
    private fun runAsync(runnable: Runnable) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 如果不是主线程的消息循环，直接执行即可。
            runnable.run()
        } else {
            executor.execute(runnable)
        }
    }

    internal fun endSetupProcess(success: Boolean) {
        // Result and flag are set under the lock before notifyAll, so a woken waiter reads the
        // final value.
        synchronized(mSetupLock) {
            mSetupSuccess = success
            mSetupRunning.set(false)
            mSetupLock.notifyAll()
        }
    }

    /**
     * Success or failure arrives through the callback; a throw while creating the engine or
     * loading models also ends the attempt, clearing the running flag so a later call can retry.
     */
    private fun runInitFaceAppAsync() = runAsync {
        val callback = object : FaceSdk.InitCallback {
            override fun failed(code: Int) {
                LogUtils.i(TAG, "init failed - $code")
                endSetupProcess(false)
            }

            override fun success(code: Int) {
                LogUtils.i(TAG, "init success - $code")
                endSetupProcess(true)
            }
        }
        LogUtils.i(TAG, "tryInitFaceApp : start init")
        try {
            FaceEngine.getInstance(
                mAppContext, callback
            )
            FaceEngine.loadModels(
                TYPE_CPU, 1, 2, 3
            )
        } catch (e: Throwable) {
            LogUtils.e(TAG, "init error - " + e.message)
            endSetupProcess(false)
        }
    }

    @AnyThread
    private fun tryInitFaceApp() {
        // A concurrent caller returns at once and relies on the wait in isInitSuccess.
        if (!mSetupRunning.compareAndSet(false, true)) {
            LogUtils.i(TAG, "tryInitFaceApp : init process running")
            return
        }
        // 初始化 FaceApp
        if (mSetupRunOnce.compareAndSet(false, true)) {
            runInitFaceAppAsync()
        } else if (FaceEngine.getInstance().isLoadSuccess()) {
            LogUtils.i(TAG, "tryInitFaceApp : init isLoadSuccess!")
            endSetupProcess(true)
        } else {
            runInitFaceAppAsync()
        }
    }

    /**
     * Returns -1 when setup failed or timed out, or the engine threw, which keeps failure apart
     * from any count.
     */
    fun detectFaces(bitmap: Bitmap?): Int {
        try {
            if (isInitSuccess()) {
                LogUtils.i(TAG, "detectFaces : start")
                val faceCount = FaceEngine.countFaces(bitmap)
                LogUtils.i(TAG, "detectFaces : face count = $faceCount")
                return faceCount
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.i(TAG, "detectFaces : init failed")
        return -1
    }

    /**
     * Uses only the first face and returns its coordinate pairs 0-1 and 64-65, the same pairs
     * getFaceFrame treats as eye centres.
     */
    fun getEarPoints(bitmap: Bitmap?): Array<PointF>? {
        try {
            if (!isInitSuccess()) return null
            // All of the face's information in the photo is saved in the "faceInfo"
            val faceInfo = FaceEngine.detect(bitmap)
            if (faceInfo.isEmpty()) return null
            val points = faceInfo[0].points
            return arrayOf(PointF(points[0], points[1]), PointF(points[64], points[65]))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getFaceFeatures(bitmap: Bitmap?): Array<FaceFeature>? {
        try {
            // A null bitmap also ends in the "init failed" log and null.
            if (isInitSuccess() && bitmap != null) {
                LogUtils.i(TAG, "detectFeatures : start")
                val w = bitmap.width
                val h = bitmap.height
                val byteBuffer = ByteBuffer.allocate(bitmap.byteCount)
                bitmap.copyPixelsToBuffer(byteBuffer)
                val raw = byteBuffer.array()
                val rgb = ByteArray(raw.size / 4 * 3)
                // Keeps the first three of every four bytes, so a 2x2 ARGB_8888 bitmap's 16 bytes
                // become 12 and its RGBA byte order becomes RGB.
                for (i in 0 until raw.size / 4) {
                    rgb[i * 3 + 0] = raw[i * 4 + 0]
                    rgb[i * 3 + 1] = raw[i * 4 + 1]
                    rgb[i * 3 + 2] = raw[i * 4 + 2]
                }
                val result = FaceEngine.detectFeatures(
                    rgb, w, h
                )
                if (result.isNotEmpty()) return result
                LogUtils.i(TAG, "detectFaces : $result ")
                // An empty engine result is reported as null, not an empty array.
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        LogUtils.i(TAG, "detectFaces : init failed")
        return null
    }

    /**
     * One Frame per face; a face with fewer than 102 coordinates makes the whole call return null,
     * dropping frames already built.
     */
    fun getFaceFrame(bitmap: Bitmap?): List<Frame>? {
        try {
            if (!isInitSuccess()) return null
            // All of the face's information in the photo is saved in the "faceInfo"
            val faceInfo = FaceEngine.detect(bitmap)
            if (faceInfo.isEmpty()) return null
            val result = mutableListOf<Frame>()
            for (index in faceInfo.indices) {
                val points = faceInfo[index].points
                if (points.size < 102) return null
                val lEyeCenter = PointF(points[0], points[1])
                val rEyeCenter = PointF(points[64], points[65])
                val nose = PointF(points[32], points[33])
                val lMouth = PointF(points[72], points[73])
                val rMouth = PointF(points[88], points[89])
                // Eyes at x 100 and 160, mouth y 220 and 224, nose y 180 give start (100, 220) and
                // size (60, 40).
                val startPoint = PointF(
                    min(lEyeCenter.x, rEyeCenter.x),
                    min(lMouth.y, rMouth.y)
                )
                val originSize = SizeF(
                    abs(lEyeCenter.x - rEyeCenter.x),
                    abs(nose.y - startPoint.y)
                )
                result.add(
                    Frame(
                        startPoint.x,
                        startPoint.y, originSize.width, originSize.height
                    )
                )
            }
            return result.toList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Pairs the first face's flat coordinate list into points, taking each odd index as y and the
     * entry before it as x, so [x0, y0, x1, y1] gives two points; the array is rebuilt one element
     * larger for each pair.
     */
    fun getFacePoints(bitmap: Bitmap?): Array<PointF?>? {
        try {
            if (!isInitSuccess()) return null
            val faceInfo =
                FaceEngine.detect(bitmap)
            if (faceInfo.isEmpty()) return null
            val points = faceInfo[0].points
            var result: Array<PointF?> = arrayOf()
            points.forEachIndexed { i, y ->
                if (i % 2 != 0) {
                    result = Array(
                        result.size + 1
                    ) { index ->
                        if (index < result.size) result[index] else PointF(points[i - 1], y)
                    }
                }
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    companion object {
        const val TAG = "FaceAppUtil"
        private val TYPE_CPU = 202

        @Volatile
        private var sInstance: FaceAppUtil? = null

        /**
         * Throws IllegalStateException until a FaceAppUtil is constructed; the most recently
         * constructed one is returned.
         */
        fun getInstance(): FaceAppUtil {
            synchronized(FaceAppUtil::class.java) {
                check(sInstance != null) { "FaceAppUtil have not init!" }
            }
            return sInstance!!
        }
    }
}
