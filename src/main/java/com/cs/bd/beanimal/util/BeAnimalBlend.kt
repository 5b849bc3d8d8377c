/*
 * Builds a morph mesh between two face images at one weight. At construction it takes weighted
 * landmark points for both faces from BeAnimalUtil and appends eight border points to each. It
 * blends the two point sets linearly into vertex positions, while each face keeps its own points
 * as its texture coordinates. bindData must run with the blend shader before draw, which issues an
 * indexed draw using a triangle index shared by all instances.
 */
package com.cs.bd.beanimal.util

import android.graphics.PointF
import android.util.SizeF

import com.cs.bd.render.opengl.VertexArray
import com.cs.bd.render.opengl.VertexIndexArray
import com.cs.bd.render.opengl.program.PaintingTextureBlendShaderProgram
import com.cs.bd.render.painting.data.FaceTriangleIndex

class BeAnimalBlend(private val weight: Float, private val paintingUtil: BeAnimalUtil) {

    companion object {
        /**
         * Kept in the companion, so a single index buffer is built once and shared by every
         * instance.
         */
        private val VERTEX_INDEX = FaceTriangleIndex.triangleIndex
        private val indexArray = VertexIndexArray(VERTEX_INDEX)

        private const val POSITION_COMPONENT_COUNT = 2
        private const val TEXTURE_COORDINATES_COMPONENT_COUNT = 2
        /**
         * Two 4-byte floats per point give an 8-byte stride for tightly packed pairs.
         */
        private const val POSITION_STRIDE = POSITION_COMPONENT_COUNT * 4
        private const val TEXTURE_STRIDE = TEXTURE_COORDINATES_COMPONENT_COUNT * 4
    }

    private lateinit var vertexArray: VertexArray
    private lateinit var fromTextureArray: VertexArray

    private lateinit var toTextureArray: VertexArray

    private lateinit var blurCenter: PointF

    /**
     * Runs at construction, so BeAnimalUtil must already return points for both faces; a null
     * there throws a NullPointerException through !!.
     */
    init {
        setupVertex()
    }

    private fun setupVertex() {
        val fromBasePoints = paintingUtil.getFromPointsWithWeight(weight)!!
        val fromPoints = updatePoints(fromBasePoints, paintingUtil.fromFaceSizeF())

        val toBasePoints = paintingUtil.getToPointsWithWeight(weight)!!
        val toPoints = updatePoints(toBasePoints, paintingUtil.toFaceSizeF())

        val array = FloatArray(fromPoints.size * 2)
        val fromTexturePointArray = FloatArray(fromPoints.size * 2)
        val toTexturePointArray = FloatArray(toPoints.size * 2)
        // The loop walks the from points, so toPoints needs at least as many entries or indexing
        // throws.
        fromPoints.forEachIndexed { index, fromPoint ->
            val toPoint = toPoints[index]
            // With weight 0.25, a from x of 100 and a to x of 200 give 125.
            val x = (1 - weight) * fromPoint.x + weight * toPoint.x
            val y = (1 - weight) * fromPoint.y + weight * toPoint.y

            array[index * 2] = x
            array[index * 2 + 1] = y
            fromTexturePointArray[index * 2] = fromPoint.x
            fromTexturePointArray[index * 2 + 1] = fromPoint.y
            toTexturePointArray[index * 2] = toPoint.x
            toTexturePointArray[index * 2 + 1] = toPoint.y
        }

        // Positions and both texture-coordinate sets stay index-aligned, one pair per point. The
        // blur centre below reads offsets 102 and 103 of the same array, so at least 52 points are
        // needed.
        vertexArray = VertexArray(array)
        fromTextureArray = VertexArray(fromTexturePointArray)
        toTextureArray = VertexArray(toTexturePointArray)

        // 以第 51 个混合点作为模糊中心
        blurCenter = PointF(array[51 * 2 + 0], array[51 * 2 + 1])
    }

    /**
     * 在原有点之后追加八个边框点：四个角点和四条边的中点
     */
    private fun updatePoints(basePoints: Array<PointF>, targetSize: SizeF): Array<PointF> {
        val w = targetSize.width
        val h = targetSize.height

        // The border points go round the box from (0, 0) along the top, right, bottom and left
        // edges, alternating corners and midpoints. The else branch is never reached because the
        // indices stop at size + 7.
        return Array(basePoints.size + 8) {
            when (it) {
                in basePoints.indices -> basePoints[it]
                basePoints.size -> PointF(0f, 0f)
                basePoints.size + 1 -> PointF(w / 2, 0f)
                basePoints.size + 2 -> PointF(w, 0f)
                basePoints.size + 3 -> PointF(w, h / 2)
                basePoints.size + 4 -> PointF(w, h)
                basePoints.size + 5 -> PointF(w / 2, h)
                basePoints.size + 6 -> PointF(0f, h)
                basePoints.size + 7 -> PointF(0f, h / 2)
                else -> PointF(0f, 0f)
            }
        }
    }

    fun bindData(textureProgram: PaintingTextureBlendShaderProgram) {
        // Each array is bound from offset 0 to its own attribute location taken from the given
        // program, so that program must be the one in use when draw runs.
        vertexArray.setVertexAttributePointer(
            0,
            textureProgram.positionAttributeLocation,
            POSITION_COMPONENT_COUNT,
            POSITION_STRIDE
        )

        fromTextureArray.setVertexAttributePointer(
            0,
            textureProgram.fromTextureCoordinatesAttributeLocation,
            TEXTURE_COORDINATES_COMPONENT_COUNT,
            TEXTURE_STRIDE
        )

        toTextureArray.setVertexAttributePointer(
            0,
            textureProgram.toTextureCoordinatesAttributeLocation,
            TEXTURE_COORDINATES_COMPONENT_COUNT,
            TEXTURE_STRIDE
        )
    }

    fun draw() {
        // Uses whichever attribute pointers were last bound, so bindData has to come first.
        indexArray.drawForIndex()
    }


    fun getBlurCenter(): PointF {
        // Dividing by the view size gives a position from 0 to 1; an x of 180 in a 360-wide view
        // gives 0.5.
        val x = blurCenter.x / paintingUtil.viewSize.width
        val y = blurCenter.y / paintingUtil.viewSize.height
        return PointF(x, y)
    }
}
