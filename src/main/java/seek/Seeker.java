package seek;

/** Seeking in a media stream. */
public interface Seeker {
    /** Turns a time into a position in the stream. */
    interface TimeConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
