package bidder;

/** A cached header bid. */
public final class Bid {
}
