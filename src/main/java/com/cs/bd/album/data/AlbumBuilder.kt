package com.cs.bd.album.data

import java.io.Serializable

/**
 * What the album screen is asked for: paging, which category the pick is for, whether the photo is
 * clipped, whether the camera entry shows, and the business entry that opened it.
 */
data class AlbumBuilder(
    val isSupportPagination: Boolean = false,
    val categoryId: String = "",
    val isClipPhoto: Boolean = false,
    val isShowCameraEnter: Boolean = true,
    val bizEntryId: String = "",
) : Serializable
