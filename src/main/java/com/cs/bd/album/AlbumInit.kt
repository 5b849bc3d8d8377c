package com.cs.bd.album

import android.content.Context
import com.cs.bd.album.util.kit.ArtImageSaveKit

/** The album's start-up after consent (flow task album_init_agreed): drops old camera photos. */
fun initAfterAgreed(context: Context) {
    // Needs only a context; trimPhotos decides which photos count as old.
    ArtImageSaveKit.trimPhotos(context)
}
