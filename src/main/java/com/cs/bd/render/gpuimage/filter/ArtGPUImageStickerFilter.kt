/*
 * Plays a frame-by-frame sticker animation. init builds one GLImageView per frame bitmap, each
 * with a consecutive time window taken from frameDurations. drawImage walks the frames in order
 * and draws only the first one whose window contains the timestamp and which has a resource.
 * preDrawImage records that frame's index in mCurShowPicIndex and creates its texture. Frames
 * outside their window go through doIfNotDrawTime: the base class may preload upcoming textures,
 * and this class deletes textures of frames far behind the current one.
 */
package com.cs.bd.render.gpuimage.filter

import android.opengl.GLES20
import android.view.Gravity
import com.cs.bd.render.bean.StickConfigBean
import com.cs.bd.render.gpuimage.GLImageView
import com.cs.bd.render.gpuimage.util.OpenGlUtils

open class ArtGPUImageStickerFilter(var stickerConfigBean: StickConfigBean) : ArtGPUImageAnimationFilter() {

	companion object {
		private const val TAG = "StickerFilter"

		/**
		 * 回收纹理时离使用帧的距离
		 */
		private const val RECYCLE_INDEX_RANGE = 10
	}

	init {
		val frameDelays = stickerConfigBean.frameDurations
		val totalDuration = stickerConfigBean.duration
		val glImageViews = ArrayList<GLImageView>()
		// Example: durations [100, 200] give frame 0 the window 0..100 and frame 1 the window
		// 100..300, so neighbouring windows share an endpoint.
		var startAnimTime = 1L
		var endTime = 0L

		for (i in stickerConfigBean.frameBitmaps.indices) {
			val glVideoImage = GLImageView()
			// frameDurations is indexed by bitmap index, so it needs at least as many entries as
			// frameBitmaps.
			endTime += frameDelays[i].toLong()

			var startTimes = ArrayList<Long>()
			var endTimes = ArrayList<Long>()
			startTimes.add(startAnimTime - 1L)
			endTimes.add(endTime)

			glVideoImage.mWidth = stickerConfigBean.width.toFloat()
			glVideoImage.mHeight = stickerConfigBean.height.toFloat()
			glVideoImage.mOriginalWidth = stickerConfigBean.width.toFloat()
			glVideoImage.mOriginalHeight = stickerConfigBean.height.toFloat()
			glVideoImage.mGravity = Gravity.CENTER_HORIZONTAL
			glVideoImage.mAlpha = 1.0f
			glVideoImage.mBitmap = stickerConfigBean.frameBitmaps[i]
			glVideoImage.mStartTimes = startTimes.toLongArray()
			glVideoImage.mEndTimes = endTimes.toLongArray()
			glVideoImage.mTotalDuration = totalDuration
			glImageViews.add(glVideoImage)
			startAnimTime = endTime + 1
		}
		addGLImageView(glImageViews)
	}

	override fun doIfNotDrawTime(view: GLImageView?, index: Int, isPreview: Boolean) {
		if (view == null) return

		// 预览界面，当图片索引与当前显示的差距在10以上的时候，删除纹理
		val recycleRange = if (!isPreview) {
			1
		} else {
			RECYCLE_INDEX_RANGE
		}


		// Example: in preview with mCurShowPicIndex 20, frame 9 has distance 11 > 10 and loses its
		// texture. Frames with index 4 or lower are never deleted here.
		val distance = mCurShowPicIndex - index
		// 当前显示索引比该图片索引大出阈值时，删除该图片的纹理
		if ((distance > recycleRange && view.mTextureId != OpenGlUtils.NO_TEXTURE
						&& index > 4)) {
			GLES20.glDeleteTextures(1, intArrayOf(view.mTextureId), 0)
			view.mTextureId = OpenGlUtils.NO_TEXTURE
		}
	}

	override fun drawImage(timestamp: Long) {
		GLES20.glUniformMatrix4fv(mGLMatrix, 1, false, mProjectionMatrix, 0)

		GLES20.glEnable(GLES20.GL_BLEND)
		// With a GL_ONE source factor, colours are treated as premultiplied; the shader scales the
		// whole texel, alpha included, by u_alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
		// Limits drawing to one frame per call, even when a timestamp sits on the shared endpoint
		// of two windows.
		var firstDraw = false
		//绘制多个Image
		var i = 0
		val count = mGLImageViews.size
		while (i < count) {
			val view = mGLImageViews[i]
			if (!isDrawTime(view, timestamp)) {
				doIfNotDrawTime(view, i, timestamp)
			} else if (!firstDraw && view.hasResource()) {
				drawImage(view)
				firstDraw = true
			}
			i++
		}

		val lastView = mGLImageViews[mGLImageViews.size - 1]
		val firstView = mGLImageViews[0]
		GLES20.glDisable(GLES20.GL_BLEND)
	}

	override fun onOutputSizeChanged(width: Int, height: Int) {
		val frameWidth = width.toFloat()
		val frameHeight = height.toFloat()
		val frameRatio = frameWidth / frameHeight
		for (image in mGLImageViews) {
			val imageRatio = image.mOriginalWidth / image.mOriginalHeight
			// The image is scaled to cover the frame. For example, a 400x400 sticker in a 720x1280
			// frame gives ratio 1 > 0.5625, so it becomes 1280x1280.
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

	override fun preDrawImage(view: GLImageView?) {
		if (view != null) {
			// The index is a linear search over the frames. It is stored before drawing so that
			// recycle distances in doIfNotDrawTime are measured from this frame.
			mCurShowPicIndex = mGLImageViews.indexOf(view)
			initTextureId(view)
		}
		super.preDrawImage(view)
	}


	override fun setIntensity(intensity: Float) {
		super.setIntensity(intensity)
		// Replaces the alpha of 1.0 set in init on every frame.
		mGLImageViews.forEach { t: GLImageView ->
			t.mAlpha = intensity
		}
	}

}
