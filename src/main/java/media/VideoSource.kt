package media

import android.net.Uri

/**
 * Where a video comes from: [create] turns an asset path into the location a player opens.
 */
class VideoSource {

    var location: Uri? = null

    companion object {
        /**
         * create and assetPath must share this scheme; assetPath returns null for any other.
         */
        private const val ASSET_SCHEME = "asset"

        fun create(assetPath: String): Uri = Uri.Builder().scheme(ASSET_SCHEME).path(assetPath).build()

        /** The asset path of [location], or null when it is not an asset. */
        fun assetPath(location: Uri?): String? =
            location?.takeIf { it.scheme == ASSET_SCHEME }?.path?.removePrefix("/")
    }
}
