package common;

/**
 * Holds resources until released.
 */
public interface Releasable {
    /**
     * Frees the held resources; call it once the holder is no longer needed.
     */
    void release();
}
