package encoding;

import android.util.Base64;

/**
 * Bytes as text for request headers: Base64 without line breaks.
 */
public final class ByteEncoder {

    private ByteEncoder() {
    }

    public static String encode(byte[] bytes) {
        // NO_WRAP leaves out line breaks, which a header value cannot hold.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
