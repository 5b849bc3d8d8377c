/*
 * Wraps two face bitmaps as PaintingImage objects at viewSize and builds painting objects and
 * textures during construction. Once detectFace succeeds, it hands weighted transform queries to a
 * BeAnimalPointTranslateUtil. Until then, the nullable getters return null, and a failed
 * detectFace call leaves any earlier translator in place. The landmarks for the to side come from
 * a bundled asset image, while the to size is taken from toFace.
 */
package com.cs.bd.beanimal.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.SizeF
import com.cs.bd.faceDetect.FaceAppUtil
import com.cs.bd.framework.utils.AssetsUtil
import com.cs.bd.render.opengl.TextureHelper
import com.cs.bd.render.opengl.TextureTranslate
import com.cs.bd.render.painting.data.PaintingImage
import com.cs.bd.render.painting.objects.PaintingRadialBlur
import com.cs.bd.render.painting.objects.PaintingTextureTranslate
import com.cs.bd.render.painting.objects.PaintingVertexTranslate
import java.io.File

class BeAnimalUtil(
    private val fromFace: Bitmap,
    private val toFace: Bitmap,
    val viewSize: SizeF,
) {
    /**
     * Properties initialise in declaration order, so fromImage and toImage must come before the
     * properties below that read them.
     */
    private var fromImage = PaintingImage(fromFace, viewSize)

    private var toImage = PaintingImage(toFace, viewSize)

    var fromImageOriginVertexPaintingTexture =
        PaintingVertexTranslate(viewSize, fromFaceOriginSizeF())

    var fromImageOriginPaintingTexture = PaintingTextureTranslate(viewSize, fromFaceSizeF())

    var toImageOriginPaintingTexture = PaintingTextureTranslate(viewSize, toFaceSizeF())

    var paintingRadialBlur = PaintingRadialBlur()

    var originPaintingTexture = PaintingVertexTranslate(viewSize, viewSize)

    /**
     * All three textures are loaded as soon as an instance is created.
     */
    var fromImageOriginTexture = TextureHelper.loadTexture(fromImage.resetImage)

    var fromImageTexture = TextureHelper.loadTexture(fromImage.toImage)

    var toImageTexture = TextureHelper.loadTexture(toImage.toImage)


    /**
     * This stays null until detectFace finds valid points on both sides.
     */
    private var pointTranslateUtil: BeAnimalPointTranslateUtil? = null

    private fun checkMember(): Boolean {
        return pointTranslateUtil != null
    }

    /**
     * This reads resetImage, whereas fromFaceSizeF reads toImage.
     */
    private fun fromFaceOriginSizeF(): SizeF {
        return SizeF(fromImage.resetImage.width.toFloat(), fromImage.resetImage.height.toFloat())
    }

    fun detectFace(): Boolean {
        val fromFacePoints = FaceAppUtil.getInstance().getFacePoints(fromImage.toImage)
        val bm =
            BitmapFactory.decodeFile(File(AssetsUtil.ASSETDIR, "beanimal/person.jpg").absolutePath)
        val personImage = PaintingImage(bm, viewSize)
        val toFacePoints = FaceAppUtil.getInstance().getFacePoints(personImage.toImage)

        // The check for exactly 102 points per side covers the translator's highest index, 51.
        if (fromFacePoints != null && toFacePoints != null &&
            fromFacePoints.size == 102 && toFacePoints.size == 102
        ) {
            val fromFaceSizeF = fromFaceSizeF()
            val toFaceSizeF = toFaceSizeF()
            // requireNoNulls throws IllegalArgumentException if any point is null, so the method
            // does not return false in that case.
            pointTranslateUtil = BeAnimalPointTranslateUtil(
                fromFacePoints.requireNoNulls(), toFacePoints.requireNoNulls(),
                viewSize, fromFaceSizeF, toFaceSizeF
            )
            return true
        }

        return false
    }

    fun fromFaceSizeF(): SizeF {
        return SizeF(
            fromImage.toImage.width.toFloat(),
            fromImage.toImage.height.toFloat()
        )
    }

    /**
     * Each getter returns null until detectFace has succeeded.
     */
    fun getFromFaceTextureTranslate(weight: Float): TextureTranslate? {
        return pointTranslateUtil?.getFromFaceTextureTranslate(weight)
    }

    fun getFromPointsWithWeight(weight: Float): Array<PointF>? {
        return pointTranslateUtil?.getFromPointsWithWeight(weight)
    }

    fun getToFaceTextureTranslate(weight: Float): TextureTranslate? {
        return pointTranslateUtil?.getToFaceTextureTranslate(weight)
    }

    fun getToPointsWithWeight(weight: Float): Array<PointF>? {
        return pointTranslateUtil?.getToPointsWithWeight(weight)
    }

    /**
     * Width and height are interpolated linearly. For example, a from width of 100, a to width of
     * 200 and a weight of 0.25 give 125.
     */
    fun maskFaceSizeF(weight: Float): SizeF {
        val fromFaceSizeF = fromFaceSizeF()
        val toFaceSizeF = toFaceSizeF()
        val mask = SizeF(
            fromFaceSizeF.width * (1f - weight) + toFaceSizeF.width * weight,
            fromFaceSizeF.height * (1f - weight) + toFaceSizeF.height * weight
        )
        return mask
    }

    fun toFaceSizeF(): SizeF {
        return SizeF(
            toImage.toImage.width.toFloat(),
            toImage.toImage.height.toFloat()
        )
    }

}
