package com.cs.bd.render

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.util.SizeF
import android.view.Surface
import android.view.SurfaceView
import androidx.appcompat.app.AppCompatActivity
import com.cs.bd.beanimal.util.BeAnimalBlend
import com.cs.bd.beanimal.util.BeAnimalDrawer
import com.cs.bd.beanimal.util.BeAnimalPointTranslateUtil
import com.cs.bd.beanimal.util.BeAnimalUtil
import com.cs.bd.faceDetect.FaceAppUtil
import com.cs.bd.framework.utils.AssetsUtil
import com.cs.bd.render.encoder.BaseMaker
import com.cs.bd.render.encoder.EglCore
import com.cs.bd.render.encoder.PicToVideoMaker
import com.cs.bd.render.gpuimage.ArtGPUImageFilter
import com.cs.bd.render.gpuimage.ArtGPUImage
import com.cs.bd.render.gpuimage.ArtGPUImageFilterGroup
import com.cs.bd.render.gpuimage.GLAnimation
import com.cs.bd.render.gpuimage.GLDrawRect
import com.cs.bd.render.gpuimage.filter.ArtGPUImagePicTypeVideoFilter
import com.cs.bd.render.opengl.LADrawer
import com.cs.bd.render.opengl.LAGLRender
import com.cs.bd.render.painting.objects.PaintingTextureTranslate
import com.cs.bd.render.painting.util.PaintingPointTranslateUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File
import java.nio.FloatBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.math.PI

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenderStackTest {

    /** 102 landmarks: 0 and 32 are the face's edges, 51 the mask point, the rest in between. */
    private fun face(left: PointF, right: PointF, mask: PointF) = Array(102) {
        when (it) {
            0 -> left
            32 -> right
            51 -> mask
            else -> PointF(left.x + it, left.y + it)
        }
    }

    private fun near(expected: PointF, actual: PointF) {
        assertEquals(expected.x, actual.x, 1e-3f)
        assertEquals(expected.y, actual.y, 1e-3f)
    }

    @Test
    fun pointAlignmentMovesTheFromFaceOntoTheToFace() {
        val size = SizeF(400f, 400f)
        val from = face(PointF(100f, 200f), PointF(300f, 200f), PointF(200f, 300f))
        // half as wide, moved by (-40, -40), same line angle
        val to = Array(102) { PointF((from[it].x - 200f) / 2 + 160f, (from[it].y - 300f) / 2 + 260f) }
        val util = BeAnimalPointTranslateUtil(from, to, size, size, size)
        val painting = PaintingPointTranslateUtil(from, to, size, size, size)

        val half = util.getFromFaceTextureTranslate(0.5f)
        // Halfway between scale 1 and 0.5, and half of the (-40,-40) move.
        assertEquals(0.75f, half.scale, 1e-6f)
        near(PointF(-20f, -20f), half.offset)
        // The to-face goes from scale 2 toward 1: 1.5 at half weight.
        assertEquals(1.5f, util.getToFaceTextureTranslate(0.5f).scale, 1e-6f)
        // Both translate utils must give the same translations.
        assertEquals(half, painting.getFromFaceTextureTranslate(0.5f))
        assertEquals(util.getToFaceTextureTranslate(0.25f), painting.getToFaceTextureTranslate(0.25f))

        val landed = util.getFromPointsWithWeight(1f)
        // At weight 1 every point lands on the to-face. Point 77 stands for the unnamed points.
        listOf(0, 32, 51, 77).forEach { near(to[it], landed[it]) }
        listOf(0, 51).forEach { near(to[it], util.getToPointsWithWeight(1f)[it]) }
        listOf(0, 51).forEach { near(from[it], util.getFromPointsWithWeight(0f)[it]) }

        // a "to" face tilted by 45 degrees: the "from" face turns by the whole angle at weight 1
        val tilted = face(PointF(100f, 100f), PointF(200f, 200f), PointF(150f, 150f))
        // The from-face's edge line is horizontal and the tilted face's is at 45 degrees, so
        // weight 1 gives the whole PI/4.
        assertEquals((PI / 4).toFloat(), BeAnimalPointTranslateUtil(from, tilted, size, size, size)
            .getFromFaceTextureTranslate(1f).radian, 1e-5f)
    }

    private fun skinFace(): Bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // A 180×240 skin-coloured block on white. The upper bounds are excluded.
        for (x in 60 until 240) for (y in 80 until 320) setPixel(x, y, Color.rgb(224, 172, 120))
    }

    private fun detectReady(): AppCompatActivity {
        val app = RuntimeEnvironment.getApplication()
        // AppCompatActivity needs an AppCompat theme to start.
        app.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        FaceAppUtil(app)
        AssetsUtil.copyAssets(app, "beanimal/person.jpg")
        // Written after the copy, so the file holds the synthetic face instead of the asset.
        File(AssetsUtil.ASSETDIR, "beanimal/person.jpg").outputStream().use { skinFace().compress(Bitmap.CompressFormat.JPEG, 95, it) }
        return Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @Test
    fun blendMeshLerpsThePointsAndCentresTheBlurOnTheMaskPoint() {
        detectReady()
        val size = SizeF(300f, 400f)
        val util = BeAnimalUtil(skinFace(), skinFace(), size)
        assertTrue(util.detectFace())
        for (w in listOf(0f, 0.5f, 1f)) {
            val from = util.getFromPointsWithWeight(w)!![51]
            val to = util.getToPointsWithWeight(w)!![51]
            // The blur centre is the mask points mixed by w, then divided by the 300×400 size. At
            // w=0.5 it is their midpoint over (300,400).
            near(PointF(((1 - w) * from.x + w * to.x) / 300f, ((1 - w) * from.y + w * to.y) / 400f),
                BeAnimalBlend(w, util).getBlurCenter())
        }
    }

    @Test
    fun drawerStartsOnceAndCompletesOnceAfterThreeSecondsOfFrames() {
        val activity = detectReady()
        var starts = 0
        val completed = mutableListOf<File?>()
        val drawer = BeAnimalDrawer(activity, skinFace(), skinFace(), { starts++ }, { completed += it })
        drawer.onSurfaceCreated()
        drawer.onSurfaceChanged(299, 400)
        var frames = 0
        // Draws until the start callback fires, capped at 400 frames with 10 ms sleeps.
        while (starts == 0 && frames < 400) {
            drawer.onDrawFrame()
            frames++
            Thread.sleep(10)
        }
        assertEquals(1, starts)
        // Completion must come between 71 and 75 frames after the loop, and only once.
        repeat(70) { drawer.onDrawFrame() }
        assertTrue(completed.isEmpty())
        repeat(5) { drawer.onDrawFrame() }
        assertEquals(1, starts)
        assertEquals(1, completed.size)
        assertTrue(completed[0]!!.isFile)
    }

    @Test
    fun rendererStopsFromItsOwnThreadAndAgainLater() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = SurfaceView(activity)
        val renderer = LAGLRender()
        val events = LinkedBlockingQueue<String>()
        var frames = 0
        renderer.setDrawer(object : LADrawer {
            override fun setEGL(eglCore: EglCore?) { events += "egl ${eglCore != null}" }
            override fun onSurfaceCreated() { events += "created" }
            override fun onSurfaceChanged(width: Int, height: Int) { events += "size $width $height" }
            // stop() is called on the render thread itself, from inside a frame.
            override fun onDrawFrame() { if (++frames == 3) renderer.stop() }
            override fun drawToVideo() {}
        })
        renderer.setSurface(view)
        val holder = shadowOf(view).fakeSurfaceHolder
        holder.callbacks.forEach {
            it.surfaceCreated(holder)
            it.surfaceChanged(holder, 0, 320, 240)
        }
        // poll gives null after 5 s, so an event that never comes fails here.
        listOf("egl true", "created", "size 320 240", "egl false").forEach { assertEquals(it, events.poll(5, TimeUnit.SECONDS)) }
        assertEquals(3, frames)
        renderer.stop()
        renderer.resume()
        holder.callbacks.forEach { it.surfaceDestroyed(holder) }
        // A second stop, a resume and a destroyed surface must bring no events and no more frames.
        assertNull(events.poll(200, TimeUnit.MILLISECONDS))
        assertEquals(3, frames)
    }

    /**
     * Logs the texture each pass reads instead of drawing.
     */
    private class Recorder(val name: String, val log: MutableList<String>) : ArtGPUImageFilter() {
        override fun draw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, timeUs: Long) {
            log += "$name:$textureId"
        }
    }

    @Test
    fun filterGroupChainsItsPassesThroughThreeFrameBuffers() {
        val log = mutableListOf<String>()
        val nested = ArtGPUImageFilterGroup().apply { addFilter(Recorder("d", log)) }
        val filters = listOf(Recorder("a", log), Recorder("b", log), Recorder("c", log))
        val group = ArtGPUImageFilterGroup().apply {
            addFilter(filters)
            addFilter(nested)
        }
        // c runs only for times 100 to 200. The first draw at 150 is inside that clip, the second
        // at 0 outside.
        filters[2].addTimeClip(100L, 200L)
        group.init()
        group.onOutputSizeChanged(720, 1280)
        // The nested group is flattened to a, b, c, d. The coordinate flip alternates between
        // passes.
        assertEquals(listOf(true, false, true, false), group.mMergedFilters.map { it.mIsCoordFlip })
        group.mMergedFilters.forEach { assertEquals(720 to 1280, it.mOutputWidth to it.mOutputHeight) }
        val textures = group.mFrameBufferTextures!!
        // Three distinct frame-buffer textures, used in turn.
        assertEquals(3, textures.toSet().size)

        group.draw(7, group.mGLVertexBuffer, group.mGLVertexBuffer, 150L)
        // Each pass reads the previous pass's output. The first pass reads the input texture 7.
        assertEquals(listOf("a:7", "b:${textures[0]}", "c:${textures[1]}", "d:${textures[2]}"), log)
        log.clear()
        // outside its time clip, c is replaced by a plain copy: d still reads buffer 2
        group.draw(7, group.mGLVertexBuffer, group.mGLVertexBuffer, 0L)
        assertEquals(listOf("a:7", "b:${textures[0]}", "d:${textures[2]}"), log)
    }

    @Test
    fun pictureVideoRunsThirtyFramesASecond() {
        val maker = PicToVideoMaker(2000L, ArtGPUImageFilterGroup(), File(RuntimeEnvironment.getApplication().cacheDir, "a.mp4").path,
            720, 1280, 1f, object : BaseMaker.IMakeVideoCallBack {
                override fun showProgress(progress: Float, duration: Long) {}
                override fun onError() {}
                override fun onSuccess(file: File) {}
            })
        // 2000 ms at 30 frames a second is 60 frames. Frame n is at n × 1e9 / 30 ns, so frame 1 is
        // 33,333,333 after truncation.
        assertEquals(60, maker.mFrameNumbers)
        assertEquals(0L, maker.computePresentationTimeNs(0))
        assertEquals(33_333_333L, maker.computePresentationTimeNs(1))
        assertEquals(1_000_000_000L, maker.computePresentationTimeNs(30))
        assertNotNull(maker.mFilterGroup)
    }

    @Test
    fun zeroLengthAnimationLandsOnItsEndPose() {
        val progress = mutableListOf<Float>()
        val rect = GLDrawRect().apply {
            mEndRect = floatArrayOf(0.2f, 0.8f, 0.1f, 0.9f)
            updateTime(100L, 100L)
            setListener(object : GLAnimation.GLAnimationListener {
                override fun onStart() {}
                override fun onProgress(percent: Float) { progress += percent }
                override fun onEnd() {}
            })
        }
        // At time 100 the animation reports full progress once and holds the end rect.
        assertTrue(rect.getTransformation(100L, null))
        assertEquals(listOf(1f), progress)
        assertTrue(floatArrayOf(0.2f, 0.8f, 0.1f, 0.9f).contentEquals(rect.mCurrentRect))
    }

    @Test
    fun textureRangeSpansTheViewOverImageRatio() {
        // vertexData is private, hence the reflection.
        val data = PaintingTextureTranslate::class.java.getDeclaredMethod("vertexData").apply { isAccessible = true }
            .invoke(PaintingTextureTranslate(SizeF(200f, 300f), SizeF(100f, 300f))) as FloatArray
        // top-left and bottom-right texture corners: u from -0.5 to 1.5, v from 0 to 1
        listOf(2 to -0.5f, 3 to 0f, 14 to 1.5f, 15 to 1f).forEach { (i, v) -> assertEquals(v, data[i], 1e-6f) }
    }

    @Test
    fun backgroundPictureCropsOrFitsAndKeepsItsCropTypeOnResize() {
        val wide = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888)
        fun size(f: ArtGPUImagePicTypeVideoFilter) = f.mGLImageViews[0].let { it.mWidth to it.mHeight }
        // A 1000×500 picture in 720×1280: crop scales by 1280/500 = 2.56 to 2560×1280; fit scales
        // by 720/1000 = 0.72 to 720×360.
        assertEquals(2560f to 1280f, size(ArtGPUImagePicTypeVideoFilter(wide, 720f, 1280f, ArtGPUImage.ScaleType.CENTER_CROP)))
        val fit = ArtGPUImagePicTypeVideoFilter(wide, 720f, 1280f)
        assertEquals(720f to 360f, size(fit))
        // A resize must keep the fit scaling and not fall back to crop.
        fit.onOutputSizeChanged(720, 1280)
        assertEquals(720f to 360f, size(fit))
    }

    @Test
    fun filterGroupRebuildsAfterReplaceAndLateAddAndDrawsTheBackgroundFirst() {
        val log = mutableListOf<String>()
        val (a, b, c) = listOf(Recorder("a", log), Recorder("b", log), Recorder("c", log))
        val group = ArtGPUImageFilterGroup().apply { addFilter(a) }
        group.init()
        group.onOutputSizeChanged(720, 1280)
        // Added after init and sizing; the group must rebuild its passes for the next draw.
        group.addFilter(b)
        group.draw(7, group.mGLVertexBuffer, group.mGLVertexBuffer, 0L)
        // two filters: the odd last step reads its input through the copy in buffer 2
        assertEquals(listOf("a:7", "b:${group.mFrameBufferTextures!![2]}"), log)

        // c takes a's place, ahead of b.
        assertTrue(group.replaceFilter(a, c))
        assertEquals(listOf(c, b), group.mMergedFilters)
        assertEquals(listOf(true, false), group.mMergedFilters.map { it.mIsCoordFlip })

        log.clear()
        val bg = object : ArtGPUImageFilter() {
            override fun isDrawBg() = true
            override fun draw(textureId: Int, cubeBuffer: FloatBuffer?, textureBuffer: FloatBuffer?, timeUs: Long) { log += "bg:$textureId" }
        }
        // A Recorder in mOriginalFilter makes the copy pass visible. The background filter reads
        // the same input texture 7.
        val single = ArtGPUImageFilterGroup().apply { addFilter(bg); mOriginalFilter = Recorder("copy", log) }
        single.init()
        single.draw(7, single.mGLVertexBuffer, single.mGLVertexBuffer, 0L)
        assertEquals(listOf("copy:7", "bg:7"), log)
    }

    /** Robolectric's codec gives no input surface; a device's always does. */
    @Implements(MediaCodec::class)
    class CodecWithInputSurface : ShadowMediaCodec() {
        @Implementation
        protected fun createInputSurface() = Surface(SurfaceTexture(0))
    }

    @Test
    @Config(shadows = [CodecWithInputSurface::class])
    fun pictureVideoReportsAnErrorWhenTheOutputCannotBeOpened() {
        val events = LinkedBlockingQueue<String>()
        // The "missing" directory is never created, so the output cannot be opened.
        PicToVideoMaker.makeVideo(1000L, ArtGPUImageFilterGroup(), File(RuntimeEnvironment.getApplication().cacheDir, "missing/a.mp4").path,
            720, 1280, 1f, object : BaseMaker.IMakeVideoCallBack {
                override fun showProgress(progress: Float, duration: Long) { events += "progress $progress" }
                override fun onError() { events += "error" }
                override fun onSuccess(file: File) { events += "success" }
            })
        // Full progress is reported before the error.
        assertEquals("progress 1.0", events.poll(5, TimeUnit.SECONDS))
        assertEquals("error", events.poll(1, TimeUnit.SECONDS))
        // hasBeganGenerate is static and outlives this test, so it is reset here.
        PicToVideoMaker.hasBeganGenerate = false
    }
}
