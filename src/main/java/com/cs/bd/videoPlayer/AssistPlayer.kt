package com.cs.bd.videoPlayer

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import media.VideoSource

/**
 * Plays one video in a container on Android's media player: [play] adds a TextureView to the
 * container and starts the video once its surface exists; [stop] and [resume] pause and go on,
 * [destroy] releases the player.
 */
class AssistPlayer(private val context: Context, private val looping: Boolean) {

    private var player: MediaPlayer? = null

    private var prepared = false

    private var paused = false

    fun play(container: ViewGroup, source: VideoSource) {
        val mediaPlayer = MediaPlayer()
        // Stored before the surface exists, because the surface listener reaches the player
        // through this field.
        player = mediaPlayer
        mediaPlayer.isLooping = looping
        val assetPath = VideoSource.assetPath(source.location)
        if (assetPath != null) {
            // Asset sources play from an offset inside a larger file, so the offset and length go
            // with the descriptor. The descriptor can be closed once setDataSource has taken it.
            context.assets.openFd(assetPath).use {
                mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length)
            }
        } else {
            // Any other location is passed as a Uri. A null location throws
            // IllegalArgumentException here.
            mediaPlayer.setDataSource(context, requireNotNull(source.location))
        }
        mediaPlayer.setOnPreparedListener {
            prepared = true
            // If stop() ran before preparing finished, the player stays prepared but not started
            // until resume().
            if (!paused) it.start()
        }
        val textureView = TextureView(context)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                player?.setSurface(Surface(texture))
                // Preparing starts only once a surface exists. Its completion comes to the
                // prepared listener.
                player?.prepareAsync()
            }

            override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) = Unit

            // Returning true lets the TextureView release the SurfaceTexture.
            override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                player?.setSurface(null)
                return true
            }

            override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
        }
        container.addView(textureView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun mute() {
        player?.setVolume(0f, 0f)
    }

    fun stop() {
        paused = true
        // pause is only valid on a prepared player. Before that, the flag alone keeps it from
        // starting.
        player?.takeIf { prepared && it.isPlaying }?.pause()
    }

    fun resume() {
        paused = false
        player?.takeIf { prepared && !it.isPlaying }?.start()
    }

    fun destroy() {
        // A released player cannot be reused. A later play makes a new one.
        player?.release()
        player = null
    }
}
