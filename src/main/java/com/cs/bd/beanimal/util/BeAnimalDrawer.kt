/*
 * Plays a three-second morph from one face image to another as an OpenGL animation and saves the
 * final blended frame as a JPEG. onSurfaceCreated builds the shader programs and a single
 * framebuffer, and onSurfaceChanged sizes four offscreen textures, sets the matrices and starts
 * face detection in the background. After that, each onDrawFrame call advances a frame counter. It
 * draws either the intro image or the multi-pass blend into outputTexture, then presents that
 * texture flipped. The lateinit programs and beAnimalUtil are first read in onDrawFrame, so both
 * setup callbacks must have run before it.
 */
package com.cs.bd.beanimal.util

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.Matrix
import android.util.SizeF
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cs.bd.framework.utils.AssetsUtil
import com.cs.bd.framework.utils.kit.BitmapKit
import com.cs.bd.render.encoder.EglCore
import com.cs.bd.render.opengl.FBOHelper
import com.cs.bd.render.opengl.LADrawer
import com.cs.bd.render.opengl.ShaderHelper
import com.cs.bd.render.opengl.TextureHelper
import com.cs.bd.render.opengl.program.PaintingColorShaderProgram
import com.cs.bd.render.opengl.program.PaintingTextureAnimationShaderProgram
import com.cs.bd.render.opengl.program.PaintingTextureBlendShaderProgram
import com.cs.bd.render.opengl.program.PaintingTextureRadialBlurShaderProgram
import com.cs.bd.render.opengl.program.PaintingTextureTranslateShaderProgram
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.exp
import kotlin.math.pow

/**
 * The GL thread calls these LADrawer callbacks. startDraw fires once, after the first counted
 * frame. complete receives the saved JPEG, or null when detection fails or a frame throws.
 */
