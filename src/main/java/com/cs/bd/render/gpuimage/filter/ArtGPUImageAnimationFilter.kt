/*
 * Renders images with a per-image animation matrix and alpha on top of the base view filter. The
 * vertex shader multiplies each position by the shared u_Matrix and by the view's
 * u_Animation_Matrix. The fragment shader scales the sampled texel by u_alpha and writes only
 * pixels whose normalized window position lies inside drawRect. onInit looks up both uniform
 * locations, so it must run before preDrawImage or updateImagePosition upload values.
 */
package com.cs.bd.render.gpuimage.filter

import android.opengl.GLES20
import com.cs.bd.render.encoder.PicToVideoMaker
import com.cs.bd.render.gpuimage.GLImageView
import com.cs.bd.render.gpuimage.util.OpenGlUtils

/**
 * 纯动效的渲染滤镜
 */
open class ArtGPUImageAnimationFilter(vertexShader: String = VERTEX_SHADER,
									  fragmentShader: String = FRAGMENT_SHADER)
	: ArtGPUImageViewFilter(vertexShader, fragmentShader) {

	companion object {
		const val VERTEX_SHADER = "attribute vec4 position;\n" +
				"uniform mat4 u_Matrix;\n" +
				"attribute vec4 inputTextureCoordinate;\n" +
				"uniform mat4 u_Animation_Matrix;\n" +
				"varying vec2 textureCoordinate;\n" +
				" \n" +
				"void main()\n" +
				"{\n" +
				"    gl_Position = u_Matrix * u_Animation_Matrix * position;\n" +
				"    textureCoordinate = inputTextureCoordinate.xy;\n" +
				"}"


		/**
		 * drawRect holds (left, right, bottom, top) as fractions of the output size; for example,
		 * with outputWidth 720 and drawRect.x 0.25, fragments with x below 180 are not written.
		 */
		const val FRAGMENT_SHADER = "precision mediump float;\n" +
				"varying highp vec2 textureCoordinate;\n" +
				"uniform mediump float u_alpha;\n" +
				"uniform sampler2D inputImageTexture;\n" +
				"uniform mediump vec4 drawRect;\n" +
				"uniform mediump float outputWidth;\n" +
				"uniform mediump float outputHeight;\n" +
				"float isInDrawRect() {" +
				"   if (gl_FragCoord.x / outputWidth > drawRect.x" +
				"   && gl_FragCoord.x / outputWidth < drawRect.y" +
				"   && gl_FragCoord.y / outputHeight > drawRect.z" +
				"   && gl_FragCoord.y / outputHeight < drawRect.w) {return 1.0;}" +
				"return 0.0;}\n" +
				"\n" +
				"void main()\n" +
				"{\n" +
				"if (isInDrawRect() == 1.0) {" +
				"  gl_FragColor = u_alpha * texture2D(inputImageTexture, textureCoordinate);}\n" +
				"}"
	}

	/**
	 * Both fields hold uniform locations; they stay 0 (GL_FALSE) until onInit replaces them.
	 */
	var mGLAlpha: Int = GLES20.GL_FALSE
	var mGLAnimationMatrix: Int = GLES20.GL_FALSE

	/**
	 * 图片上次显示时的索引
	 */
	var mCurShowPicIndex = 0

	override fun doIfNotDrawTime(view: GLImageView?, index: Int, timestamp: Long) {
		super.doIfNotDrawTime(view, index, timestamp)
		if (view == null) return

		// 未开始生成时，为即将显示的图片初始化纹理
		if (!PicToVideoMaker.hasBeganGenerate) {
			// Only views up to four indices ahead get a texture early; for example,
			// mCurShowPicIndex 3 and index 6 give 3 and load, while index 2 gives -1 and is
			// skipped.
			val changeIndex = index - mCurShowPicIndex
			if (changeIndex in (0..4)) {
				if (view.mTextureId == OpenGlUtils.NO_TEXTURE
						|| view.mTextureId <= 0) {
					initTextureId(view)
				}
			}
		}


		// isPreview is true while generation has not begun, so subclasses can choose how far
		// behind to recycle.
		doIfNotDrawTime(view, index, !PicToVideoMaker.hasBeganGenerate)
	}

	open fun doIfNotDrawTime(view: GLImageView?, index: Int, isPreview: Boolean) {

	}

	override fun onInit() {
		super.onInit()
		mGLAlpha = GLES20.glGetUniformLocation(mGLProgId, "u_alpha")
		mGLAnimationMatrix = GLES20.glGetUniformLocation(mGLProgId, "u_Animation_Matrix")
	}

	override fun preDrawImage(view: GLImageView?) {
		super.preDrawImage(view)
		// A null view is drawn at full alpha 1.
		GLES20.glUniform1f(mGLAlpha, view?.mAlpha ?: 1f)
	}

	override fun updateImagePosition(view: GLImageView) {
		// mPositionMatrix is uploaded right after resetMatrix, so the uniform gets the matrix as
		// resetMatrix leaves it.
		view.resetMatrix()
		GLES20.glUniformMatrix4fv(mGLAnimationMatrix, 1, false, view.mPositionMatrix, 0)

		// clear moves the position back to 0, so put overwrites from the start instead of
		// appending after the previous view's coordinates.
		mTextureCoordinateBuffer?.clear()
		mTextureCoordinateBuffer?.put(view.mTexturePosition)

	}

}
