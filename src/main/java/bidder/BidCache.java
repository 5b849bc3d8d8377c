package bidder;

/** Tells whether a bid is waiting for an ad unit. */
public interface BidCache {
    /**
     * Only reports whether a bid exists; it never hands the bid out.
     */
    boolean hasBid(String key, String extra);
}
