package mediacodec;

/**
 * A decoder or encoder the platform offers, known by its name.
 */
public final class CodecInfo {
    public final String name;

    public CodecInfo(String name) {
        // Equality is by identity; compare name to match codecs.
        this.name = name;
    }
}