class BeAnimalDrawer(
    private val context: AppCompatActivity,
    private val fromFace: Bitmap,
    private val toFace: Bitmap,
    var startDraw: () -> Unit,
    var complete: (File?) -> Unit,
) : LADrawer {


    /**
     * The animation lasts 3 * fps counted frames, which is 72 at 24.
     */
    private var fps = 24

    // 模型矩阵
    private var projectionMatrix = FloatArray(16)
    /**
     * This matrix is a 180 degree rotation about the X axis through the origin. It is used by the
     * radial blur pass that writes into outputTexture.
     */
    private var turnModelMatrix = FloatArray(16)
    /**
     * This matrix is a 180 degree rotation about the X axis through the surface centre, built as
     * translate, rotate and translate back. It is used only when presenting outputTexture.
     */
    private var outTurnModelMatrix = FloatArray(16)

    private lateinit var colorProgram: PaintingColorShaderProgram

    // 平移
    private lateinit var paintingTextureTextureProgram: PaintingTextureTranslateShaderProgram

    // 融合
    private lateinit var effectTextureBlendProgram: PaintingTextureBlendShaderProgram

    // 径向模糊
    private lateinit var effectTextureRadialBlurProgram: PaintingTextureRadialBlurShaderProgram

    // 动态显示
    private lateinit var animationTextureProgram: PaintingTextureAnimationShaderProgram

    // 融合动画
    private lateinit var blendAnimal: BeAnimalBlend

    /**
     * eglCore is only stored by setEGL, and nothing in this class reads it.
     */
    private var eglCore: EglCore? = null

    /**
     * frameStartTime is set in onSurfaceCreated and is not read in this class.
     */
    private var frameStartTime = 0L
    /**
     * All offscreen passes share this one framebuffer. Each pass attaches its own target texture
     * through bindFrameBufferInfo.
     */
    private var fbo = 0

    // 三个纹理分别输出 源图位移图, 目标图位移图, 融合图
    private var fromImageOutputTexture = 0
    private var toImageOutputTexture = 0
    private var blendOutputTexture = 0

    // 垫图，outTurnModelMatrix 是需要从背面显示
    private var outputTexture = 0

    /**
     * width and height hold the surface size rounded up to even numbers in onSurfaceChanged, and
     * all textures and the viewport use them.
     */
    private var width = 0
    private var height = 0

    /**
     * count runs from 0 to 3 * fps - 1 while drawing. At 3 * fps the result is saved, and above
     * that every frame returns without drawing.
     */
    private var count = 0
    /**
     * prepare is set by the first onSurfaceChanged and is never cleared.
     */
    private var prepare = false

    private var toImageOriginTexture = 0
    private var photoFrameTexture = 0
    private var leftLightTexture = 0

    private lateinit var beAnimalUtil: BeAnimalUtil
    private lateinit var beAnimalAnimationUtil: BeAnimalAnimationUtil
    /**
     * detectSuccess is written from the IO coroutine and read by the GL-thread callbacks.
     */
    private var detectSuccess = false

    /**
     * drawBlend runs four passes, all through fbo. The source and target images are translated
     * into their own textures, those two are blended into blendOutputTexture, and that is radially
     * blurred into outputTexture. Each pass reads what an earlier one wrote, so the order must
     * stay.
     */
    private fun drawBlend(percentage: Float) {
        // S 形缓动曲线，两端截断到 0 和 1
        var curve = percentage.toDouble().pow(0.4) /
            (exp(5 - percentage.toDouble().pow(0.7) * 10) + 1)
        // Example at percentage 0.5: 0.5^0.4 ≈ 0.758 and 0.5^0.7 ≈ 0.616, so exp(5 - 6.16) + 1 ≈
        // 1.313 and curve ≈ 0.577. At 1.0 the curve gives about 0.993, which clamps to 1.0. At 0
        // it is exactly 0.
        if (curve < 0.01) {
            curve = 0.0
        } else if (curve > 0.99) {
            curve = 1.0
        }
        val newPercentage = curve.toFloat()
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        paintingTextureTextureProgram.useProgram()
        FBOHelper.bindFrameBufferInfo(fbo, fromImageOutputTexture)
        // The `!!` throws if no translate is returned; onDrawFrame catches this and reports
        // complete(null).
        paintingTextureTextureProgram.setTexture(beAnimalUtil.fromImageTexture)
        paintingTextureTextureProgram.setUniforms(
            beAnimalUtil.getFromFaceTextureTranslate(
                newPercentage
            )!!
        )
        beAnimalUtil.fromImageOriginPaintingTexture.bindData(paintingTextureTextureProgram)
        beAnimalUtil.fromImageOriginPaintingTexture.draw()
        FBOHelper.unbindFrameBufferInfo()
        ShaderHelper.checkError()

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        paintingTextureTextureProgram.useProgram()
        FBOHelper.bindFrameBufferInfo(fbo, toImageOutputTexture)
        paintingTextureTextureProgram.setTexture(beAnimalUtil.toImageTexture)
        paintingTextureTextureProgram.setUniforms(beAnimalUtil.getToFaceTextureTranslate(newPercentage)!!)
        beAnimalUtil.toImageOriginPaintingTexture.bindData(paintingTextureTextureProgram)
        beAnimalUtil.toImageOriginPaintingTexture.draw()
        FBOHelper.unbindFrameBufferInfo()
        ShaderHelper.checkError()

        // 融合动画
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        effectTextureBlendProgram.useProgram()
        FBOHelper.bindFrameBufferInfo(fbo, blendOutputTexture)
        effectTextureBlendProgram.setTextures(fromImageOutputTexture, toImageOutputTexture)
        effectTextureBlendProgram.setUniforms(
            projectionMatrix,
            beAnimalUtil.maskFaceSizeF(newPercentage),
            beAnimalUtil.fromFaceSizeF(),
            beAnimalUtil.toFaceSizeF(),
            newPercentage
        )
        // A new BeAnimalBlend is built each frame from the eased value. Its getBlurCenter feeds
        // the radial blur pass below, so it must exist before that pass.
        blendAnimal = BeAnimalBlend(newPercentage, beAnimalUtil)
        blendAnimal.bindData(effectTextureBlendProgram)
        blendAnimal.draw()
        FBOHelper.unbindFrameBufferInfo()
        ShaderHelper.checkError()

        // 径向模糊
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        effectTextureRadialBlurProgram.useProgram()
        // outputTexture is the frame that drawOutputTexture presents after this call.
        FBOHelper.bindFrameBufferInfo(fbo, outputTexture)
        effectTextureRadialBlurProgram.setUniforms(
            turnModelMatrix,
            blendOutputTexture,
            blendAnimal.getBlurCenter()
        )
        beAnimalUtil.paintingRadialBlur.bindData(effectTextureRadialBlurProgram)
        beAnimalUtil.paintingRadialBlur.draw()
        FBOHelper.unbindFrameBufferInfo()
        ShaderHelper.checkError()
    }

    /**
     * drawFromImage fills the frame with an opaque solid colour, then draws the source image over
     * it with alpha blending. With needOutput the result goes into outputTexture for the intro
     * frames. Without it, the drawing goes to whatever framebuffer is bound, which is how the
     * source stays visible until detection finishes.
     */
    private fun drawFromImage(needOutput: Boolean = false) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_BLEND)
        val textureSize = SizeF(width.toFloat(), height.toFloat())

        if (needOutput) {
            FBOHelper.bindFrameBufferInfo(fbo, outputTexture)
        }
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        //颜色渲染
        colorProgram.useProgram()
        // The colour is given as RGBA in the 0..1 range, each byte divided by 255, with alpha 1.
        colorProgram.setUniforms(
            projectionMatrix,
            textureSize,
            floatArrayOf(
                0x0e.toFloat() / 255.0f,
                0x06.toFloat() / 255.0f,
                0x19.toFloat() / 255.0f,
                1f
            )
        )
        beAnimalUtil.originPaintingTexture.bindData(colorProgram)
        beAnimalUtil.originPaintingTexture.draw()
        ShaderHelper.checkError()

        animationTextureProgram.useProgram()
        // 普通纹理渲染
        animationTextureProgram.setUniforms(
            projectionMatrix,
            beAnimalUtil.fromImageOriginTexture,
            textureSize
        )
        beAnimalUtil.fromImageOriginVertexPaintingTexture.bindData(animationTextureProgram)
        beAnimalUtil.fromImageOriginVertexPaintingTexture.draw()
        ShaderHelper.checkError()

        // Blending is switched off again so that later passes overwrite their targets instead of
        // mixing into them.
        GLES20.glDisable(GLES20.GL_BLEND)
        if (needOutput) {
            FBOHelper.unbindFrameBufferInfo()
        }
    }

    /**
     * drawOutputTexture presents outputTexture to the currently bound framebuffer through
     * outTurnModelMatrix. It draws whatever the last onDrawFrame left in that texture.
     */
    private fun drawOutputTexture() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        val textureSize = SizeF(width.toFloat(), height.toFloat())
        animationTextureProgram.useProgram()
        animationTextureProgram.setUniforms(outTurnModelMatrix, outputTexture, textureSize)
        beAnimalUtil.originPaintingTexture.bindData(animationTextureProgram)
        beAnimalUtil.originPaintingTexture.draw()
        ShaderHelper.checkError()
    }

    /**
     * Until detection succeeds, nothing is drawn for the video.
     */
    override fun drawToVideo() {
        if (!detectSuccess) {
            return
        }
        drawOutputTexture()
    }

    override fun onDrawFrame() {
        try {
            if (!detectSuccess || !prepare) {
                drawFromImage()
                return
            }

            // Frame 3 * fps is the last one. It reads back blendOutputTexture, rotates the saved
            // JPEG by 180 degrees and reports it through complete. After that, count is past 3 *
            // fps, so the next frames return early and nothing is drawn.
            if (count == 3 * fps) {
                val output = File(
                    AssetsUtil.getASSETDIR(),
                    "output_${System.currentTimeMillis()}.jpg"
                )
                TextureHelper.saveTextureToImage(
                    blendOutputTexture,
                    width,
                    height,
                    output.absolutePath
                )
                val bitmap = BitmapKit.rotateBitmap(BitmapKit.getCompressBm(output.absolutePath), 180)
                bitmap?.let { BitmapKit.saveBitmap(it, output.absolutePath,
                    Bitmap.CompressFormat.JPEG
                ) }
                count++
                complete(output)
                return
            }

            // Once past frame 3 * fps, nothing is drawn or presented.
            if (count > 3 * fps) {
                return
            }
            // At this point count is already below 3 * fps, so the modulo leaves it unchanged.
            count %= 3 * fps
            val moveRatio = 3
            // At fps 24, splitFrame = 48 + 12 + 8 = 68. Frames 0 to 12 draw the intro. Frames 13
            // to 68 call drawBlend with count / 68, which runs from about 0.19 up to 1.0. Frames
            // 69 to 71 match neither branch and re-present the last outputTexture.
            val splitFrame = 2 * fps + moveRatio * 4 + 8
            when {
                count <= 4 * moveRatio -> {
                    drawFromImage(true)
                }

                count <= splitFrame -> {
                    drawBlend(count.toFloat() / splitFrame)
                }
            }

            drawOutputTexture()

            count++
            if (count == 1) {
                startDraw()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // After a failure the counter is left unchanged, and later frames keep running the
            // same path.
            complete(null)
        }
    }


    /**
     * onSurfaceChanged may run more than once. Each call rebuilds the size-dependent textures,
     * beAnimalUtil and the matrices, but it does not reset count.
     */
    override fun onSurfaceChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
        // Odd sizes are rounded up, so 1079 x 1920 becomes 1080 x 1920, and the surface and
        // textures then share that even size.
        if (width % 2 != 0) {
            this.width = width + 1
        }
        if (height % 2 != 0) {
            this.height = height + 1
        }
        GLES20.glViewport(0, 0, this.width, this.height)

        // Textures from an earlier size are deleted before they are allocated again. An id of 0
        // means no texture was allocated yet.
        if (fromImageOutputTexture != 0) {
            GLES20.glDeleteTextures(
                1, intArrayOf(fromImageOutputTexture), 0
            )
        }

        if (toImageOutputTexture != 0) {
            GLES20.glDeleteTextures(
                1, intArrayOf(toImageOutputTexture), 0
            )
        }

        if (blendOutputTexture != 0) {
            GLES20.glDeleteTextures(
                1, intArrayOf(blendOutputTexture), 0
            )
        }

        if (outputTexture != 0) {
            GLES20.glDeleteTextures(
                1, intArrayOf(outputTexture), 0
            )
        }

        fromImageOutputTexture = TextureHelper.createTexture(this.width, this.height)
        toImageOutputTexture = TextureHelper.createTexture(this.width, this.height)
        blendOutputTexture = TextureHelper.createTexture(this.width, this.height)
        outputTexture = TextureHelper.createTexture(this.width, this.height)

        val textureSize = SizeF(this.width.toFloat(), this.height.toFloat())
        // beAnimalUtil is rebuilt with the new size, and the detection below runs on this new
        // instance.
        beAnimalUtil = BeAnimalUtil(fromFace, toFace, textureSize)
        // Detection runs on the IO dispatcher. detectSuccess is set when it finishes, and until
        // then onDrawFrame keeps showing the source image. A failed detection reports
        // complete(null), as a failed frame does.
        context.lifecycleScope.launch(Dispatchers.IO) {
            detectSuccess = beAnimalUtil.detectFace()
            if (!detectSuccess) complete(null)
        }

        Matrix.setIdentityM(projectionMatrix, 0)

        Matrix.setIdentityM(turnModelMatrix, 0)
        Matrix.rotateM(turnModelMatrix, 0, 180f, 1f, 0f, 0f)

        Matrix.setIdentityM(outTurnModelMatrix, 0)
        // The flip happens about the centre, so the image stays within 0..width and 0..height
        // instead of mirroring across the origin.
        Matrix.translateM(outTurnModelMatrix, 0, this.width * 0.5f, this.height * 0.5f, 0f)
        Matrix.rotateM(outTurnModelMatrix, 0, 180f, 1f, 0f, 0f)
        Matrix.translateM(outTurnModelMatrix, 0, -this.width * 0.5f, -this.height * 0.5f, 0f)


        beAnimalAnimationUtil = BeAnimalAnimationUtil(context, textureSize, fps, toFace)
        if (!prepare) {
            prepare = true
        }
    }

    /**
     * onSurfaceCreated must run before the other callbacks, because it creates the programs and
     * the fbo that they use. The clear colour is transparent black.
     */
    override fun onSurfaceCreated() {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        paintingTextureTextureProgram = PaintingTextureTranslateShaderProgram(context)
        effectTextureBlendProgram = PaintingTextureBlendShaderProgram(context)
        effectTextureRadialBlurProgram = PaintingTextureRadialBlurShaderProgram(context)
        animationTextureProgram = PaintingTextureAnimationShaderProgram(context)
        colorProgram = PaintingColorShaderProgram(context)
        fbo = FBOHelper.createFBO()
        frameStartTime = System.currentTimeMillis()
    }

    /**
     * setEGL only stores the core, and nothing here draws with it.
     */
    override fun setEGL(eglCore: EglCore?) {
        this.eglCore = eglCore
    }
}
