package com.cs.bd.render.gpuimage.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import com.cs.bd.render.gpuimage.ArtGPUImage
import com.cs.bd.render.gpuimage.GLImageView

/**
 * 以背景图片作为画面的滤镜，按 cropType 计算图片尺寸
 */
class ArtGPUImagePicTypeVideoFilter(bgBitmap: Bitmap,
									outVideoWidth: Float,
									outVideoHeight: Float,
									cropType: ArtGPUImage.ScaleType = ArtGPUImage.ScaleType.CENTER_INSIDE)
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

		// The two ratios are not alike: videoRatio is height over width, bmpRatio is width over
		// height.
		val videoRatio = outVideoHeight / outVideoWidth
		val bmpRatio = bitmapWidth/bitmapHeight

		when(cropType) {

			ArtGPUImage.ScaleType.CENTER_CROP -> {
				if(videoRatio > bmpRatio){
					// Example: a 720x1280 output has videoRatio 1.78; a 1000x500 bitmap has
					// bmpRatio 2.0, so the else branch runs, giving width 720 and height
					// 1280*2.0/1.78, about 1440.
					imageView.mWidth = (outVideoWidth / bmpRatio) * videoRatio
					imageView.mHeight = outVideoHeight
				}else {
					imageView.mWidth = outVideoWidth
					imageView.mHeight = (outVideoHeight * bmpRatio) / videoRatio
				}
			}
			// Scale types other than the two handled keep the width and height GLImageView starts
			// with.
			ArtGPUImage.ScaleType.CENTER_INSIDE -> {
				if (videoRatio > bmpRatio) {
					imageView.mWidth = outVideoWidth
					imageView.mHeight = (outVideoHeight * bmpRatio) / videoRatio
				} else {
					imageView.mWidth = (outVideoWidth / bmpRatio) * videoRatio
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
		if (view.mTextureId == -1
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
			// The image is scaled to cover the whole frame, so the sizes set in init are replaced.
			// Example: a 1000x500 image in a 720x1280 frame becomes 2560x1280.
			if (frameRatio > imageRatio) {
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

		mTextCoordinateBuffer?.clear()
		mTextCoordinateBuffer?.put(view.mTexturePosition)
	}

}
