package com.cs.bd.render.gpuimage.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import com.cs.bd.render.gpuimage.ArtGPUImage
import com.cs.bd.render.gpuimage.GLImageView
import com.cs.bd.render.gpuimage.util.OpenGlUtils

/**
 * 以背景图片作为画面的滤镜，按 cropType 计算图片尺寸
 */
class ArtGPUImagePicTypeVideoFilter(bgBitmap: Bitmap,
									outVideoWidth: Float,
									outVideoHeight: Float,
									private val cropType: ArtGPUImage.ScaleType = ArtGPUImage.ScaleType.CENTER_INSIDE)
	: ArtGPUImageAnimationFilter() {

	private val imageView = GLImageView()

	init {

		val bitmapWidth = bgBitmap.width.toFloat()
		val bitmapHeight = bgBitmap.height.toFloat()

		imageView.mBitmap = bgBitmap
		imageView.mOriginalWidth = bitmapWidth
		imageView.mOriginalHeight = bitmapHeight
		imageView.mTextureId = GLES20.GL_FALSE
		imageView.mAlpha = 1f

		// Both ratios are height over width.
		val videoRatio = outVideoHeight / outVideoWidth
		val bmpRatio = bitmapHeight/bitmapWidth

		when(cropType) {

			ArtGPUImage.ScaleType.CENTER_CROP -> {
				if(videoRatio > bmpRatio){
					// Example: a 720x1280 output has videoRatio 1.78; a 1000x500 bitmap has
					// bmpRatio 0.5, so this branch runs, giving height 1280 and width
					// 1280/0.5 = 2560.
					imageView.mWidth = outVideoHeight / bmpRatio
					imageView.mHeight = outVideoHeight
				}else {
					imageView.mWidth = outVideoWidth
					imageView.mHeight = outVideoWidth * bmpRatio
				}
			}
			// Scale types other than the two handled keep the width and height GLImageView starts
			// with.
			ArtGPUImage.ScaleType.CENTER_INSIDE -> {
				if (videoRatio > bmpRatio) {
					imageView.mWidth = outVideoWidth
					imageView.mHeight = outVideoWidth * bmpRatio
				} else {
					imageView.mWidth = outVideoHeight / bmpRatio
					imageView.mHeight = outVideoHeight
				}
			}
			else -> {
			}
		}

		// Start and end times both zero.
		imageView.mStartTime = 0
		imageView.mEndTime = 0L

		addGLImageView(arrayListOf(imageView))

	}

	override fun initImage(view: GLImageView) {
		if (view.mTextureId == OpenGlUtils.NO_TEXTURE
				|| view.mTextureId <= 0) {
			initTextureId(view)
		}
		// The texture is created only when the view has none, so later calls reuse it.
		updateImagePosition(view, view.mX, view.mY, view.mWidth, view.mHeight)
	}

	override fun onOutputSizeChanged(width: Int, height: Int) {
		val frameWidth = width.toFloat()
		val frameHeight = height.toFloat()
		val frameRatio = frameWidth / frameHeight
		for (image in mGLImageViews) {
			val imageRatio = image.mOriginalWidth / image.mOriginalHeight
			// The image is scaled to cover (CENTER_CROP) or fit inside the frame, so the sizes set
			// in init follow the new size. Example: a 1000x500 image in a 720x1280 frame becomes
			// 2560x1280 covering it, or 720x360 inside it.
			if ((frameRatio > imageRatio) == (cropType == ArtGPUImage.ScaleType.CENTER_CROP)) {
				image.mWidth = frameWidth
				image.mHeight = frameWidth / imageRatio
			} else {
				image.mHeight = frameHeight
				image.mWidth = imageRatio * frameHeight
			}
		}
		super.onOutputSizeChanged(width, height)

	}

	override fun updateImagePosition(view: GLImageView) {
		view.resetMatrix()
		GLES20.glUniformMatrix4fv(mGLAnimationMatrix, 1, false, view.mPositionMatrix, 0)

		mTextureCoordinateBuffer?.clear()
		mTextureCoordinateBuffer?.put(view.mTexturePosition)
	}

}
