package bidder;

/** Tells whether a bid is waiting for an ad unit. */
public interface InputSurface {
    boolean hasBid(String key, String extra);
}
