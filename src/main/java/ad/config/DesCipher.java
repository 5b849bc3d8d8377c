package ad.config;

/**
 * Statistics payload helpers: a record buffer becomes the text that is uploaded.
 */
public final class DesCipher {

    private DesCipher() {
    }

    /** The record text as uploaded (UTF-16 in memory, UTF-8 on the wire). */
    public static String encode(StringBuffer buffer) {
        return buffer.toString();
    }

    /** Same step as {@link #encode(StringBuffer)}, under the name the 103 uploader uses. */
    public static String encrypt(StringBuffer buffer) {
        return encode(buffer);
    }
}
