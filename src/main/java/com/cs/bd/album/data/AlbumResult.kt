package com.cs.bd.album.data

import java.io.Serializable

/** The photo the album hands back: its path, and whether it was picked (true) or taken (false). */
data class AlbumResult(val imgPath: String, val isFromAlbum: Boolean) : Serializable
